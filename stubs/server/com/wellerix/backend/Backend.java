/*
 * Stand-in for the app's HTTP backend (the ".../index.php/data_model/..." service on the app's fixed
 * hosts, which can't be had), written from the app's own calls: webinterface/APIInterface, Utils/
 * WebInterface and the Ion URLs in Feeds/** and elsewhere. It runs on 127.0.0.1 with an in-memory store
 * seeded from stubs/server/backend-seed.json. Routes match the path after "index.php/" (whatever root
 * comes before it), case-insensitively. Also: POST /upload/<folder> (multipart "file"), GET /files/...
 * and GET /example-bucket/... (the same files, under the app's S3 bucket path).
 */
package com.wellerix.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {

    static final Path DEFAULT_SEED = Paths.get("stubs/server/backend-seed.json");

    interface Handler {
        /** A JsonObject is sent as JSON, a String as an HTML page. */
        Object handle(Req r) throws Exception;
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Store store = new Store();
    private final Files files = new Files();

    private Backend(int port, Path seed) throws IOException {
        store.load(seed);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
        routes();
    }

    /** Starts a server on the port (0 = any free port) with the default seed file. */
    public static Backend start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    public static Backend start(int port, Path seedFile) throws IOException {
        Backend b = new Backend(port, seedFile);
        b.server.start();
        return b;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(b.baseUrl());
    }

    /** The routing table: path after "index.php/data_model/", lower case. */
    private void routes() {
        UserApi user = new UserApi(store);
        on("user/registration", user::register);
        on("user/registration/login_authentication", user::login);
        on("user/user_profile/user_profile_with_token", user::profile);
        on("user/registration/get_active_user", user::activeUser);
        on("user/mobile_auth/send_otp", user::sendSignupOtp);
        on("user/mobile_auth/send_otp_for_change_password", user::sendResetOtp);
        on("user/mobile_auth/send_otp_for_mobile_change", user::sendMobileChangeOtp);
        on("user/user_mobile_change/update_mobile_number", user::updateMobile);
        on("user/registration/update_password_via_otp", user::updatePassword);
        on("user/registration/get_country", user::countries);
        on("user/registration/get_states", user::states);
        on("user/registration/get_cities", user::cities);
        on("user/user_queries/feedback", user::feedback);
        on("user/profile_picture/update_profile_picture", user::profilePicture);

        CourseApi course = new CourseApi(store);
        on("fanwall/master_hit/content", course::masterHit);
        on("fanwall/master_hit/quiz", course::quizzes);
        on("courses/course/get_landing_page_data_exam", course::landing);
        on("courses/my_courses/get_list_of_my_courses", course::myCourses);
        on("common/common", course::common);
        for (String v : new String[]{"", "_individual"}) {
            on("courses/exam/get_video_data" + v, course::videoLayer);
            on("courses/exam/get_pdf_data" + v, course::pdfLayer);
            on("courses/exam/get_test_data" + v, course::testLayer);
        }
        on("courses/course/subject_lists", course::subjects);
        on("courses/course/topic_lists", course::topics);
        on("courses/test_series/get_test_series_with_id", course::testSeries);
        on("courses/test_series/save_test", course::saveTest);
        on("courses/test_series_v2/save_test", course::saveTest);
        for (String v : new String[]{"", "_v3", "_v4"}) on("courses/test_series/get_test_series_basic_result" + v, course::basicResult);
        on("courses/test_series/get_test_series_result", course::solution);
        on("courses/test_series_result/get_top_100", course::top100);
        on("courses/course/bookmark_list", course::bookmarks);
        on("courses/exam/markcomplete", course::markComplete);
        on("courses/course/update_course_spent_time", course::spentTime);
        on("fanwall/fan_wall/aws_create_video_link", r -> course.videoLink(r, baseUrl()));
        on("fanwall/fan_wall/on_request_create_video_link", r -> course.videoLinkObject(r, baseUrl()));
        on("fanwall/fan_wall/create_link", r -> course.liveLink(r, baseUrl()));
        on("courses/exam/get_video_timeframes", course::timeFrames);
        on("courses/exam/set_video_bookmark", course::setTimeFrame);
        on("courses/course/live_classes_list", course::liveClasses);
        on("courses/course/apply_coupon_code", course::applyCoupon);
        on("courses/course/initialize_course_transaction", course::initTransaction);
        on("courses/course/complete_course_transaction", course::completeTransaction);
        QbankApi qbank = new QbankApi(store, course);
        on("courses/custom_qbank/check_qbank", qbank::check);
        on("courses/custom_qbank/get_qbank_subject_v2", qbank::subjects);
        on("courses/custom_qbank/get_tags_list", qbank::tags);
        on("courses/custom_qbank/create_qbank", qbank::create);
        on("courses/custom_qbank/get_test_series_with_id_app", qbank::questions);
        on("courses/custom_qbank/save_quiz", qbank::save);
        on("courses/custom_qbank/get_test_series_result", qbank::result);
        on("courses/custom_qbank/discard_qbank", qbank::discard);

        WebPages web = new WebPages(store, course);
        on("courses/test_web/view", web::view);
        on("courses/test_web/submit", web::submit);
        on("courses/test_web/result", web::result);
        on("courses/test_web/open_view_from_quesion", web::question);
        on("courses/test_web/bookmark_question", web::bookmarkQuestion);
        on("fanwall/fan_wall/bookmark_list", course::savedList);

        FeedApi feed = new FeedApi(store, (folder, up) -> files.store(folder, up, baseUrl()));
        on("fanwall/fan_wall/get_fan_wall_for_user", feed::feed);
        on("fanwall/fan_wall/get_single_post_data_for_user", feed::single);
        on("user/post_like/like_post", feed::like);
        on("user/post_like/dislike_post", feed::dislike);
        on("user/post_like/get_post_like_users", feed::likers);
        on("user/post_bookmarks/add_to_bookmarks", feed::addBookmark);
        on("user/post_bookmarks/remove_from_bookmarks", feed::removeBookmark);
        on("user/post_hide/hide_post", feed::hide);
        on("user/post_delete/delete_post", feed::delete);
        on("user/post_report_abuse/get_all_report_reasons", feed::reportReasons);
        on("user/post_report_abuse/report", feed::report);
        on("user/post_pinning/pin_a_post", feed::pin);
        on("user/post_pinning/pin_a_post_remove", feed::pin);
        on("user/post_comment/add_comment", feed::addComment);
        on("user/post_comment/get_post_comment", feed::comments);
        on("user/post_comment/get_single_comment_data", feed::singleComment);
        on("user/post_text/add_post", feed::addPost);
        on("user/post_mcq/add_mcq", feed::addMcq);
        on("user/post_mcq/answer_post_mcq", feed::answerMcq);
        on("doubt_mgmt/doubt_mgmt/expert_action_to_assigned_doubt", feed::doubtAction);
        on("doubt_mgmt/doubt_mgmt/make_a_doubt_public", feed::makeDoubtPublic);
        on("fanwall/live_stream/top_video_stream", feed::liveStream);
        on("user/registration/get_all_category_db", feed::categories);
        on("fanwall/people_you_may_know/get_list", feed::peopleYouMayKnow);
        on("user/user_follow/mme_expert_list", feed::experts);
        on("fanwall/fan_wall_banner/get_fan_wall_banner", feed::banners);
        on("fanwall/fan_wall_banner/update_banner_hit_count", feed::bannerHit);
        on("video/video_channel/get_videos_for_tag_list", feed::suggestedVideos);
        on("video/video_channel/add_video_counter", feed::videoViewed);
        on("courses/course/get_course_list", feed::courseList);
        on("user/user_follow/user_profile", feed::userProfile);
        on("user/user_follow/follow_user", feed::follow);
        on("user/user_follow/unfollow_user", feed::follow);
        on("notification_genrator/activity_logger/get_user_activities", feed::notifications);
        on("notification_genrator/activity_logger/all_notification_counter", feed::notificationCount);
        on("notification_genrator/activity_logger/make_activity_viewed", feed::markRead);
        on("notification_genrator/activity_logger/set_all_read", feed::markRead);
    }

    private void on(String route, Handler h) {
        routes.put(route, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/pages/")) {
                send(ex, 200, WebPages.plain(path));
                return;
            }
            if (path.startsWith("/files/")) {
                files.get(ex, path.substring("/files/".length()));
                return;
            }
            if (path.startsWith("/example-bucket/")) {   // the app's S3 bucket (video downloads)
                files.get(ex, path.substring("/example-bucket/".length()));
                return;
            }
            Req r = new Req(ex, store);
            if (path.startsWith("/upload/")) {
                send(ex, 200, files.upload(r, path.substring("/upload/".length()), baseUrl()));
                return;
            }
            int i = path.toLowerCase(Locale.ROOT).indexOf("index.php/");
            String route = i < 0 ? "" : path.substring(i + "index.php/".length()).toLowerCase(Locale.ROOT)
                    .replaceFirst("^/*data_model/", "").replaceAll("/+$", "");
            Handler h = routes.get(route);
            if (h == null && route.contains("/")) {   // e.g. get_active_user/<id>
                h = routes.get(route.substring(0, route.lastIndexOf('/')));
                r.params.put("path_id", route.substring(route.lastIndexOf('/') + 1));
            }
            if (h == null) {
                send(ex, 404, Req.fail("Unknown endpoint " + path));
                return;
            }
            Object out;
            try {
                synchronized (store) {
                    out = h.handle(r);
                }
            } catch (Req.Expired e) {
                out = Req.expired();
            }
            send(ex, 200, out);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, Req.fail("Server error: " + e));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int code, Object body) throws IOException {
        boolean html = body instanceof String;
        byte[] bytes = body.toString().replace("{base}", baseUrl(ex)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
        send(ex, code, bytes);
    }

    /** Seed URLs are written "{base}/files/..."; they are sent with this server's base URL. */
    private static String baseUrl(HttpExchange ex) {
        return "http://127.0.0.1:" + ex.getLocalAddress().getPort();
    }

    static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Files uploaded through /upload/ plus a few generated media placeholders, served under /files/. */
    static final class Files {
        private final Map<String, byte[]> stored = new HashMap<>();

        synchronized JsonObject upload(Req r, String folder, String baseUrl) {
            Req.Upload f = r.files.get("file");
            if (f == null) return Req.fail("No file");
            return Req.ok("Uploaded", Req.obj("url", store(folder, f, baseUrl)));
        }

        /** Keeps the file; returns its URL. */
        synchronized String store(String folder, Req.Upload f, String baseUrl) {
            String key = folder.replaceAll("/+$", "") + "/" + System.nanoTime() + "_" + f.name.replaceAll("[^A-Za-z0-9._-]", "_");
            stored.put(key, f.bytes);
            return baseUrl + "/files/" + key;
        }

        void get(HttpExchange ex, String key) throws IOException {
            byte[] b;
            synchronized (this) {
                b = stored.get(key);
            }
            if (b == null) b = Media.placeholder(key);
            if (b == null) {
                send(ex, 404, Req.fail("No such file"));
                return;
            }
            ex.getResponseHeaders().set("Content-Type", Media.type(key));
            send(ex, 200, b);
        }
    }
}
