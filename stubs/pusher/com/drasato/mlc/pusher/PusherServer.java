// Stand-in for Pusher's WebSocket service (ws-{cluster}.pusher.com, which can't be had here): a small
// WebSocket server on loopback speaking the part of Pusher's protocol (version 5) that the served
// pusher-java-client uses: connection_established on open, subscribe / unsubscribe, ping / pong, and
// the events published to a channel, sent to each of its subscribers. The app is pointed at it by
// the system property mlc.pusher (host:port); the backend stand-in publishes here (publish) when it
// holds a ball. Run: PusherServer [port]; port 0 takes a free one.
package com.drasato.mlc.pusher;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pusher.java_websocket.WebSocket;
import com.pusher.java_websocket.handshake.ClientHandshake;
import com.pusher.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PusherServer extends WebSocketServer {
    /** The stand-ins running in this process, by their host:port (the value mlc.pusher holds). */
    private static final Map<String, PusherServer> RUNNING = new ConcurrentHashMap<>();

    private final Map<String, Set<WebSocket>> channels = new ConcurrentHashMap<>();
    private final AtomicInteger sockets = new AtomicInteger();

    private PusherServer(int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
    }

    public static PusherServer start(int port) throws InterruptedException {
        PusherServer server = new PusherServer(port);
        server.start();
        long end = System.currentTimeMillis() + 20000;
        while (server.getPort() <= 0 && System.currentTimeMillis() < end) Thread.sleep(10); // bound by its own thread
        if (server.getPort() <= 0) throw new IllegalStateException("Pusher stand-in did not start");
        RUNNING.put(server.hostPort(), server);
        return server;
    }

    /** The stand-in running at host:port in this process, or null. */
    public static PusherServer at(String hostPort) {
        return hostPort == null ? null : RUNNING.get(hostPort);
    }

    public String hostPort() {
        return "127.0.0.1:" + getPort();
    }

    public void shutdown() throws Exception {
        RUNNING.remove(hostPort());
        stop(1000);
    }

    /** How many sockets are subscribed to the channel now. */
    public int subscribers(String channel) {
        Set<WebSocket> s = channels.get(channel);
        return s == null ? 0 : s.size();
    }

    /** Sends the event to the channel's subscribers; data goes as a JSON string, as Pusher sends it. */
    public void publish(String channel, String event, String data) {
        JsonObject m = new JsonObject();
        m.addProperty("event", event);
        m.addProperty("channel", channel);
        m.addProperty("data", data);
        String text = m.toString();
        for (WebSocket ws : channels.getOrDefault(channel, Set.of())) {
            if (ws.isOpen()) ws.send(text);
        }
    }

    private static String message(String event, String channel, String data) {
        JsonObject m = new JsonObject();
        m.addProperty("event", event);
        if (channel != null) m.addProperty("channel", channel);
        m.addProperty("data", data);
        return m.toString();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        JsonObject d = new JsonObject();
        d.addProperty("socket_id", "1." + sockets.incrementAndGet());
        d.addProperty("activity_timeout", 120);
        conn.send(message("pusher:connection_established", null, d.toString()));
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject m;
        try {
            m = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            conn.send(message("pusher:error", null, "{\"code\":null,\"message\":\"Invalid message\"}"));
            return;
        }
        String event = m.has("event") ? m.get("event").getAsString() : "";
        JsonObject data = m.has("data") && m.get("data").isJsonObject() ? m.getAsJsonObject("data") : new JsonObject();
        String channel = data.has("channel") ? data.get("channel").getAsString() : null;
        switch (event) {
            case "pusher:subscribe":
                if (channel == null) return;
                channels.computeIfAbsent(channel, k -> ConcurrentHashMap.newKeySet()).add(conn);
                conn.send(message("pusher_internal:subscription_succeeded", channel, "{}"));
                break;
            case "pusher:unsubscribe":
                if (channel != null && channels.containsKey(channel)) channels.get(channel).remove(conn);
                break;
            case "pusher:ping":
                conn.send(message("pusher:pong", null, "{}"));
                break;
            default:
                // client events (client-*) are for private channels, which the app does not use
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        for (Set<WebSocket> s : channels.values()) s.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        // a socket's error closes it (onClose); the server's own is left to its thread
    }

    public static void main(String[] args) throws Exception {
        PusherServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.hostPort());
        Thread.currentThread().join();
    }
}
