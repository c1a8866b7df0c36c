// Part of the backend stand-in (see BackendServer): what posts with photos, a video and tagged
// friends need beyond PageHandlers' posts: the tagged users of a post, editing one's own post,
// a video post's media, and the popular video posts (the short-video screen).
package com.drasato.mlc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MediaPostHandlers {
    /** Where the app's uploads put a user's videos (the bucket the upload writes to), on the S3 stand-in. */
    static final String VIDEO_BASE = "/example-media-bucket/user_videos/";

    private MediaPostHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "tagged_users", MediaPostHandlers::taggedUsers);
        server.route("GET", "getPopularVideoPost", MediaPostHandlers::popularVideos);
        server.route("GET", "comments_reply", MediaPostHandlers::onePost);
    }

    /** The held post with this id on the club page, or null. */
    static JsonObject heldPost(JsonObject held, String postId) {
        for (JsonElement e : held.getAsJsonArray("posts")) {
            if (String.valueOf(e.getAsJsonObject().get("post_id").getAsInt()).equals(postId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A post's tagged users as the feed's Mention reads them. */
    static JsonArray mentions(Store store, JsonObject p) {
        JsonArray out = new JsonArray();
        if (!p.has("mentions")) return out;
        for (JsonElement id : p.getAsJsonArray("mentions")) {
            Store.User u = store.findById(id.getAsInt());
            if (u == null) continue;
            JsonObject m = new JsonObject();
            m.addProperty("user_id", u.id);
            m.addProperty("username", u.username);
            m.addProperty("name", u.fullName());
            m.addProperty("avatar", u.avatar == null ? "" : u.avatar);
            out.add(m);
        }
        return out;
    }

    /** GET tagged_users?page&post_id: the users a post tags, all on one page. */
    private static Object taggedUsers(BackendServer.Call call) throws IOException {
        JsonObject held = call.store.data("page.json");
        synchronized (held) {
            JsonObject p = heldPost(held, call.str("post_id"));
            if (p == null) return PageHandlers.stringStatus(0, "Post not found");
            Map<String, Object> m = PageHandlers.stringStatus(1, "");
            m.put("data", mentions(call.store, p));
            m.put("current_page", 1);
            m.put("has_more", false);
            return m;
        }
    }

    /** POST post with post_id: its author changes the post's text. */
    static Object editPost(BackendServer.Call call, Store.User user, String text) throws IOException {
        JsonObject held = call.store.data("page.json");
        synchronized (held) {
            JsonObject p = heldPost(held, call.str("post_id"));
            if (p == null) return PageHandlers.stringStatus(0, "Post not found");
            if (p.get("user_id").getAsInt() != user.id) return PageHandlers.stringStatus(0, "Only its author can edit a post");
            if ((text == null || text.isBlank()) && p.getAsJsonArray("wall_images").size() == 0 && !p.has("video")) {
                return PageHandlers.stringStatus(0, "A post needs text or a photo");
            }
            p.addProperty("text", text == null ? "" : text);
            return PageHandlers.stringStatus(1, "Post updated");
        }
    }

    /**
     * The address of an uploaded video: the app puts it under user_videos/<user>/original-<file>,
     * in the S3 stand-in the app uploads to (mlc.s3; unset, the one run alone), so the video plays from there.
     */
    static String videoUrl(Store.User user, String file) {
        return System.getProperty("mlc.s3", com.drasato.mlc.s3.S3Server.ALONE) + VIDEO_BASE + user.id + "/original-" + file;
    }

    /** A video post's media as the feed's Media reads it. */
    static JsonObject videoMedia(JsonObject p) {
        JsonObject video = new JsonObject();
        video.addProperty("video_source", "s3");
        video.addProperty("video_url", p.get("video").getAsString());
        video.addProperty("url", p.get("video").getAsString());
        video.addProperty("thumbnail", "");
        JsonObject media = new JsonObject();
        media.add("video", video);
        return media;
    }

    /** GET getPopularVideoPost?page: the held video posts, newest first, ten a page. */
    private static Object popularVideos(BackendServer.Call call) throws IOException {
        JsonObject held = call.store.data("page.json");
        int page = PageHandlers.parseInt(call.str("page"), 1);
        synchronized (held) {
            List<JsonObject> videos = new ArrayList<>();
            JsonArray posts = held.getAsJsonArray("posts");
            for (int i = posts.size() - 1; i >= 0; i--) {
                JsonObject p = posts.get(i).getAsJsonObject();
                if (p.has("video")) videos.add(PageHandlers.feedPost(call.store, held, p, call.user()));
            }
            int from = Math.min(videos.size(), (page - 1) * PageHandlers.PER_PAGE);
            int to = Math.min(videos.size(), from + PageHandlers.PER_PAGE);
            Map<String, Object> m = Store.status(1, "Popular videos");
            m.put("data", videos.subList(from, to));
            m.put("next_page_url", to < videos.size() ? "getPopularVideoPost?page=" + (page + 1) : null);
            return m;
        }
    }

    /** GET comments_reply?post_id: one held post, as the short-video screen opens it. */
    private static Object onePost(BackendServer.Call call) throws IOException {
        JsonObject held = call.store.data("page.json");
        synchronized (held) {
            JsonObject p = heldPost(held, call.str("post_id"));
            if (p == null) return Store.status(0, "Post not found");
            Map<String, Object> m = Store.status(1, "");
            m.put("post", List.of(PageHandlers.feedPost(call.store, held, p, call.user())));
            return m;
        }
    }
}
