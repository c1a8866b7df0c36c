package com.drasato.mlc.start;

import android.app.Application;

import com.drasato.mlc.backend.BackendServer;
import com.drasato.mlc.backend.Store;
import com.drasato.mlc.prefs.UserSession;

import java.nio.file.Paths;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's host for one run: the backend stand-in on loopback with the app pointed at it
 * (mlc.backend), and the app's process started as Android starts it (AppRun.installProviders).
 */
public class AppHost extends ExternalResource {
    public BackendServer server;
    public Application app;
    /** The Pusher stand-in, the app's Pusher clients pointed at it (mlc.pusher). */
    public com.drasato.mlc.pusher.PusherServer pusher;
    /**
     * The Google Places stand-in, the app's Places calls pointed at it (mlc.places). One for the
     * process: it only reads its data file, and the app builds its Places client once a process.
     */
    public static com.drasato.mlc.places.PlacesServer places;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start(0, Paths.get("stubs/server/users.json"));
        System.setProperty("mlc.backend", server.baseUrl());
        pusher = com.drasato.mlc.pusher.PusherServer.start(0);
        System.setProperty("mlc.pusher", pusher.hostPort());
        if (places == null) places = com.drasato.mlc.places.PlacesServer.start(0, Paths.get("stubs/places/places.json"));
        System.setProperty("mlc.places", places.baseUrl());
        app = RuntimeEnvironment.getApplication();
        AppRun.installProviders(app);
    }

    /** The session a login leaves: a token the stand-in holds, and the user's id. */
    public void signIn(String email) {
        Store.User user = server.store.findByEmail(email);
        UserSession.setToken(app, server.store.newToken(user));
        UserSession.setUserId(app, user.id);
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("mlc.backend");
        System.clearProperty("mlc.pusher");
        try {
            pusher.shutdown();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
