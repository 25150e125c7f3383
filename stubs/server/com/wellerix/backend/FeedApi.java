/*
 * Part of the stand-in for the app's HTTP backend (see Backend): the feed (fan wall). Posts as
 * PostResponse reads them (id, user_id, post_type, post_owner_info, post_data{..., post_file[],
 * mcq_voting}, post_tag, creation_time, likes, comments, liked, is_bookmarked, report_abuse ...),
 * likes, comments, new posts, MCQ answers, follows, reports, hides, deletes, post bookmarks and the
 * notifications they cause; doubts an expert acts on; the feed's cards (people, experts, banner,
 * suggested videos and courses, whose rows the first page carries) and live stream; profiles and
 * likers; the exam streams the feed can be limited to (get_only_feed). Seed: posts,
 * report_reasons, banner_list, exam_streams, exam_sub_streams; authors are entries of "users".
 * Per run: live_streams (user_id, hls, is_live), video_views.
 */
package com.wellerix.backend;

import static com.wellerix.backend.Req.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

final class FeedApi {

    private static final String[] OPTIONS = {"answer_one", "answer_two", "answer_three", "answer_four", "answer_five"};
    private static final int PAGE = 10;
    private static final int FEED_PAGE = 20;
    private static final String[] CARDS = {"user_post_type_people", "user_post_type_expert_people", "user_post_type_suggested_videos",
            "user_post_type_banner", "user_post_type_suggested_courses"};   // the feed asks for more when within (page - 10) rows of its end

    private final Store store;
    private final BiFunction<String, Req.Upload, String> saveFile;   // folder, upload -> URL

    FeedApi(Store store, BiFunction<String, Req.Upload, String> saveFile) {
        this.store = store;
        this.saveFile = saveFile;
    }

    private static long millis(JsonObject o) {
        return s(o, "creation_time").matches("\\d+") ? Long.parseLong(s(o, "creation_time")) : 0;
    }

    private JsonObject owner(String userId) {
        JsonObject u = store.find("users", userId);
        return Req.obj("id", userId, "name", s(u, "name"), "profile_picture", s(u, "profile_picture"),
                "speciality", s(u, "speciality"), "is_expert", s(u, "is_expert"), "is_mentor", s(u, "is_mentor"));
    }

    private int count(String collection, String field, String value) {
        return store.where(collection, field, value).size();
    }

    /** A post as this user sees it. */
    private JsonObject post(String uid, JsonObject p) {
        JsonObject o = p.deepCopy();
        String id = s(p, "id");
        o.add("post_owner_info", owner(s(p, "user_id")));
        o.addProperty("likes", String.valueOf(count("likes", "post_id", id)));
        o.addProperty("comments", String.valueOf(count("comments", "post_id", id)));
        o.addProperty("liked", store.first("likes", "post_id", id, "user_id", uid) != null);
        o.addProperty("is_bookmarked", store.first("post_bookmarks", "post_id", id, "user_id", uid) != null);
        o.addProperty("report_abuse", store.first("reports", "post_id", id, "user_id", uid) != null ? "1" : "0");
        if (!o.has("pinned_post")) o.addProperty("pinned_post", "");
        if (!o.has("segment_type")) o.addProperty("segment_type", "");   // a user's post is of no segment ("concept", "question")
        if (!o.has("tagged_people")) o.add("tagged_people", new JsonArray());
        if (o.has("post_data") && o.getAsJsonObject("post_data").has("question")) {
            JsonObject d = o.getAsJsonObject("post_data");
            List<JsonObject> answers = store.where("mcq_answers", "post_id", id);
            JsonObject voting = new JsonObject();
            for (int i = 0; i < OPTIONS.length; i++) {
                int n = 0;
                for (JsonObject a : answers) if (s(a, "answer").equals(String.valueOf(i + 1))) n++;
                voting.addProperty(OPTIONS[i], String.valueOf(answers.isEmpty() ? 0 : n * 100 / answers.size()));
            }
            d.add("mcq_voting", voting);
            d.addProperty("mcq_attempt", String.valueOf(answers.size()));
            d.addProperty("answer_given_by_user", s(store.first("mcq_answers", "post_id", id, "user_id", uid), "answer"));
            if (!d.has("mcq_coins")) d.addProperty("mcq_coins", "1");
        }
        return o;
    }

    private void notify(String toUser, String byUser, String type, String postId, String commentId, String message) {
        if (toUser.equals(byUser) || toUser.isEmpty()) return;
        store.add("notifications", Req.obj("user_id", toUser, "activity_type", type, "view_state", "0",
                "creation_time", System.currentTimeMillis(), "message", message, "post_id", postId, "comment_id", commentId,
                "action_performed_by", owner(byUser)));
    }

    private JsonObject livePost(String postId) {
        JsonObject p = store.find("posts", postId);
        return p == null || "1".equals(s(p, "deleted")) ? null : p;
    }

    // ---- reading ----

    /** fanwall/fan_wall/get_fan_wall_for_user[?get_expert_post|get_mentor_post|get_follower_post=1]: newest first, 20 a page after last_post_id. */
    Object feed(Req r) throws Req.Expired {
        String uid = r.uid();
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : store.list("posts")) {
            JsonObject p = e.getAsJsonObject();
            String owner = s(p, "user_id");
            JsonObject ou = store.find("users", owner);
            if ("1".equals(s(p, "deleted")) || store.first("hidden_posts", "post_id", s(p, "id"), "user_id", uid) != null) continue;
            if (r.p("get_expert_post").equals("1") && !"1".equals(s(ou, "is_expert"))) continue;
            if (r.p("get_mentor_post").equals("1") && !"1".equals(s(ou, "is_mentor"))) continue;
            if (r.p("get_follower_post").equals("1") && store.first("follows", "user_id", owner, "follower_id", uid) == null) continue;
            if (!r.p("tag_id").isEmpty() && !s(p, "post_tag").equals(r.p("tag_id"))) continue;
            // get_only_feed: the exam streams (sub-category ids) the user prefers; posts of no stream are for all
            if (!r.p("get_only_feed").isEmpty() && !s(p, "sub_cate_id").isEmpty()
                    && !("," + r.p("get_only_feed") + ",").contains("," + s(p, "sub_cate_id") + ",")) continue;
            String text = (p.has("post_data") ? p.getAsJsonObject("post_data").toString() : "") + s(p, "post_tag");
            if (!r.p("search_text").isEmpty() && !text.toLowerCase().contains(r.p("search_text").toLowerCase())) continue;
            posts.add(p);
        }
        posts.sort((a, b) -> Long.compare(millis(b), millis(a)));
        int from = 0;
        for (int i = 0; i < posts.size(); i++) if (s(posts.get(i), "id").equals(r.p("last_post_id"))) from = i + 1;
        JsonArray out = new JsonArray();
        boolean cards = from == 0 && r.p("search_text").isEmpty() && r.p("tag_id").isEmpty()
                && r.p("get_expert_post").isEmpty() && r.p("get_mentor_post").isEmpty() && r.p("get_follower_post").isEmpty();
        int card = 0;
        for (int i = from; i < posts.size() && i < from + FEED_PAGE; i++) {
            out.add(post(uid, posts.get(i)));
            // the first page carries the feed's cards (id "00") after every second post; the Feeds screen loads their contents
            if (cards && (i - from) % 2 == 1 && card < CARDS.length) out.add(Req.obj("id", "00", "post_type", CARDS[card++]));
        }
        while (cards && out.size() > 0 && card < CARDS.length) out.add(Req.obj("id", "00", "post_type", CARDS[card++]));
        return out.size() == 0 ? Req.fail("No Feeds found.") : Req.ok(out);
    }

    /** fanwall/fan_wall/get_single_post_data_for_user: one post. */
    Object single(Req r) throws Req.Expired {
        String uid = r.uid();
        JsonObject p = livePost(r.p("post_id"));
        return p == null ? Req.fail("This post is no longer available") : Req.ok(post(uid, p));
    }

    // ---- likes, bookmarks, hide, delete, report, pin ----

    Object like(Req r) throws Req.Expired {
        String uid = r.uid();
        JsonObject p = livePost(r.p("post_id"));
        if (p == null) return Req.fail("This post is no longer available");
        if (store.first("likes", "post_id", r.p("post_id"), "user_id", uid) == null) {
            store.add("likes", Req.obj("post_id", r.p("post_id"), "user_id", uid, "time", System.currentTimeMillis()));
            notify(s(p, "user_id"), uid, "post_like", r.p("post_id"), "", "liked your post");
        }
        return Req.ok("Post liked", Req.obj("likes", count("likes", "post_id", r.p("post_id"))));
    }

    /**
     * A user as the people lists read them (People): followers and whether the viewer follows. With a
     * followers_count the adapter keeps the following state in watcher_following, not in is_follow.
     */
    private JsonObject person(String viewer, String userId) {
        JsonObject u = store.find("users", userId);
        return Req.obj("id", userId, "user_id", userId, "name", s(u, "name"), "profile_picture", s(u, "profile_picture"),
                "followers_count", count("follows", "user_id", userId), "is_follow", "0",
                "watcher_following", store.first("follows", "user_id", userId, "follower_id", viewer) != null);
    }

    /** user/post_like/get_post_like_users: post_id, last_id (a liker's id); newest like first. */
    Object likers(Req r) throws Req.Expired {
        String uid = r.uid();
        List<JsonObject> likes = store.where("likes", "post_id", r.p("post_id"));
        JsonArray out = new JsonArray();
        boolean after = r.p("last_id").isEmpty();
        for (int i = likes.size() - 1; i >= 0 && out.size() < PAGE; i--) {
            if (after) {
                JsonObject p = person(uid, s(likes.get(i), "user_id"));
                p.addProperty("time", s(likes.get(i), "time"));
                out.add(p);
            }
            if (s(likes.get(i), "user_id").equals(r.p("last_id"))) after = true;
        }
        return out.size() == 0 ? Req.fail("No likes found") : Req.ok(out);
    }

    Object dislike(Req r) throws Req.Expired {
        String uid = r.uid();
        JsonObject l = store.first("likes", "post_id", r.p("post_id"), "user_id", uid);
        if (l == null) return Req.fail("You have not liked this post");
        store.remove("likes", l);
        return Req.ok("Post unliked", Req.obj("likes", count("likes", "post_id", r.p("post_id"))));
    }

    Object addBookmark(Req r) throws Req.Expired {
        String uid = r.uid();
        if (livePost(r.p("post_id")) == null) return Req.fail("This post is no longer available");
        if (store.first("post_bookmarks", "post_id", r.p("post_id"), "user_id", uid) == null)
            store.add("post_bookmarks", Req.obj("post_id", r.p("post_id"), "user_id", uid, "area", r.p("area")));
        return Req.ok("Saved to your notes", Req.obj());
    }

    Object removeBookmark(Req r) throws Req.Expired {
        JsonObject b = store.first("post_bookmarks", "post_id", r.p("post_id"), "user_id", r.uid());
        if (b == null) return Req.fail("This post is not in your notes");
        store.remove("post_bookmarks", b);
        return Req.ok("Removed from your notes", Req.obj());
    }

    Object hide(Req r) throws Req.Expired {
        String uid = r.uid();
        if (livePost(r.p("post_id")) == null) return Req.fail("This post is no longer available");
        store.add("hidden_posts", Req.obj("post_id", r.p("post_id"), "user_id", uid));
        return Req.ok("Post hidden", Req.obj());
    }

    /** user/post_delete/delete_post: only the post's owner or a moderator. */
    Object delete(Req r) throws Req.Expired {
        JsonObject u = r.user();
        JsonObject p = livePost(r.p("post_id"));
        if (p == null) return Req.fail("This post is no longer available");
        if (!s(p, "user_id").equals(s(u, "id")) && !"1".equals(s(u, "is_moderate"))) return Req.fail("You can delete only your own posts");
        p.addProperty("deleted", "1");
        return Req.ok("Post deleted", Req.obj());
    }

    Object reportReasons(Req r) throws Req.Expired {
        r.uid();
        return Req.ok(Req.obj("report_reasons", store.list("report_reasons")));
    }

    Object report(Req r) throws Req.Expired {
        String uid = r.uid();
        if (livePost(r.p("post_id")) == null) return Req.fail("This post is no longer available");
        if (store.find("report_reasons", r.p("reason_id")) == null) return Req.fail("Please select a reason");
        if (store.first("reports", "post_id", r.p("post_id"), "user_id", uid) != null) return Req.fail("You have already reported this post");
        store.add("reports", Req.obj("post_id", r.p("post_id"), "user_id", uid, "reason_id", r.p("reason_id"), "comment", r.p("comment")));
        return Req.ok("Thank you, the post has been reported", Req.obj());
    }

    Object pin(Req r) throws Req.Expired {
        r.uid();
        JsonObject p = livePost(r.p("post_id"));
        if (p == null) return Req.fail("This post is no longer available");
        p.addProperty("pinned_post", r.path.toLowerCase().endsWith("remove") ? "" : "1");
        return Req.ok("Done", Req.obj("pinned_post", s(p, "pinned_post")));
    }

    // ---- comments, posts, MCQ ----

    private JsonObject comment(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.add("owner_info", owner(s(c, "user_id")));
        o.add("post_owner_info", owner(s(c, "user_id")));
        o.addProperty("name", s(o.getAsJsonObject("owner_info"), "name"));
        o.addProperty("profile_picture", s(o.getAsJsonObject("owner_info"), "profile_picture"));
        return o;
    }

    /** user/post_comment/add_comment: post_id, comment, parent_id (a reply), file. */
    Object addComment(Req r) throws Req.Expired {
        String uid = r.uid();
        JsonObject p = livePost(r.p("post_id"));
        if (p == null) return Req.fail("This post is no longer available");
        if (r.p("comment").trim().isEmpty() && !r.files.containsKey("file")) return Req.fail("Please write a comment");
        JsonObject c = store.add("comments", Req.obj("post_id", r.p("post_id"), "user_id", uid, "comment", r.p("comment"),
                "parent_id", r.p("parent_id"), "file", r.files.containsKey("file") ? saveFile.apply("comments", r.files.get("file")) : r.p("file"),
                "creation_time", System.currentTimeMillis()));
        notify(s(p, "user_id"), uid, "post_comment", r.p("post_id"), s(c, "id"), "commented on your post");
        return Req.ok("Comment added", comment(c));
    }

    /** user/post_comment/get_post_comment: post_id, parent_id, last_comment_id; oldest first. */
    Object comments(Req r) throws Req.Expired {
        r.uid();
        JsonArray out = new JsonArray();
        boolean after = r.p("last_comment_id").isEmpty();
        for (JsonObject c : store.where("comments", "post_id", r.p("post_id"))) {
            if (after && s(c, "parent_id").equals(r.p("parent_id"))) out.add(comment(c));
            if (s(c, "id").equals(r.p("last_comment_id"))) after = true;
        }
        return out.size() == 0 ? Req.fail("No comments found") : Req.ok(out);
    }

    /** user/post_comment/get_single_comment_data: comment_id. */
    Object singleComment(Req r) {
        JsonObject c = store.find("comments", r.p("comment_id"));
        return c == null ? Req.fail("Comment not found") : Req.ok(comment(c));
    }

    /** "file": a multipart upload, a URL, or (as NewPostFragment sends its uploads) a JSON list of {file_type, link, file_info}. */
    private JsonArray files(Req r) {
        JsonArray files = new JsonArray();
        if (r.p("file").trim().startsWith("[")) {
            for (JsonElement e : new JsonParser().parse(r.p("file")).getAsJsonArray()) {
                JsonObject f = e.getAsJsonObject();
                files.add(Req.obj("link", s(f, "link"), "file_type", s(f, "file_type"), "file_info", s(f, "file_info")));
            }
            return files;
        }
        Req.Upload up = r.files.get("file");
        String link = up != null ? saveFile.apply("feeds", up) : r.p("file");
        if (!link.isEmpty()) {
            String name = link.substring(link.lastIndexOf('/') + 1);
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            String type = ext.matches("png|jpe?g|gif|webp") ? "image" : ext.matches("mp4|m3u8|mov") ? "video" : ext;
            files.add(Req.obj("link", link, "file_type", type, "file_info", name));
        }
        return files;
    }

    private JsonObject newPost(String uid, Req r, String type, JsonObject data) {
        JsonObject p = Req.obj("user_id", uid, "post_type", type, "post_tag", r.p("post_tag"), "post_headline", "",
                "location", r.p("location"), "subject_id", r.p("subject_id"), "creation_time", System.currentTimeMillis(), "post_data", data);
        store.add("posts", p);
        data.addProperty("id", s(p, "id"));
        return post(uid, p);
    }

    /** user/post_text/add_post: text, post_type, post_tag, file (multipart or a URL). */
    Object addPost(Req r) throws Req.Expired {
        String uid = r.uid();
        if (r.p("text").trim().isEmpty() && !r.files.containsKey("file") && r.p("file").isEmpty()) return Req.fail("Please write something to post");
        String type = r.p("post_type").isEmpty() ? "user_post_type_normal" : r.p("post_type");
        String textType = r.p("text").matches("(?s).*(youtube\\.com/watch\\?v=|youtu\\.be/).*") ? "youtube_text" : "text";
        return Req.ok("Posted", newPost(uid, r, type, Req.obj("text", r.p("text"), "post_text_type", textType, "post_file", files(r))));
    }

    /** user/Post_mcq/add_mcq: question, answer_one..answer_five, right_answer (1-5). */
    Object addMcq(Req r) throws Req.Expired {
        String uid = r.uid();
        if (r.p("question").trim().isEmpty() || r.p("answer_one").isEmpty() || r.p("answer_two").isEmpty())
            return Req.fail("A question and at least two answers are required");
        if (!r.p("right_answer").matches("[1-5]") || r.p(OPTIONS[Integer.parseInt(r.p("right_answer")) - 1]).isEmpty())
            return Req.fail("Please choose the right answer");
        JsonObject d = Req.obj("question", r.p("question"), "right_answer", r.p("right_answer"), "post_file", files(r));
        for (String o : OPTIONS) d.addProperty(o, r.p(o));
        return Req.ok("Posted", newPost(uid, r, "user_post_type_mcq", d));
    }

    /** user/post_mcq/answer_post_mcq: mcq_id (= post_data.id), answer 1-5; once per user, not on one's own. */
    Object answerMcq(Req r) throws Req.Expired {
        String uid = r.uid();
        JsonObject p = livePost(r.p("mcq_id"));
        if (p == null || !p.getAsJsonObject("post_data").has("question")) return Req.fail("MCQ not found");
        if (s(p, "user_id").equals(uid)) return Req.fail("User cannot attempt his own MCQ");
        if (store.first("mcq_answers", "post_id", s(p, "id"), "user_id", uid) != null) return Req.fail("You have already answered this MCQ");
        if (!r.p("answer").matches("[1-5]")) return Req.fail("Please choose an answer");
        store.add("mcq_answers", Req.obj("post_id", s(p, "id"), "user_id", uid, "answer", r.p("answer")));
        return Req.ok("Answer submitted", post(uid, p));
    }

    // ---- doubts (post_type user_post_type_doubt, answered by an expert) ----

    /** doubt_mgmt/doubt_mgmt/expert_action_to_assigned_doubt: expert_id, post_id, status 2 accept, 6 reject, 9 close. */
    Object doubtAction(Req r) throws Req.Expired {
        JsonObject u = r.user();
        JsonObject p = livePost(r.p("post_id"));
        if (p == null || !"user_post_type_doubt".equals(s(p, "post_type"))) return Req.fail("Doubt not found");
        if (!"1".equals(s(u, "is_expert"))) return Req.fail("Only an expert can act on a doubt");
        String status = r.p("status"), now = s(p, "expert_mapping_status");
        boolean ok = status.equals("2") || status.equals("6") ? now.equals("1") : status.equals("9") && now.matches("[237]");
        if (!ok) return Req.fail("This action is not possible on this doubt now");
        p.addProperty("expert_mapping_status", status);
        p.addProperty("expert_id", s(u, "id"));
        if (status.equals("2")) p.addProperty("display_close_button", "1");
        return Req.ok(status.equals("2") ? "Doubt accepted" : status.equals("6") ? "Doubt rejected" : "Doubt closed", post(s(u, "id"), p));
    }

    /** doubt_mgmt/doubt_mgmt/make_a_doubt_public: expert_id, post_id. */
    Object makeDoubtPublic(Req r) throws Req.Expired {
        r.uid();
        JsonObject p = livePost(r.p("post_id"));
        if (p == null || !"user_post_type_doubt".equals(s(p, "post_type"))) return Req.fail("Doubt not found");
        p.addProperty("is_doubt_publish", "1");
        return Req.ok("The doubt is now public", Req.obj("is_doubt_publish", "1"));
    }

    /** fanwall/live_stream/top_video_stream: the live stream on now (collection live_streams: user_id, hls, is_live). */
    Object liveStream(Req r) throws Req.Expired {
        r.uid();
        JsonObject live = store.first("live_streams", "is_live", "1");
        if (live == null) return Req.fail("No live stream now");
        JsonObject by = owner(s(live, "user_id"));
        return Req.ok(Req.obj("hls", s(live, "hls"), "id", s(by, "id"), "name", s(by, "name"), "profile_picture", s(by, "profile_picture")));
    }

    /** user/registration/get_all_category_db: the exam streams (main_category) and their sub-categories. */
    Object categories(Req r) {
        return Req.ok(Req.obj("main_category", store.list("exam_streams"), "sub_category", store.list("exam_sub_streams")));
    }

    // ---- the feed's cards: people, experts, banner, suggested videos and courses ----

    /** fanwall/people_you_may_know/get_list: users (not experts) the user does not follow yet. */
    Object peopleYouMayKnow(Req r) throws Req.Expired {
        String uid = r.uid();
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("users")) {
            String id = s(e.getAsJsonObject(), "id");
            if (!id.equals(uid) && !"1".equals(s(e.getAsJsonObject(), "is_expert"))
                    && store.first("follows", "user_id", id, "follower_id", uid) == null) out.add(person(uid, id));
        }
        return Req.ok(out);
    }

    /** user/user_follow/mme_expert_list: the experts, followed or not. */
    Object experts(Req r) throws Req.Expired {
        String uid = r.uid();
        JsonArray out = new JsonArray();
        for (JsonObject u : store.where("users", "is_expert", "1")) if (!s(u, "id").equals(uid)) out.add(person(uid, s(u, "id")));
        return Req.ok(out);
    }

    /** fanwall/Fan_wall_banner/get_fan_wall_banner: the banners (Banner). */
    Object banners(Req r) throws Req.Expired {
        r.uid();
        return Req.ok(store.list("banner_list"));
    }

    /** fanwall/Fan_wall_banner/update_banner_hit_count: banner_id. */
    Object bannerHit(Req r) throws Req.Expired {
        r.uid();
        JsonObject b = store.find("banner_list", r.p("banner_id"));
        if (b == null) return Req.fail("Banner not found");
        b.addProperty("hits", String.valueOf((s(b, "hits").isEmpty() ? 0 : Integer.parseInt(s(b, "hits"))) + 1));
        return Req.ok(Req.obj("hits", s(b, "hits")));
    }

    /** video/Video_channel/get_videos_for_tag_list: the suggested videos (Video: video_title, URL, video_type ...). */
    Object suggestedVideos(Req r) throws Req.Expired {
        String uid = r.uid();
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (!"1".equals(s(v, "suggested"))) continue;
            out.add(Req.obj("id", s(v, "id"), "video_title", s(v, "title"), "thumbnail_url", s(v, "thumbnail_url"),
                    "video_type", s(v, "video_type").isEmpty() ? "0" : s(v, "video_type"), "URL", s(v, "file_url"),
                    "is_viewed", store.first("video_views", "video_id", s(v, "id"), "user_id", uid) != null ? "1" : "0",
                    "views", count("video_views", "video_id", s(v, "id"))));
        }
        return Req.ok(out);
    }

    /** video/Video_channel/add_video_counter: user_id, video_id. */
    Object videoViewed(Req r) throws Req.Expired {
        String uid = r.uid();
        if (store.first("video_views", "video_id", r.p("video_id"), "user_id", uid) == null)
            store.add("video_views", Req.obj("video_id", r.p("video_id"), "user_id", uid));
        return Req.ok(Req.obj("views", count("video_views", "video_id", r.p("video_id"))));
    }

    /** courses/course/get_course_list: the courses as the feed's course card shows them. */
    Object courseList(Req r) throws Req.Expired {
        r.uid();
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("courses")) {
            JsonObject c = e.getAsJsonObject();
            out.add(Req.obj("id", s(c, "id"), "title", s(c, "title"), "description", s(c, "description"), "cover_image", s(c, "cover_image")));
        }
        return Req.ok(out);
    }

    /** user/user_follow/user_profile/<id>: the person (People) and their newest posts ("posts"). */
    Object userProfile(Req r) throws Req.Expired {
        String uid = r.uid();
        String id = r.p("path_id");
        if (store.find("users", id) == null) return Req.fail("User not found");
        JsonObject out = person(uid, id);
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : store.where("posts", "user_id", id)) if (!"1".equals(s(p, "deleted"))) posts.add(p);
        posts.sort((a, b) -> Long.compare(millis(b), millis(a)));
        JsonArray list = new JsonArray();
        for (int i = 0; i < posts.size() && i < FEED_PAGE; i++) list.add(post(uid, posts.get(i)));
        out.add("posts", list);
        return Req.ok(out);
    }

    // ---- follows, notifications ----

    /** user/user_follow/follow_user, unfollow_user: user_id = the person, follower_id = me. */
    Object follow(Req r) throws Req.Expired {
        String me = r.uid();
        String target = r.p("user_id");
        if (store.find("users", target) == null) return Req.fail("User not found");
        if (target.equals(me)) return Req.fail("You cannot follow yourself");
        JsonObject f = store.first("follows", "user_id", target, "follower_id", me);
        if (r.path.toLowerCase().endsWith("unfollow_user")) {
            if (f == null) return Req.fail("You are not following this user");
            store.remove("follows", f);
            return Req.ok("Unfollowed", Req.obj("followers_count", count("follows", "user_id", target)));
        }
        if (f == null) {
            store.add("follows", Req.obj("user_id", target, "follower_id", me));
            notify(target, me, "following", "", "", "started following you");
        }
        return Req.ok("Following", Req.obj("followers_count", count("follows", "user_id", target)));
    }

    /** notification_genrator/activity_logger/get_user_activities: newest first, 10 after last_activity_id. */
    Object notifications(Req r) throws Req.Expired {
        List<JsonObject> mine = store.where("notifications", "user_id", r.uid());
        JsonArray out = new JsonArray();
        boolean after = r.p("last_activity_id").isEmpty();
        for (int i = mine.size() - 1; i >= 0 && out.size() < PAGE; i--) {
            if (after) out.add(mine.get(i));
            if (s(mine.get(i), "id").equals(r.p("last_activity_id"))) after = true;
        }
        return out.size() == 0 ? Req.fail("No notifications found") : Req.ok(out);
    }

    Object notificationCount(Req r) throws Req.Expired {
        int n = 0;
        for (JsonObject o : store.where("notifications", "user_id", r.uid())) if ("0".equals(s(o, "view_state"))) n++;
        return Req.ok(Req.obj("counter", n));
    }

    /** make_activity_viewed (id) and set_all_read. */
    Object markRead(Req r) throws Req.Expired {
        for (JsonObject o : store.where("notifications", "user_id", r.uid())) {
            if (r.p("id").isEmpty() || s(o, "id").equals(r.p("id"))) o.addProperty("view_state", "1");
        }
        return Req.ok(Req.obj());
    }
}
