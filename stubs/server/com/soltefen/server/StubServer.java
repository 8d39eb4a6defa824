/*
 * Stand-in for the app's server, which can't be had: a small working HTTP server on this machine
 * that answers every endpoint the app calls from in-memory state (ServerState). Plain Java:
 * com.sun.net.httpserver + Gson. Compiled with the tests; also runs alone (main).
 */
package com.soltefen.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server stand-in. Usage:
 * <pre>
 *   StubServer s = new StubServer();   // routes of every area registered, state empty
 *   s.start(18080);                    // listens on 127.0.0.1
 *   s.state.reset();                   // forget everything (tests)
 *   s.stop();
 * </pre>
 * Routes: an area's class {@code XRoutes} has {@code static void register(StubServer s)} calling
 * {@link #route(String, String, Route)} with the method and the path as written in the app's
 * Retrofit interface, e.g. {@code s.route("POST", "wanlshop/user/login", req -> ok(token))} or
 * {@code s.route("POST", "api.php?i=1&c=entry&...&op=sendcode", ...)}: paths starting with
 * {@code api.php} are told apart by their {@code op} (else {@code r}) query parameter only; a path
 * ending in {@code *} matches every path that starts with the part before it (e.g. "img/*").
 * A route gets a {@link Request} and returns a {@link Reply}, made with the helpers
 * {@link #ok(Object)}, {@link #ok(Object, String)}, {@link #fail(String)}, {@link #status(int, String, Object)},
 * {@link #page(List, long)} (import static com.soltefen.server.StubServer.*). A route may also throw
 * {@link Failure}: the reply is then fail(message). Replies are always HTTP 200 with the envelope
 * {"code":int,"msg":String,"data":...}: code 1 success, 0 failure, 2 real name needed. Routes run one
 * at a time while holding the lock of {@link #state}. In a route: {@code req.user()} (the user of
 * header token, or a failure reply), {@code req.str("field")}, {@code req.need("field", "message")},
 * {@code req.state} (users, SMS codes...; an area's own data: {@code req.state.area(MyData.class)}).
 * An unknown path gets HTTP 404.
 */
public class StubServer {
    /** Success envelope code. */
    public static final int OK = 1;
    /** Failure envelope code. */
    public static final int FAIL = 0;
    /** "Real name needed" envelope code. */
    public static final int REAL_NAME_NEEDED = 2;
    /** Gson used for every reply (nulls written, so "data":null is present). */
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A route's handler. */
    public interface Route {
        Reply handle(Request req) throws Exception;
    }

    /** Thrown by a route (or by {@link Request#user()}, {@link Request#need}): replied as fail(message). */
    public static class Failure extends RuntimeException {
        public Failure(String message) {
            super(message);
        }
    }

    /** What a route answers: an HTTP status, a content type and the body bytes. */
    public static class Reply {
        public final int httpStatus;
        public final String contentType;
        public final byte[] body;

        public Reply(int httpStatus, String contentType, byte[] body) {
            this.httpStatus = httpStatus;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** An incoming request: method, path, query parameters, form fields, headers, body and the user. */
    public static class Request {
        public final String method;
        /** The path without the leading slash, e.g. "wanlshop/user/login" or "api.php". */
        public final String path;
        public final Map<String, String> query;
        /** Fields of an x-www-form-urlencoded body (empty for other bodies). */
        public final Map<String, String> form;
        public final Headers headers;
        public final byte[] body;
        public final ServerState state;
        /** The server's own base URL, e.g. "http://127.0.0.1:18080/" (to build links to itself). */
        public final String baseUrl;

        Request(String method, String path, Map<String, String> query, Map<String, String> form, Headers headers,
                byte[] body, ServerState state, String baseUrl) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.headers = headers;
            this.body = body;
            this.state = state;
            this.baseUrl = baseUrl;
        }

        /** A form field, else a query parameter, else null. */
        public String param(String name) {
            String v = form.get(name);
            return v != null ? v : query.get(name);
        }

        /** {@link #param} or "" when absent. */
        public String str(String name) {
            String v = param(name);
            return v == null ? "" : v;
        }

        /** {@link #param} that must be non-empty, else {@link Failure} with the given message. */
        public String need(String name, String message) {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) {
                throw new Failure(message);
            }
            return v.trim();
        }

        /** A header (case-insensitive) or null. */
        public String header(String name) {
            return headers.getFirst(name);
        }

        /** The logged-in user of header {@code token}; a missing or unknown token throws {@link Failure}. */
        public ServerState.User user() {
            String token = header("token");
            if (token == null || token.isEmpty()) {
                throw new Failure("请先登录");
            }
            ServerState.User u = state.userByToken(token);
            if (u == null) {
                throw new Failure("登录已失效，请重新登录");
            }
            return u;
        }
    }

    /** Everything the server knows; routes read and change it. */
    public final ServerState state = new ServerState();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;

    /** Creates the server with the routes of every area (not yet listening). */
    public StubServer() {
        // Registration list: one line per area.
        LoginRoutes.register(this);
        TaskRoutes.register(this);
        CommonRoutes.register(this);
        AdRoutes.register(this);
        UserRoutes.register(this);
        ConfigRoutes.register(this);
    }

    /** Registers a route; a second route for the same method and path is an error. */
    public void route(String method, String path, Route route) {
        String key = key(method, path);
        if (routes.put(key, route) != null) {
            throw new IllegalStateException("route registered twice: " + key);
        }
    }

    /** Starts listening on 127.0.0.1:port (waits up to 3 minutes while another process holds the port). */
    public synchronized StubServer start(int port) throws IOException {
        if (http != null) {
            return this;
        }
        long deadline = System.currentTimeMillis() + 180_000;
        while (true) {
            try {
                http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                break;
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                System.out.println("[server] port " + port + " busy, waiting");
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ie) {
                    throw new IOException(ie);
                }
            }
        }
        http.createContext("/", this::serve);
        http.start();
        System.out.println("[server] listening on " + baseUrl());
        return this;
    }

    /** Stops listening (state is kept). */
    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** "http://127.0.0.1:PORT/" while running. */
    public synchronized String baseUrl() {
        return http == null ? null : "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    // ---- reply helpers ----

    public static Reply ok(Object data) {
        return ok(data, "成功");
    }

    public static Reply ok(Object data, String msg) {
        return status(OK, msg, data);
    }

    public static Reply fail(String msg) {
        return status(FAIL, msg, null);
    }

    /** The envelope {"code":code,"msg":msg,"data":data} as JSON, HTTP 200. */
    public static Reply status(int code, String msg, Object data) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("msg", msg);
        env.put("data", data);
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    /** A paged list: ok with data {"listData":[...],"total":N}. */
    public static Reply page(List<?> items, long total) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("listData", items);
        data.put("total", total);
        return ok(data);
    }

    /** Raw bytes (e.g. an image), HTTP 200. */
    public static Reply raw(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    // ---- dispatch ----

    static String key(String method, String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        int q = p.indexOf('?');
        String base = q < 0 ? p : p.substring(0, q);
        if (base.equals("api.php")) {
            Map<String, String> params = parseForm(q < 0 ? "" : p.substring(q + 1));
            base = params.containsKey("op") ? "api.php?op=" + params.get("op") : "api.php?r=" + params.get("r");
        }
        return method.toUpperCase() + " " + base;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getRawPath().substring(1);
            Map<String, String> query = parseForm(uri.getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> form = type != null && type.contains("x-www-form-urlencoded")
                    ? parseForm(new String(body, StandardCharsets.UTF_8)) : new HashMap<>();
            String routeKey = key(ex.getRequestMethod(), path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
            Route route = routes.get(routeKey);
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                String k = e.getKey();
                if (route == null && k.endsWith("*") && routeKey.startsWith(k.substring(0, k.length() - 1))) {
                    route = e.getValue();
                }
            }
            if (route == null) {
                reply = status(FAIL, "no such endpoint: " + routeKey, null);
                reply = new Reply(404, reply.contentType, reply.body);
            } else {
                Request req = new Request(ex.getRequestMethod(), path, query, form, ex.getRequestHeaders(), body, state, baseUrl());
                synchronized (state) {
                    try {
                        reply = route.handle(req);
                    } catch (Failure f) {
                        reply = fail(f.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = status(FAIL, "server error: " + e, null);
            reply = new Reply(500, reply.contentType, reply.body);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.httpStatus, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Parses "a=1&b=x%20y" (also null/empty) into a map. */
    static Map<String, String> parseForm(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        try {
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                map.put(k, v);
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The port of the app's setting: api_base_url in src/main/res/values/config.xml (18080 if not found). */
    public static int settingPort() {
        try {
            String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/config.xml")), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("name=\"api_base_url\"[^>]*>\\s*https?://[^:/<]+:(\\d+)").matcher(xml);
            if (m.find()) {
                return Integer.parseInt(m.group(1));
            }
        } catch (IOException e) {
            System.out.println("[server] " + e + ", using port 18080");
        }
        return 18080;
    }

    /** Runs the server alone: port from the first argument, else from the app's setting. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : settingPort();
        new StubServer().start(port);
    }
}
