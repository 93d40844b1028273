/*
 * Robolectric tests of the cookie, clipboard and HTTP helpers. Every test runs with the default
 * time zone set to Asia/Kolkata and restored afterwards, so the timezone cookie is checked with an
 * offset that is not a whole number of hours.
 */
package com.hs.extra.utils;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.CookieManager;

import com.hs.extra.R;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpCookie;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before setUp changes the default, so tearDown can
     * put it back.
     */
    private final TimeZone savedZone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // +05:30, off UTC by a part hour.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void syncSetsSessionAndTimeZoneCookiesOnTheServer() throws Exception {
        AppUtils.syncCookies(app);

        String cookies = CookieManager.getInstance().getCookie(app.getString(R.string.server_base_url));
        // With a +05:30 zone, the cookie string must contain timezone=GMT+5. The session cookie's
        // value is then cut out with a regex and URL-decoded.
        assertTrue(cookies, cookies.contains("timezone=GMT+5"));
        String session = URLDecoder.decode(cookies.replaceFirst(".*torberio=([^;]*).*", "$1"), "UTF-8");
        // The decoded session value is quoted and lists the app name, major version and build
        // number ahead of the nmSubNo field.
        assertTrue(session, session.startsWith("\"nmAppName=Extra;nmAppMajorVersion=1.0;nmAppBuildNo=1;nmSubNo="));
    }

    @Test
    public void cookieCarriesOnlyTheGivenAttributes() {
        // The value is form-encoded, so a space becomes + and a semicolon becomes %3B. An empty
        // domain with a null path and expiry adds no attributes.
        assertEquals("n=a+b%3Bc", AppUtils.formatCookie("n", "a b;c", "", null, null));
        // 86400000 ms is exactly one day after the epoch, which gives Fri, 02 Jan 1970 00:00:00
        // UTC in the expires attribute.
        assertEquals("n=v;domain=shop.example;path=/app;expires=Fri, 02 Jan 1970 00:00:00 UTC",
                AppUtils.formatCookie("n", "v", "shop.example", "/app", new Date(86400000L)));
    }

    @Test
    public void copiesTextToTheClipboard() {
        assertTrue(AppUtils.copyToClipboard(app, "https://shop.example/x"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://shop.example/x", clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void getSendsHeadersAndCookies() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("ok"));
        server.start();
        try {
            // The server answers with its one queued response. The helper must send the given
            // header and both cookies, and the cookies arrive in the Cookie header with quoted
            // values.
            assertEquals("ok", HttpUtils.get(server.url("/config.json").toString(),
                    new Headers.Builder().add("device_local_time", "t1").build(),
                    Arrays.asList(new HttpCookie("torberio", "s1"), new HttpCookie("device_local_time", "t1"))).body().string());
            RecordedRequest request = server.takeRequest();
            assertEquals("t1", request.getHeader("device_local_time"));
            String cookies = request.getHeader("Cookie");
            assertTrue(cookies, cookies.contains("torberio=\"s1\"") && cookies.contains("device_local_time=\"t1\""));
        } finally {
            server.shutdown();
        }
    }
}
