// Stand-in for Amazon S3 (the app's media bucket) and the Cognito identity service that hands the
// app its S3 credentials; neither can be had here. One small server on loopback: a PUT stores the
// object under its path (/bucket/key), a GET serves it back; Cognito's GetId and
// GetCredentialsForIdentity answer a new identity and short-lived keys. The app is pointed at it
// by the system property mlc.s3 (AppHelper). It starts holding the objects under stubs/s3/objects
// (/bucket/key). Run: S3Server [port] (4566 unless given); port 0 takes a free one.
package com.drasato.mlc.s3;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

public final class S3Server {
    /** The stored objects by path ("/bucket/key"). */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** While set, each PUT is refused (403 AccessDenied, as for keys S3 rejects) and counted in refused. */
    public volatile boolean refusing;
    public final java.util.concurrent.atomic.AtomicInteger refused = new java.util.concurrent.atomic.AtomicInteger();
    private final HttpServer http;

    private S3Server(HttpServer http) {
        this.http = http;
    }

    public static S3Server start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        S3Server server = new S3Server(http);
        Path held = Paths.get("stubs/s3/objects");
        try (Stream<Path> files = Files.walk(held)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                server.objects.put("/" + held.relativize(f), Files.readAllBytes(f));
            }
        }
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return server;
    }

    /** Its port and address run alone (no port given), where the backend stand-in's media are while mlc.s3 is unset. */
    public static final int PORT = 4566;
    public static final String ALONE = "http://127.0.0.1:" + PORT;

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The public address of an object as the app names it, served here. */
    public String urlOf(String appUrl) {
        return baseUrl() + java.net.URI.create(appUrl).getPath();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            String target = ex.getRequestHeaders().getFirst("X-Amz-Target");
            if (target != null) {
                cognito(ex, target, new String(body, StandardCharsets.UTF_8));
            } else if ("PUT".equals(ex.getRequestMethod()) && refusing) {
                refused.incrementAndGet();
                send(ex, 403, "application/xml", "<Error><Code>AccessDenied</Code><Message>Access Denied</Message></Error>");
            } else if ("PUT".equals(ex.getRequestMethod())) {
                if (ex.getRequestHeaders().getFirst("x-amz-decoded-content-length") != null) body = unchunk(body);
                objects.put(path, body);
                ex.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
                ex.sendResponseHeaders(200, -1);
            } else if ("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod())) {
                byte[] object = objects.get(path);
                if (object == null) {
                    send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>");
                    return;
                }
                ex.getResponseHeaders().add("Content-Type", contentType(path));
                ex.getResponseHeaders().add("ETag", "\"" + md5(object) + "\"");
                if ("HEAD".equals(ex.getRequestMethod())) {
                    ex.getResponseHeaders().add("Content-Length", String.valueOf(object.length));
                    ex.sendResponseHeaders(200, -1);
                    return;
                }
                ex.sendResponseHeaders(200, object.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(object);
                }
            } else {
                send(ex, 405, "application/xml", "<Error><Code>MethodNotAllowed</Code></Error>");
            }
        }
    }

    /** Cognito identity (AWS JSON 1.1): a new identity id, then keys for it. */
    private void cognito(HttpExchange ex, String target, String body) throws IOException {
        String json;
        if (target.endsWith(".GetId")) {
            json = "{\"IdentityId\":\"ap-south-1:" + UUID.randomUUID() + "\"}";
        } else if (target.endsWith(".GetCredentialsForIdentity")) {
            String id = body.replaceAll("(?s).*\"IdentityId\"\\s*:\\s*\"([^\"]*)\".*", "$1");
            long expires = System.currentTimeMillis() / 1000 + 3600;
            json = "{\"IdentityId\":\"" + id + "\",\"Credentials\":{\"AccessKeyId\":\"STANDIN\","
                    + "\"SecretKey\":\"standin-secret\",\"SessionToken\":\"standin-session\",\"Expiration\":" + expires + "}}";
        } else {
            send(ex, 400, "application/x-amz-json-1.1", "{\"__type\":\"InvalidAction\"}");
            return;
        }
        send(ex, 200, "application/x-amz-json-1.1", json);
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A body the SDK signed chunk by chunk (aws-chunked): "<hex size>;chunk-signature=...\r\n<data>\r\n"... */
    private static byte[] unchunk(byte[] body) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int at = 0;
        while (at < body.length) {
            int eol = at;
            while (eol + 1 < body.length && !(body[eol] == '\r' && body[eol + 1] == '\n')) eol++;
            String header = new String(body, at, eol - at, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            if (size == 0) break;
            out.write(body, eol + 2, size);
            at = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".png")) return "image/png";
        return p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        S3Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("S3 stand-in on " + server.baseUrl());
    }
}
