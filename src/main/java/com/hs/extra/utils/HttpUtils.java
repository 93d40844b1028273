package com.hs.extra.utils;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HttpUtils {

    private static final long TIMEOUT_CONNECTION = 60;
    private static final long TIMEOUT_SOCKET = 60;

    /**
     * This is a blocking call, so run it off the main thread. The caller owns the Response and
     * must close its body.
     */
    public static Response get(String urlString, Headers headers) throws IOException {
        return get(urlString, headers, null);
    }

    public static Response get(String urlString, Headers headers, List<HttpCookie> cookies)
            throws IOException {
        // A fresh client is built per request, so timeouts and cookies never carry over between
        // calls.
        OkHttpClient okClient = new OkHttpClient();
        configureTimeOut(okClient);

        // A null or empty cookie list leaves the client without a cookie handler.
        if (cookies != null && cookies.size() != 0) {
            configureCookie(okClient, urlString, cookies);
        }

        Request.Builder reqBuilder = new Request.Builder().url(urlString);

        if (headers != null) {
            reqBuilder.headers(headers);
        }

        return okClient.newCall(reqBuilder.build()).execute();
    }

    private static void configureTimeOut(OkHttpClient okClient) {
        // Set connection timeout.
        okClient.setConnectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS);

        // Set socket timeout.
        okClient.setReadTimeout(TIMEOUT_SOCKET, TimeUnit.SECONDS);
    }

    private static void configureCookie(OkHttpClient okClient, String url,
            List<HttpCookie> cookies) {
        // Always accept cookies
        CookieManager cm = new CookieManager();
        cm.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

        cm.getCookieStore().removeAll();

        // Add the manually created cookie
        for (HttpCookie cookie : cookies) {
            // Each cookie is stored under the request URL, so it is sent only where that URI
            // matches. A cookie without a path is never sent, so it gets the root path.
            if (cookie.getPath() == null) {
                cookie.setPath("/");
            }
            cm.getCookieStore().add(URI.create(url), cookie);
        }

        okClient.setCookieHandler(cm);
    }
}
