/*
 * Pushes one JsonObjectRequest through RequestManager's shared queue to a loopback HTTP server
 * built on the JDK's com.sun.net.httpserver. The handler thread writes the method and body it
 * received into an array the test thread later reads, and the success listener writes the parsed
 * reply into another. Volley hands responses to the main looper, which Robolectric keeps paused,
 * so the test has to drive that looper by hand until the listener has run.
 */
package com.zaltenia.zaltenia.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Response;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/** The shared server-call path: a POST with a parameter map reaches the server as a form body. */
@RunWith(RobolectricTestRunner.class)
public class JsonObjectRequestTest {

    @Test
    public void postsParamsAsFormBodyAndDeliversParsedJson() throws Exception {
        final String[] received = new String[2];
        // Port 0 lets the system pick a free port, which is read back from getAddress() to build
        // the request URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            received[0] = exchange.getRequestMethod();
            // With the \A delimiter the Scanner returns the whole body as one token; an empty body
            // would make next() throw NoSuchElementException.
            received[1] = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            byte[] body = "{\"status\":\"ok\",\"count\":2}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Map<String, String> params = new HashMap<>();
            params.put("user_id", "7");
            final JSONObject[] answer = new JSONObject[1];
            // Method 1 is POST in Volley's Request.Method; the cast on null selects the
            // constructor overload that takes an error listener.
            JsonObjectRequest request = new JsonObjectRequest(1,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/echo", params,
                    response -> answer[0] = response, (Response.ErrorListener) null);
            request.applyRetryPolicy();
            RequestManager.getInstance(RuntimeEnvironment.getApplication()).addToRequestQueue(request);
            long deadline = System.currentTimeMillis() + 10_000;
            // Idles the main looper every 20 ms until the listener fires or 10 seconds pass; on
            // timeout answer[0] stays null and the count check fails with a NullPointerException.
            while (answer[0] == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("POST", received[0]);
            // Passing the body as the message prints what the server actually received when the
            // check fails.
            assertTrue(received[1], received[1].startsWith("user_id=7"));
            assertEquals(2, answer[0].getInt("count"));
        } finally {
            // Stopping in finally frees the port and the server thread even when an assertion
            // fails.
            server.stop(0);
        }
    }
}
