/*
 * Stand-in for the servers the SDK talks to and that can't be had here (the account/pay server,
 * the framework server and the m3839 platform server): a small in-process HTTP server on the JDK's
 * com.sun.net.httpserver, bound to 127.0.0.1 on a free port. It keeps its state in memory and answers
 * from what it receives. Each area's endpoints are installed by a class of its own (see start()).
 */
package com.ralsatec.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StubServer {

    /** One request as the stand-in sees it. */
    public static final class Request {
        public final String path;
        public final Map<String, String> form;
        public final String body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        Request(String path, Map<String, String> form, String body) {
            this.path = path;
            this.form = form;
            this.body = body;
        }

        public String get(String key) {
            return form.get(key);
        }
    }

    /** Answers one path; returns the reply body (JSON text). */
    public interface Route {
        String handle(Request request) throws Exception;
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
    }

    /** Starts a stand-in with every area's endpoints installed. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        // each area installs its endpoints here
        FrameworkApi.install(server);
        M3839Api.install(server);
        LoginApi.install(server);
        AccountApi.install(server);
        ScreensApi.install(server);
        FloatApi.install(server);
        server.http.start();
        return server;
    }

    /** The base address, "http://127.0.0.1:PORT/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Registers a route: an exact path ("/a/b"), or a prefix ending in "*" ("/a/*"). */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public void stop() {
        http.stop(0);
    }

    private Route find(String path) {
        Route r = routes.get(path);
        if (r != null) {
            return r;
        }
        String best = null;
        for (String key : routes.keySet()) {
            if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))
                    && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : routes.get(best);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String reply;
        try {
            String body = read(ex.getRequestBody());
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.contains("x-www-form-urlencoded")) {
                parseForm(body, form);
            }
            String path = ex.getRequestURI().getPath();
            Request request = new Request(path, form, body);
            ex.getRequestHeaders().forEach((k, v) -> request.headers.put(k, v.isEmpty() ? "" : v.get(0)));
            Route route = find(path);
            if (route == null) {
                status = 404;
                reply = "{\"codes\":404,\"code\":404,\"desc\":\"no such path: " + path + "\",\"msg\":\"no such path\"}";
            } else {
                reply = route.handle(request);
            }
        } catch (Exception e) {
            status = 500;
            reply = "{\"codes\":500,\"code\":500,\"desc\":\"" + e + "\",\"msg\":\"" + e + "\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
