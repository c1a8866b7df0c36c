// Part of the backend stand-in (see BackendServer): the club page, its feed and posts. What the page
// holds (details, admins, members, likes, fans, posts) is page.json, read once and then changed by
// the requests; every answer is built from it for the user whose token the request carries.
package com.drasato.mlc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

final class PageHandlers {
    static final int PER_PAGE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private PageHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "pages/posts/{pageId}", PageHandlers::posts);
        server.route("GET", "getPageLatestmoments", PageHandlers::latestMoments);
        server.route("GET", "pages/about/{pageId}", PageHandlers::about);
        server.route("POST", "pages/like", PageHandlers::like);
        server.route("POST", "pages/fan", PageHandlers::fan);
        server.route("POST", "pages/member/{pageId}", PageHandlers::member);
        server.route("POST", "post", PageHandlers::createPost);
    }

    /** The page held under this id, or null. */
    static JsonObject page(Store store, String pageId) throws IOException {
        JsonObject held = store.data("page.json");
        return pageId != null && pageId.equals(held.getAsJsonObject("page").get("id").getAsString()) ? held : null;
    }

    static boolean holds(JsonObject held, String list, int userId) {
        for (JsonElement e : held.getAsJsonArray(list)) if (e.getAsInt() == userId) return true;
        return false;
    }

    /** Takes the user out of the list; true when they were in it. */
    static boolean remove(JsonObject held, String list, int userId) {
        JsonArray ids = held.getAsJsonArray(list);
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).getAsInt() == userId) {
                ids.remove(i);
                return true;
            }
        }
        return false;
    }

    /** Adds the user to the list, or takes them out of it; true when they are now in it. */
    static boolean toggle(JsonObject held, String list, int userId) {
        if (remove(held, list, userId)) return false;
        held.getAsJsonArray(list).add(userId);
        return true;
    }

    /** The user's role on the page: admin, manager, member, or "" for anyone else. */
    static String role(JsonObject held, Store.User user) {
        if (user == null) return "";
        if (holds(held, "admins", user.id)) return "admin";
        if (holds(held, "managers", user.id)) return "manager";
        if (holds(held, "members", user.id)) return "member";
        return "";
    }

    /** The page as the feed's Page reads it, with the counts and the user's own state. */
    private static JsonObject pageFor(JsonObject held, Store.User user) {
        JsonObject page = held.getAsJsonObject("page").deepCopy();
        int id = user == null ? 0 : user.id;
        page.addProperty("members_count", held.getAsJsonArray("members").size());
        page.addProperty("like_count", held.getAsJsonArray("likes").size());
        page.addProperty("fan_count", held.getAsJsonArray("fans").size());
        page.addProperty("is_member", holds(held, "members", id) ? "yes"
                : holds(held, "join_requests", id) ? "pending" : "no");
        page.addProperty("is_liked", holds(held, "likes", id) ? "1" : "0");
        page.addProperty("is_fan", holds(held, "fans", id));
        page.addProperty("user_type", role(held, user));
        return page;
    }

    private static Object posts(BackendServer.Call call) throws IOException {
        JsonObject held = page(call.store, call.params.get("pageId"));
        if (held == null) return Store.status(0, "Page not found");
        Store.User user = call.user();
        int pageNo = Math.max(1, parseInt(call.query.get("page"), 1));
        synchronized (held) {
            JsonObject page = pageFor(held, user);
            // newest first, PER_PAGE a page
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : held.getAsJsonArray("posts")) if (!PostActionHandlers.hiddenFrom(e.getAsJsonObject(), user)) all.add(0, e.getAsJsonObject());
            List<Object> posts = new ArrayList<>();
            for (int i = (pageNo - 1) * PER_PAGE; i < Math.min(all.size(), pageNo * PER_PAGE); i++) {
                posts.add(postFor(call.store, held, page, all.get(i), user));
            }
            boolean more = pageNo * PER_PAGE < all.size();
            Map<String, Object> pagination = new LinkedHashMap<>();
            pagination.put("current_page", pageNo);
            pagination.put("per_page", String.valueOf(PER_PAGE));
            pagination.put("has_more", more);
            pagination.put("next_page_url", more ? "pages/posts/" + call.params.get("pageId") + "?page=" + (pageNo + 1) : null);
            pagination.put("prev_page_url", pageNo > 1 ? "pages/posts/" + call.params.get("pageId") + "?page=" + (pageNo - 1) : null);
            Map<String, Object> m = Store.status(1, "Page posts");
            m.put("can_post", !role(held, user).isEmpty());
            m.put("page", page);
            m.put("page_links", held.get("page_links"));
            m.put("posts", posts);
            m.put("pagination", pagination);
            return m;
        }
    }

    /** A held post as the feed's Post reads it. */
    private static JsonObject postFor(Store store, JsonObject held, JsonObject page, JsonObject p, Store.User viewer) {
        int viewerId = viewer == null ? 0 : viewer.id;
        JsonObject post = new JsonObject();
        int author = p.get("user_id").getAsInt();
        post.addProperty("post_id", p.get("post_id").getAsInt());
        post.addProperty("page_id", page.get("id").getAsString());
        post.addProperty("text", p.get("text").getAsString());
        post.addProperty("post_text", p.get("text").getAsString());
        // a post holding a video and no photo is a video post, as a new post with them is made (below)
        String mediaType = p.has("video") && p.getAsJsonArray("wall_images").size() == 0 ? "video" : p.get("media_type").getAsString();
        post.addProperty("media_type", mediaType);
        post.addProperty("type", mediaType);
        post.addProperty("post_type", p.has("post_type") ? p.get("post_type").getAsString() : "post");
        post.addProperty("created_at", p.get("created_at").getAsString());
        // a post by one of the page's admins is the page's own post; anyone else posts "user > page"
        post.addProperty("is_page_post", holds(held, "admins", author) ? 1 : 2);
        post.addProperty("is_shared", "false");
        post.addProperty("shared_count", 0);
        JsonArray likes = p.getAsJsonArray("likes");
        post.addProperty("likes", likes.size());
        post.addProperty("likes_count", likes.size());
        post.addProperty("is_liked", holds(p, "likes", viewerId) ? "1" : "0");
        post.addProperty("fan_count", p.getAsJsonArray("fans").size());
        post.addProperty("is_fan", holds(p, "fans", viewerId));
        post.addProperty("comments", p.get("comments").getAsInt());
        post.addProperty("comments_new", p.get("comments").getAsInt());
        post.addProperty("comment_count", p.get("comments").getAsInt());
        post.add("mentions", MediaPostHandlers.mentions(store, p));
        post.add("user", userJson(store, author));
        post.add("post_page", page);
        post.addProperty("post_url", PostActionHandlers.shareUrl("post", p.get("post_id").getAsString()));
        // a card's target: a quiz's id (funnscor-link) or a web address, and its kind (component_name)
        if (p.has("link")) post.add("link", p.get("link"));
        // a link card's title and description, when the post holds them
        if (p.has("title")) post.add("title", p.get("title"));
        if (p.has("description")) post.add("description", p.get("description"));
        if (p.has("component_name")) post.add("component_name", p.get("component_name"));
        JsonArray images = p.getAsJsonArray("wall_images");
        if (images.size() > 0) {
            JsonArray image = new JsonArray();
            for (JsonElement url : images) image.add(mediaImage(p, url.getAsString()));
            JsonObject media = new JsonObject();
            media.add("image", image);
            post.add("media", media);
        }
        if (p.has("video")) post.add("media", MediaPostHandlers.videoMedia(p));
        return post;
    }

    private static JsonObject mediaImage(JsonObject post, String url) {
        JsonObject img = new JsonObject();
        img.addProperty("type", "image");
        img.addProperty("media_type", "image");
        img.addProperty("large_image", url);
        img.addProperty("small_image", url);
        // the photo's own width and height (the hub's timeline loads a photo only at its size)
        int[] size = photoSize(url);
        if (size != null) {
            img.addProperty("large_image_width", size[0]);
            img.addProperty("large_image_height", size[1]);
        }
        img.addProperty("moments_id", post.get("post_id").getAsInt());
        // the photo's place among its post's photos (1, 2, ...): with moments_id it names the file
        JsonArray urls = post.getAsJsonArray("wall_images");
        for (int i = 0; i < urls.size(); i++) if (urls.get(i).getAsString().equals(url)) img.addProperty("moments_file_id", i + 1);
        img.addProperty("post_id", post.get("post_id").getAsInt());
        img.addProperty("likes", post.getAsJsonArray("likes").size());
        img.addProperty("comments", post.get("comments").getAsInt());
        // a banner post's image carries where a tap goes (link) and how it opens (banner_type)
        if (post.has("link")) img.add("link", post.get("link"));
        if (post.has("banner_type")) img.add("banner_type", post.get("banner_type"));
        return img;
    }

    /** The sizes read so far, by a photo's address. */
    private static final Map<String, int[]> PHOTO_SIZES = new ConcurrentHashMap<>();

    /**
     * A photo's width and height, read from the bytes the S3 stand-in (mlc.s3; unset, the one run alone)
     * serves at its address; null for a photo held elsewhere or whose bytes can't be had or read as an image.
     */
    private static int[] photoSize(String url) {
        if (!url.startsWith(System.getProperty("mlc.s3", com.drasato.mlc.s3.S3Server.ALONE) + "/")) return null;
        int[] size = PHOTO_SIZES.get(url);
        if (size != null) return size;
        try (InputStream bytes = new URL(url).openStream(); ImageInputStream in = ImageIO.createImageInputStream(bytes)) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) return null;
            ImageReader reader = readers.next();
            reader.setInput(in);
            size = new int[] {reader.getWidth(0), reader.getHeight(0)};
            reader.dispose();
        } catch (IOException e) {
            return null;
        }
        PHOTO_SIZES.put(url, size);
        return size;
    }

    static JsonObject userJson(Store store, int userId) {
        JsonObject u = new JsonObject();
        u.addProperty("id", userId);
        u.addProperty("user_id", userId);
        Store.User user = store.findById(userId);
        if (user != null) {
            String name = user.fullName();
            u.addProperty("fname", user.first_name);
            u.addProperty("lname", user.last_name);
            u.addProperty("username", user.username);
            u.addProperty("name", name);
            u.addProperty("avatar", user.avatar == null ? "" : user.avatar);
            u.addProperty("image", user.avatar == null ? "" : user.avatar);
        }
        return u;
    }

    /** The page's latest photos: the images of its newest posts, up to five. */
    private static Object latestMoments(BackendServer.Call call) throws IOException {
        JsonObject held = page(call.store, call.str("page_id"));
        if (held == null) return Store.status(0, "Page not found");
        JsonArray media = new JsonArray();
        synchronized (held) {
            JsonArray posts = held.getAsJsonArray("posts");
            for (int i = posts.size() - 1; i >= 0 && media.size() < 5; i--) {
                JsonObject p = posts.get(i).getAsJsonObject();
                for (JsonElement url : p.getAsJsonArray("wall_images")) {
                    if (media.size() < 5) media.add(mediaImage(p, url.getAsString()));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("media", media);
        Map<String, Object> m = Store.status(1, "Latest moments");
        m.put("data", data);
        return m;
    }

    private static Object about(BackendServer.Call call) throws IOException {
        JsonObject held = page(call.store, call.params.get("pageId"));
        if (held == null) return stringStatus(0, "Page not found");
        synchronized (held) {
            JsonObject page = pageFor(held, call.user());
            JsonObject details = new JsonObject();
            for (String key : new String[] {"name", "image", "cover", "type", "access", "is_liked"}) {
                details.add(key, page.get(key));
            }
            details.addProperty("is_fan", page.get("is_fan").getAsBoolean() ? "1" : "0");
            details.addProperty("fan_count", page.get("fan_count").getAsString());
            details.addProperty("like_count", page.get("like_count").getAsString());
            details.addProperty("members_count", page.get("members_count").getAsString());
            JsonObject data = new JsonObject();
            for (String key : new String[] {"about", "contact_primary", "contact_secondary", "established_on", "venue"}) {
                data.add(key, page.get(key));
            }
            data.add("page_details", details);
            data.add("sports", held.get("sports"));
            data.add("page_attribute", held.get("page_attribute"));
            data.add("pageofficials", held.get("officials"));
            data.add("social_platform", new JsonArray());
            Map<String, Object> m = stringStatus(1, "Page about");
            m.put("data", data);
            return m;
        }
    }

    /** Likes the page for the user, or takes the like back. */
    private static Object like(BackendServer.Call call) throws IOException {
        Store.User user = call.user();
        if (user == null) return stringStatus(0, "Unauthenticated.");
        JsonObject held = page(call.store, call.str("page_id"));
        if (held == null) return stringStatus(0, "Page not found");
        synchronized (held) {
            boolean liked = toggle(held, "likes", user.id);
            Map<String, Object> m = stringStatus(1, liked ? "Page liked" : "Page unliked");
            m.put("counts", held.getAsJsonArray("likes").size());
            m.put("type", liked ? "liked" : "unliked");
            return m;
        }
    }

    /** Makes the user a fan of the page, or no longer one. */
    private static Object fan(BackendServer.Call call) throws IOException {
        Store.User user = call.user();
        if (user == null) return stringStatus(0, "Unauthenticated.");
        JsonObject held = page(call.store, call.str("page_id"));
        if (held == null) return stringStatus(0, "Page not found");
        synchronized (held) {
            boolean fan = toggle(held, "fans", user.id);
            Map<String, Object> m = stringStatus(1, fan ? "You are now a fan of this page" : "You are no longer a fan of this page");
            m.put("counts", held.getAsJsonArray("fans").size());
            m.put("type", fan ? "fan" : "unfan");
            return m;
        }
    }

    /** type join: a public page takes the user in at once, a private one holds a request; type leave. */
    private static Object member(BackendServer.Call call) throws IOException {
        Store.User user = call.user();
        if (user == null) return stringStatus(0, "Unauthenticated.");
        JsonObject held = page(call.store, call.params.get("pageId"));
        if (held == null) return stringStatus(0, "Page not found");
        String type = call.str("type");
        synchronized (held) {
            JsonArray members = held.getAsJsonArray("members");
            boolean member = holds(held, "members", user.id);
            Map<String, Object> m;
            if ("join".equals(type)) {
                if (member || holds(held, "join_requests", user.id)) {
                    m = stringStatus(0, "Already a member or requested");
                } else if ("Private".equals(held.getAsJsonObject("page").get("access").getAsString())) {
                    held.getAsJsonArray("join_requests").add(user.id);
                    m = stringStatus(1, "Request sent");
                    m.put("type", "pending");
                } else {
                    members.add(user.id);
                    m = stringStatus(1, "Page joined");
                    m.put("type", "joined");
                }
            } else if ("leave".equals(type)) {
                if (!member) {
                    m = stringStatus(0, "Not a member of this page");
                } else if (holds(held, "admins", user.id)) {
                    m = stringStatus(0, "An admin can't leave the page");
                } else {
                    remove(held, "members", user.id);
                    remove(held, "managers", user.id);
                    m = stringStatus(1, "Page left");
                    m.put("type", "left");
                }
            } else {
                m = stringStatus(0, "type must be join or leave");
            }
            m.put("counts", members.size());
            return m;
        }
    }

    /**
     * A new post (the create-post screen and the media upload send it): text in "post", photos
     * already uploaded in "wall_images", tagged user ids in "mentions", and "page_id" for a post on
     * a page, which only its members may post to; without one, the user's own post (held in
     * "wall_posts", as the PowerPlayer banner's post form sends its video).
     */
    private static Object createPost(BackendServer.Call call) throws IOException {
        Store.User user = call.user();
        if (user == null) return stringStatus(0, "Unauthenticated.");
        String text = call.str("post");
        JsonArray images = call.body.has("wall_images") && call.body.get("wall_images").isJsonArray()
                ? call.body.getAsJsonArray("wall_images") : new JsonArray();
        if (call.str("post_id") != null) return MediaPostHandlers.editPost(call, user, text);
        String video = call.str("video_file");
        if ((text == null || text.isBlank()) && images.size() == 0 && video == null) return stringStatus(0, "A post needs text or a photo");
        String pageId = call.str("page_id");
        JsonObject held = pageId == null ? call.store.data("page.json") : page(call.store, pageId);
        if (held == null) return stringStatus(0, "Page not found");
        synchronized (held) {
            if (pageId != null && role(held, user).isEmpty()) return stringStatus(0, "Only members of the page can post on it");
            JsonArray posts = held.getAsJsonArray(pageId == null ? "wall_posts" : "posts");
            String process = call.str("process_id");
            for (JsonElement e : posts) { // the upload sends a refused post again
                if (process != null && e.getAsJsonObject().has("process_id") && process.equals(e.getAsJsonObject().get("process_id").getAsString())) {
                    Map<String, Object> m = stringStatus(0, "Process id already exist");
                    m.put("process_id", process);
                    return m;
                }
            }
            int id = held.get("next_post_id").getAsInt();
            held.addProperty("next_post_id", id + 1);
            JsonObject p = new JsonObject();
            p.addProperty("post_id", id);
            p.addProperty("user_id", user.id);
            if (pageId != null) p.addProperty("page_id", held.getAsJsonObject("page").get("id").getAsInt());
            if (process != null) p.addProperty("process_id", process);
            p.addProperty("text", text == null ? "" : text);
            p.addProperty("media_type", images.size() > 0 ? "image" : video != null ? "video" : "text");
            p.add("wall_images", images.deepCopy());
            if (video != null) p.addProperty("video", MediaPostHandlers.videoUrl(user, video));
            JsonElement mentions = call.body.get("mentions");
            p.add("mentions", mentions != null && mentions.isJsonArray() ? mentions.deepCopy() : new JsonArray());
            p.add("likes", new JsonArray());
            p.add("fans", new JsonArray());
            p.addProperty("comments", 0);
            p.addProperty("created_at", LocalDateTime.now().format(TIME));
            posts.add(p);
            Map<String, Object> m = stringStatus(1, "Posted");
            m.put("process_id", call.str("process_id"));
            m.put("user", userJson(call.store, user.id));
            if (pageId != null) { // a page's post, as its feed shows it
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("post", List.of(postFor(call.store, held, pageFor(held, user), p, user)));
                m.put("data", data);
            }
            return m;
        }
    }

    static Map<String, Object> stringStatus(int status, String message) {
        Map<String, Object> m = Store.status(status, message);
        m.put("status", String.valueOf(status));
        return m;
    }

    static int parseInt(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** For CommentHandlers and MomentHandlers: a held post as the feed's Post reads it, for this viewer. */
    static JsonObject feedPost(Store store, JsonObject held, JsonObject p, Store.User viewer) {
        return postFor(store, held, pageFor(held, viewer), p, viewer);
    }

    // ---- HubHandlers: the home timeline of the hub ----

    /** The page's posts, newest first, as the feed's Post reads them for this viewer. */
    static List<JsonObject> timelinePosts(Store store, Store.User viewer) throws IOException {
        JsonObject held = store.data("page.json");
        synchronized (held) {
            JsonObject page = pageFor(held, viewer);
            JsonArray posts = held.getAsJsonArray("posts");
            List<JsonObject> out = new ArrayList<>();
            for (int i = posts.size() - 1; i >= 0; i--) {
                if (!PostActionHandlers.hiddenFrom(posts.get(i).getAsJsonObject(), viewer)) out.add(postFor(store, held, page, posts.get(i).getAsJsonObject(), viewer));
            }
            // and the shares that reach the viewer, each at the time of its share
            out.addAll(PostActionHandlers.sharedTo(store, held, viewer));
            out.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
            return out;
        }
    }

    /** For MomentHandlers: one of a post's photos as a moment. */
    static JsonObject momentOf(JsonObject post, String url) {
        return mediaImage(post, url);
    }
}
