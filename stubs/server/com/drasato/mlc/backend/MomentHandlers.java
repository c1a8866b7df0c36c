// Part of the backend stand-in (see BackendServer): the club page's moments (the photos or the video of
// its posts, as albums) and its hashtags (the posts whose text carries a #tag). Both answer from the posts that
// PageHandlers holds (page.json and the posts made since).
package com.drasato.mlc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class MomentHandlers {
    private MomentHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "get-page-moments", MomentHandlers::pageMoments);
        server.route("GET", "hashtag", MomentHandlers::hashtag);
    }

    /**
     * The page's moments of one type as albums, newest first: each post with photos (or a video) is an
     * album of them, PER_PAGE albums a page (`page`, from 1; none is the first).
     */
    private static Object pageMoments(BackendServer.Call call) throws IOException {
        JsonObject held = PageHandlers.page(call.store, call.str("page_id"));
        if (held == null) return Store.status(0, "Page not found");
        String type = call.str("type");
        if (!"image".equals(type) && !"video".equals(type)) return Store.status(0, "type must be image or video");
        JsonArray albums = new JsonArray();
        synchronized (held) {
            JsonArray posts = held.getAsJsonArray("posts");
            for (int i = posts.size() - 1; i >= 0; i--) {
                JsonObject p = posts.get(i).getAsJsonObject();
                JsonArray media = momentsOf(p, type);
                if (media.size() == 0) continue;
                JsonObject album = new JsonObject();
                album.addProperty("album_id", p.get("post_id").getAsInt());
                album.addProperty("album_name", p.get("text").getAsString());
                album.addProperty("count", media.size());
                album.add("album_image", media.get(0).getAsJsonObject().get("large_image"));
                album.add("media", media);
                albums.add(album);
            }
        }
        int per = PageHandlers.PER_PAGE;
        int pageNo = Math.max(1, PageHandlers.parseInt(call.str("page"), 1));
        JsonArray onPage = new JsonArray();
        for (int i = (pageNo - 1) * per; i < Math.min(albums.size(), pageNo * per); i++) onPage.add(albums.get(i));
        Map<String, Object> m = Store.status(1, "Page moments");
        m.put("currentPage", pageNo);
        m.put("lastPage", Math.max(1, (albums.size() + per - 1) / per));
        m.put("album_count", albums.size());
        m.put("data", onPage);
        return m;
    }

    /** A held post's moments of one type (image: its photos, video: its video), as the app's Moment reads them. */
    static JsonArray momentsOf(JsonObject p, String type) {
        JsonArray files = "image".equals(type) ? p.getAsJsonArray("wall_images") : new JsonArray();
        if ("video".equals(type) && p.has("video")) files.add(p.get("video"));
        JsonArray media = new JsonArray();
        for (JsonElement url : files) {
            JsonObject moment = PageHandlers.momentOf(p, url.getAsString());
            moment.addProperty("type", type);
            moment.addProperty("media_type", type);
            media.add(moment);
        }
        return media;
    }

    /** The held posts whose text carries #tag (any case), newest first, as the feed reads them. */
    private static Object hashtag(BackendServer.Call call) throws IOException {
        String tag = call.str("hashtag");
        if (tag == null || tag.isBlank()) return Store.status(0, "A hashtag is needed");
        Pattern carries = Pattern.compile("(?<![\\w#])#" + Pattern.quote(tag.trim()) + "(?![\\p{L}0-9_])",
                Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        int pageNo = 1;
        try {
            pageNo = Math.max(1, Integer.parseInt(call.str("page")));
        } catch (NumberFormatException | NullPointerException e) {
            // the first page
        }
        Store.User user = call.user();
        JsonObject held = call.store.data("page.json");
        List<Object> posts = new ArrayList<>();
        boolean more;
        synchronized (held) {
            List<JsonObject> tagged = new ArrayList<>();
            for (JsonElement e : held.getAsJsonArray("posts")) {
                if (carries.matcher(e.getAsJsonObject().get("text").getAsString()).find()) tagged.add(0, e.getAsJsonObject());
            }
            int per = PageHandlers.PER_PAGE;
            for (int i = (pageNo - 1) * per; i < Math.min(tagged.size(), pageNo * per); i++) {
                posts.add(PageHandlers.feedPost(call.store, held, tagged.get(i), user));
            }
            more = pageNo * per < tagged.size();
        }
        Map<String, Object> pagination = new LinkedHashMap<>();
        pagination.put("current_page", pageNo);
        pagination.put("per_page", String.valueOf(PageHandlers.PER_PAGE));
        pagination.put("has_more", more);
        pagination.put("next_page_url", more ? "hashtag?hashtag=" + tag + "&page=" + (pageNo + 1) : null);
        Map<String, Object> m = Store.status(1, "Hashtag posts");
        m.put("posts", posts);
        m.put("pagination", pagination);
        return m;
    }
}
