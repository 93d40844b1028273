package com.hs.extra;

import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The app's content server on this machine, at the port that the string settings name: serves
 * the files of stubs/sample by path, and 404 for anything else.
 */
public class SampleServer {

    public static final int PORT = 48731;

    public static MockWebServer start() throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                File file = new File("stubs/sample", request.getPath().substring(1));
                try {
                    return new MockResponse().setBody(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start(PORT);
        return server;
    }
}
