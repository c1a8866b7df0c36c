// Part of the backend stand-in (see BackendServer): reactions to the club page's posts: likes, fans,
// who liked, and the comments with their replies. They are held on the posts of page.json
// (PageHandlers): "likes" and "fans" (user ids), "comments" (the count the feed shows) and
// "comment_list" (added here: each comment with its "replies").
package com.drasato.mlc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CommentHandlers {
    static final int PER_PAGE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private CommentHandlers() {
    }

    static void register(BackendServer server) {
        server.route("POST", "like", CommentHandlers::like);
        server.route("GET", "like_users", CommentHandlers::likeUsers);
        server.route("POST", "fan", CommentHandlers::fan);
        server.route("POST", "unfan", CommentHandlers::unfan);
        server.route("GET", "comments", CommentHandlers::comments);
        server.route("POST", "comments", CommentHandlers::addComment);
        server.route("POST", "edit-comment", CommentHandlers::editComment);
        server.route("POST", "delete-comment", CommentHandlers::deleteComment);
    }

    /** The page (page.json) whose posts these are; its object is the lock for them. */
    private static JsonObject held(Store store) throws IOException {
        return store.data("page.json");
    }

    private static JsonObject post(JsonObject held, String postId) {
        if (postId == null) return null;
        for (JsonElement e : held.getAsJsonArray("posts")) {
            if (e.getAsJsonObject().get("post_id").getAsString().equals(postId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray commentList(JsonObject post) {
        if (!post.has("comment_list")) post.add("comment_list", new JsonArray());
        return post.getAsJsonArray("comment_list");
    }

    /** The comment (or reply) under this id on any post, with the list that holds it, or null. */
    private static Object[] findComment(JsonObject held, String id) {
        if (id == null) return null;
        for (JsonElement p : held.getAsJsonArray("posts")) {
            JsonObject post = p.getAsJsonObject();
            JsonArray list = commentList(post);
            for (JsonElement c : list) {
                JsonObject comment = c.getAsJsonObject();
                if (comment.get("id").getAsString().equals(id)) return new Object[] {post, list, comment};
                for (JsonElement r : comment.getAsJsonArray("replies")) {
                    if (r.getAsJsonObject().get("id").getAsString().equals(id)) {
                        return new Object[] {post, comment.getAsJsonArray("replies"), r.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    private static int countAll(JsonObject post) {
        int n = 0;
        for (JsonElement c : commentList(post)) n += 1 + c.getAsJsonObject().getAsJsonArray("replies").size();
        return n;
    }

    /** Likes the post for the user, or takes the like back. */
    private static Object like(BackendServer.Call call) throws IOException {
        Store.User user = call.user();
        if (user == null) return PageHandlers.stringStatus(0, "Unauthenticated.");
        JsonObject held = held(call.store);
        synchronized (held) {
            JsonObject post = post(held, call.str("post_id"));
            if (post == null) return PageHandlers.stringStatus(0, "Post not found");
            boolean liked = PageHandlers.toggle(post, "likes", user.id);
            Map<String, Object> m = PageHandlers.stringStatus(1, liked ? "Post liked" : "Post unliked");
            m.put("is_liked", liked ? "1" : "0");
            m.put("count", post.getAsJsonArray("likes").size());
            m.put("type", liked ? "liked" : "unliked");
            return m;
        }
    }

    /** The users who liked the post, PER_PAGE a page. */
    private static Object likeUsers(BackendServer.Call call) throws IOException {
        JsonObject held = held(call.store);
        synchronized (held) {
            JsonObject post = post(held, call.str("post_id"));
            if (post == null) return PageHandlers.stringStatus(0, "Post not found");
            JsonArray likes = post.getAsJsonArray("likes");
            int page = Math.max(1, PageHandlers.parseInt(call.str("page"), 1));
            List<Object> users = new ArrayList<>();
            for (int i = (page - 1) * PER_PAGE; i < Math.min(likes.size(), page * PER_PAGE); i++) {
                users.add(PageHandlers.userJson(call.store, likes.get(i).getAsInt()));
            }
            Map<String, Object> m = PageHandlers.stringStatus(1, "Liked by");
            m.put("like_count", likes.size());
            m.put("users", users);
            m.put("current_page", String.valueOf(page));
            m.put("per_page", PER_PAGE);
            m.put("total", likes.size());
            m.put("has_more", page * PER_PAGE < likes.size());
            return m;
        }
    }

    /** Makes the user a fan of the post (of the type picked in "fanfor"). */
    private static Object fan(BackendServer.Call call) throws IOException {
        Store.User user = call.user();
        if (user == null) return PageHandlers.stringStatus(0, "Unauthenticated.");
        JsonObject held = held(call.store);
        synchronized (held) {
            JsonObject post = post(held, call.str("id"));
            if (post == null) return PageHandlers.stringStatus(0, "Post not found");
            JsonArray fans = post.getAsJsonArray("fans");
            if (!PageHandlers.holds(post, "fans", user.id)) fans.add(user.id);
            String type = call.str("fanfor") == null ? "fan" : call.str("fanfor").toLowerCase();
            if (!post.has("fan_types")) post.add("fan_types", new JsonObject());
            post.getAsJsonObject("fan_types").addProperty(String.valueOf(user.id), type);
            Map<String, Object> m = PageHandlers.stringStatus(1, "You are now a fan of this post");
            m.put("fan_type", type);
            m.put("fan_for", "fans");
            m.put("action", "fan");
            m.put("type", type);
            return m;
        }
    }

    private static Object unfan(BackendServer.Call call) throws IOException {
        Store.User user = call.user();
        if (user == null) return PageHandlers.stringStatus(0, "Unauthenticated.");
        JsonObject held = held(call.store);
        synchronized (held) {
            JsonObject post = post(held, call.str("id"));
            if (post == null) return PageHandlers.stringStatus(0, "Post not found");
            if (!PageHandlers.remove(post, "fans", user.id)) return PageHandlers.stringStatus(0, "Not a fan of this post");
            if (post.has("fan_types")) post.getAsJsonObject("fan_types").remove(String.valueOf(user.id));
            Map<String, Object> m = PageHandlers.stringStatus(1, "You are no longer a fan of this post");
            m.put("fan_for", "unfans");
            m.put("action", "unfan");
            return m;
        }
    }

    /** A held comment as the comment screen's CommentItem reads it. */
    private static JsonObject commentFor(Store store, JsonObject c, int viewerId) {
        JsonObject item = new JsonObject();
        int author = c.get("user_id").getAsInt();
        JsonObject user = PageHandlers.userJson(store, author);
        for (String key : new String[] {"id", "post_id", "parent_id", "comment", "created_at", "updated_at", "user_id"}) {
            item.add(key, c.get(key));
        }
        item.addProperty("text", c.get("comment").getAsString());
        item.addProperty("name", user.has("name") ? user.get("name").getAsString() : "");
        item.addProperty("avatar", user.has("avatar") ? user.get("avatar").getAsString() : "");
        item.add("user", user);
        item.addProperty("likes", 0);
        item.addProperty("is_liked", "0");
        item.addProperty("status", 1);
        item.addProperty("reply_count", c.has("replies") ? c.getAsJsonArray("replies").size() : 0);
        item.addProperty("is_page_comment", 0);
        return item;
    }

    /** The post (as the feed shows it) and its comments, oldest first, PER_PAGE a page. */
    private static Object comments(BackendServer.Call call) throws IOException {
        Store.User user = call.user();
        JsonObject held = held(call.store);
        synchronized (held) {
            String postId = call.str("post_id");
            JsonObject post = post(held, postId);
            if (post == null) return PageHandlers.stringStatus(0, "Post not found");
            JsonArray list = commentList(post);
            int page = Math.max(1, PageHandlers.parseInt(call.str("page"), 1));
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * PER_PAGE; i < Math.min(list.size(), page * PER_PAGE); i++) {
                data.add(commentFor(call.store, list.get(i).getAsJsonObject(), user == null ? 0 : user.id));
            }
            boolean more = page * PER_PAGE < list.size();
            JsonObject comments = new JsonObject();
            comments.addProperty("current_page", page);
            comments.add("data", data);
            comments.addProperty("per_page", String.valueOf(PER_PAGE));
            comments.addProperty("total", list.size());
            comments.addProperty("last_page", Math.max(1, (list.size() + PER_PAGE - 1) / PER_PAGE));
            comments.addProperty("next_page_url", more ? "comments?post_id=" + postId + "&page=" + (page + 1) : null);
            Map<String, Object> m = PageHandlers.stringStatus(1, "Comments");
            m.put("post", List.of(PageHandlers.feedPost(call.store, held, post, user)));
            m.put("comments", comments);
            return m;
        }
    }

    /** A comment on a post ("reply" is its text), or a reply to a comment ("parent_id"). */
    private static Object addComment(BackendServer.Call call) throws IOException {
        Store.User user = call.user();
        if (user == null) return Store.status(0, "Unauthenticated.");
        String text = call.str("reply") != null ? call.str("reply") : call.str("comment");
        if (text == null || text.isBlank()) return Store.status(0, "The comment is empty");
        JsonObject held = held(call.store);
        synchronized (held) {
            JsonObject post = post(held, call.str("post_id"));
            if (post == null) return Store.status(0, "Post not found");
            JsonArray into = commentList(post);
            String parentId = call.str("parent_id");
            if (parentId != null && !parentId.isEmpty() && !"0".equals(parentId)) {
                Object[] parent = findComment(held, parentId);
                if (parent == null || parent[0] != post) return Store.status(0, "Comment not found");
                into = ((JsonObject) parent[2]).getAsJsonArray("replies");
            } else {
                parentId = null;
            }
            int id = held.has("next_comment_id") ? held.get("next_comment_id").getAsInt() : 7001;
            held.addProperty("next_comment_id", id + 1);
            JsonObject c = new JsonObject();
            String now = LocalDateTime.now().format(TIME);
            c.addProperty("id", id);
            c.addProperty("post_id", post.get("post_id").getAsInt());
            c.addProperty("parent_id", parentId);
            c.addProperty("user_id", user.id);
            c.addProperty("comment", text);
            c.addProperty("created_at", now);
            c.addProperty("updated_at", now);
            c.add("replies", new JsonArray());
            into.add(c);
            post.addProperty("comments", countAll(post));
            Map<String, Object> m = Store.status(1, "Comment posted");
            m.put("comment", commentFor(call.store, c, user.id));
            return m;
        }
    }

    /** Changes the text of one's own comment. */
    private static Object editComment(BackendServer.Call call) throws IOException {
        Store.User user = call.user();
        if (user == null) return Store.status(0, "Unauthenticated.");
        String text = call.str("text");
        if (text == null || text.isBlank()) return Store.status(0, "The comment is empty");
        JsonObject held = held(call.store);
        synchronized (held) {
            Object[] found = findComment(held, call.str("id"));
            if (found == null) return Store.status(0, "Comment not found");
            JsonObject c = (JsonObject) found[2];
            if (c.get("user_id").getAsInt() != user.id) return Store.status(0, "You can only edit your own comment");
            c.addProperty("comment", text);
            c.addProperty("updated_at", LocalDateTime.now().format(TIME));
            Map<String, Object> m = Store.status(1, "Comment updated");
            m.put("comment", commentFor(call.store, c, user.id));
            return m;
        }
    }

    /** Deletes a comment (and its replies): its author's, or any on a post of the page's admin. */
    private static Object deleteComment(BackendServer.Call call) throws IOException {
        Store.User user = call.user();
        if (user == null) return Store.status(0, "Unauthenticated.");
        JsonObject held = held(call.store);
        synchronized (held) {
            Object[] found = findComment(held, call.str("comment_id"));
            if (found == null) return Store.status(0, "Comment not found");
            JsonObject post = (JsonObject) found[0];
            JsonObject c = (JsonObject) found[2];
            if (c.get("user_id").getAsInt() != user.id && post.get("user_id").getAsInt() != user.id) {
                return Store.status(0, "You can only delete your own comment");
            }
            ((JsonArray) found[1]).remove(c);
            post.addProperty("comments", countAll(post));
            return Store.status(1, "Comment deleted");
        }
    }
}
