package com.velvera.evvavo.network;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the customer-service server, which can't be had here: a JDK HttpServer on 127.0.0.1,
 * on a port the system picks. It answers CustomerApiService's one call,
 * GET /customer-service/url?token=&uid=&appId=&platform=, with the JSON reply {code, msg, data}:
 * code 0 and the support page's URL in data. It can be told to answer another code or an HTTP
 * error status, and stopped (the app then sees a refused connection). useAsBaseUrl() sets the
 * system property RetrofitFactory reads, so the app's call goes here; run on its own (main), it
 * prints the base URL to pass as -Devvavo.service.baseUrl.
 */
public final class CustomerServiceServer {
    public static final String PATH = "/customer-service/url";
    public static final String SUPPORT_URL = "https://service.evvavo.invalid/chat";

    private final HttpServer server;
    private volatile int replyCode = 0;
    private volatile int httpStatus = 200;
    private volatile Map<String, String> lastQuery;

    private CustomerServiceServer(HttpServer server) {
        this.server = server;
    }

    public static CustomerServiceServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        CustomerServiceServer stand = new CustomerServiceServer(http);
        http.createContext("/", stand::handle);
        http.start();
        return stand;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points the app's customer-service call at this server. */
    public void useAsBaseUrl() {
        System.setProperty(RetrofitFactory.BASE_URL_PROPERTY, baseUrl());
    }

    /** The code field of the next replies (0 gives the URL, any other a refusal). */
    public void answerCode(int code) {
        replyCode = code;
    }

    /** The HTTP status of the next replies (200 unless told otherwise). */
    public void answerStatus(int status) {
        httpStatus = status;
    }

    /** The query parameters of the last call answered, or null before the first. */
    public Map<String, String> lastQuery() {
        return lastQuery;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!PATH.equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404, error(404, "not found"));
                return;
            }
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, error(405, "method not allowed"));
                return;
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (!isInt(query.get("appId")) || !isInt(query.get("platform"))
                    || !query.containsKey("token") || !query.containsKey("uid")) {
                send(exchange, 400, error(400, "token, uid, appId and platform are required"));
                return;
            }
            lastQuery = query;
            int status = httpStatus;
            if (status / 100 != 2) {
                send(exchange, status, error(status, "server error"));
                return;
            }
            JsonObject reply = new JsonObject();
            int code = replyCode;
            reply.addProperty("code", code);
            reply.addProperty("msg", code == 0 ? "ok" : "customer service unavailable");
            if (code == 0) {
                reply.addProperty("data", SUPPORT_URL);
            }
            send(exchange, status, reply.toString());
        } finally {
            exchange.close();
        }
    }

    private static String error(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply.toString();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static boolean isInt(String value) {
        if (value == null) {
            return false;
        }
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static void main(String[] args) throws IOException {
        CustomerServiceServer stand = start();
        System.out.println(stand.baseUrl());
    }
}
