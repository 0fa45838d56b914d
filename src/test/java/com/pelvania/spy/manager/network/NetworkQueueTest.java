/*
 * Runs a real HTTP server on the loopback address and sends requests through NetworkQueue.execute,
 * which returns the NetworkResponse or throws a VolleyError. The /echo handler records the method
 * and body it received and answers with four fixed bytes; any other path has no handler.
 */
package com.pelvania.spy.manager.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NetworkQueueTest {
    private HttpServer server;
    private String received;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for a free port, which is read back after start to build the base
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            received = exchange.getRequestMethod() + " " + body;
            // The last byte has its high bit set, so the comparison also checks that a byte
            // outside 0 to 127 arrives unchanged.
            byte[] reply = {1, 2, 3, (byte) 0xff};
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postReturnsTheServersBytes() throws Exception {
        NetworkResponse response = NetworkQueue.execute(new ByteArrayRequest(base + "/echo",
                Collections.singletonMap("key", "value"), null, null, null));
        assertArrayEquals(new byte[]{1, 2, 3, (byte) 0xff}, response.data);
        assertTrue(received.startsWith("POST key=value"));
    }

    @Test
    public void notFoundRaisesTheError() {
        try {
            // HttpServer answers 404 for a path with no context, and execute raises it as a
            // VolleyError that carries the response.
            NetworkQueue.execute(new ByteArrayRequest(base + "/missing", null, null, null, null));
            fail();
        } catch (VolleyError e) {
            assertEquals(404, e.networkResponse.statusCode);
        }
    }
}
