/*
 * Part of the stand-in for the app's HTTP backend (see Backend): home master hit, course landing
 * pages and layers (subjects, topics, videos, PDFs, tests), tests and results, bookmarks, video
 * progress and links, time frames, coupons, payments (a course is bought only through
 * initialize_course_transaction + complete_course_transaction), live classes.
 * Catalogue collections (seed): categories, courses, subjects, topics, videos, pdfs, tests (with
 * questions), coupons, announcements, banner_list, live_classes. Per-user collections: purchases,
 * transactions, bookmarks, video_status, video_bookmarks, course_time, results.
 */
package com.wellerix.backend;

import static com.wellerix.backend.Req.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class CourseApi {

    private static final long DAY_S = 24L * 60 * 60;

    private final Store store;

    CourseApi(Store store) {
        this.store = store;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- purchase state ----

    JsonObject purchase(String uid, String courseId) {
        JsonObject p = store.first("purchases", "user_id", uid, "course_id", courseId);
        return p != null && Long.parseLong(s(p, "expiry_date")) > now() ? p : null;
    }

    /** The access rule the app applies too: unlocked item, bought course, or free course. */
    boolean canOpen(String uid, JsonObject item) {
        JsonObject course = store.find("courses", s(item, "course_id"));
        return !"1".equals(s(item, "is_locked")) || purchase(uid, s(item, "course_id")) != null
                || (course != null && "0".equals(s(course, "course_sp")));
    }

    /** A course as Course_list reads it, with this user's purchase fields. */
    JsonObject course(String uid, JsonObject c) {
        JsonObject o = c.deepCopy();
        JsonObject p = store.first("purchases", "user_id", uid, "course_id", s(c, "id"));
        o.addProperty("is_purchased", p != null ? "1" : "0");
        o.addProperty("expiry_date", s(p, "expiry_date"));
        o.addProperty("purchased_date", s(p, "purchased_date"));
        JsonObject t = store.first("course_time", "user_id", uid, "course_id", s(c, "id"));
        o.addProperty("course_time_spent", t == null ? "0" : s(t, "seconds"));
        return o;
    }

    // ---- home ----

    /** fanwall/master_hit/content: the home dashboard. */
    Object masterHit(Req r) throws Req.Expired {
        String uid = r.uid();
        JsonObject d = new JsonObject();
        JsonArray videos = new JsonArray();
        for (JsonElement e : store.list("videos")) {
            if ("1".equals(s(e.getAsJsonObject(), "suggested"))) videos.add(item(uid, e.getAsJsonObject(), "video"));
        }
        JsonArray tests = new JsonArray();
        int attempted = 0;
        for (JsonElement e : store.list("tests")) {
            JsonObject t = e.getAsJsonObject();
            if (store.first("results", "user_id", uid, "test_series_id", s(t, "id")) != null) attempted++;
            if ("1".equals(s(t, "suggested"))) tests.add(item(uid, t, "test"));
        }
        int completed = store.where("video_status", "user_id", uid).stream().mapToInt(v -> "2".equals(s(v, "status")) ? 1 : 0).sum();
        d.addProperty("test_progress", percent(attempted, store.list("tests").size()));
        d.addProperty("course_progress", percent(completed, store.list("videos").size()));
        JsonObject quiz = quizOfDay();
        JsonObject result = quiz == null ? null : lastResult(uid, s(quiz, "id"));
        d.addProperty("is_report", result != null ? "1" : "0");
        d.addProperty("test_segment_id", s(result, "id"));
        d.add("quiz_of_day", quiz == null ? new JsonObject() : Req.obj("id", s(quiz, "id"), "description", s(quiz, "description")));
        d.add("suggested_videos", videos);
        d.add("suggested_tests", tests);
        d.add("announcements", store.list("announcements"));
        d.add("banner_list", store.list("banner_list"));
        d.add("subject_list", store.list("subjects"));
        d.add("test_type_list", new JsonArray());
        d.add("expert_list", new JsonArray());
        d.add("course_type_master", store.list("categories"));
        d.addProperty("daily_visual", "");
        d.addProperty("daily_visual_text", "");
        return Req.ok(d);
    }

    private static String percent(int part, int whole) {
        return whole == 0 ? "0" : String.valueOf(part * 100 / whole);
    }

    private JsonObject quizOfDay() {
        List<JsonObject> quizzes = store.where("tests", "quiz_of_day", "1");
        return quizzes.isEmpty() ? null : quizzes.get(quizzes.size() - 1);
    }

    private JsonObject lastResult(String uid, String testId) {
        JsonObject last = null;
        for (JsonObject res : store.where("results", "user_id", uid)) if (s(res, "test_series_id").equals(testId)) last = res;
        return last;
    }

    /** fanwall/master_hit/quiz: the quiz-of-the-day archive. */
    Object quizzes(Req r) throws Req.Expired {
        String uid = r.uid();
        JsonArray list = new JsonArray();
        for (JsonObject q : store.where("tests", "quiz_of_day", "1")) {
            JsonObject res = lastResult(uid, s(q, "id"));
            list.add(Req.obj("id", s(q, "id"), "lastupdated", s(q, "lastupdated"), "noofques", questions(q).size(),
                    "is_report", res != null ? "1" : "0", "test_segment_id", s(res, "id")));
        }
        return Req.ok(Req.obj("quiz_of_day", list));
    }

    // ---- courses ----

    /** course/get_landing_page_data_exam: courses of a type (COURSE/QUESTION/INDIVIDUAL) by category. */
    Object landing(Req r) throws Req.Expired {
        String uid = r.uid();
        String type = r.p("type").isEmpty() ? "COURSE" : r.p("type");
        JsonArray out = new JsonArray();
        for (JsonElement ce : store.list("categories")) {
            JsonObject cat = ce.getAsJsonObject();
            JsonArray courses = new JsonArray();
            for (JsonObject c : store.where("courses", "category_id", s(cat, "id"))) {
                if (s(c, "type").equalsIgnoreCase(type)) courses.add(course(uid, c));
            }
            if (courses.size() > 0) out.add(Req.obj("category_info", cat, "course_list", courses));
        }
        return Req.ok(out);
    }

    /** my_courses/get_list_of_my_courses: the user's bought courses. */
    Object myCourses(Req r) throws Req.Expired {
        String uid = r.uid();
        JsonArray list = new JsonArray();
        for (JsonObject p : store.where("purchases", "user_id", uid)) {
            JsonObject c = store.find("courses", s(p, "course_id"));
            if (c != null && (!"1".equals(r.p("emi_due_course")) || emiDue(p))) list.add(course(uid, c));
        }
        return Req.ok(Req.obj("course_list", list));
    }

    /** A purchase paid in instalments whose next one (emi_due_date, seconds) has come. */
    private boolean emiDue(JsonObject purchase) {
        return s(purchase, "emi_due_date").matches("\\d+") && Long.parseLong(s(purchase, "emi_due_date")) <= now();
    }

    /** Common/common: app-wide flags; the EMI popup when one of the user's instalments is due. */
    Object common(Req r) throws Req.Expired {
        String uid = r.uid();
        boolean due = false;
        for (JsonObject p : store.where("purchases", "user_id", uid)) due |= emiDue(p);
        return Req.ok(Req.obj("show_emi_due_popup", due ? "1" : "0"));
    }

    Object videoLayer(Req r) throws Req.Expired {
        return layer(r, "videos");
    }

    Object pdfLayer(Req r) throws Req.Expired {
        return layer(r, "pdfs");
    }

    Object testLayer(Req r) throws Req.Expired {
        return layer(r, "tests");
    }

    /**
     * exam/get_{video,pdf,test}_data[_individual]: with a topic_id/sub_id the items under that topic or
     * subject (data.list of Child); with a subject_id the subject's topics; else the course's subjects.
     * Subject/topic rows carry total[0].count of items of the kind.
     */
    private Object layer(Req r, String kind) throws Req.Expired {
        String uid = r.uid();
        String courseId = !r.p("id").isEmpty() ? r.p("id") : r.p("course_id");
        String parent = !r.p("topic_id").isEmpty() ? r.p("topic_id") : r.p("sub_id");
        String subject = "135".equals(r.p("subject_id")) ? "" : r.p("subject_id");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : store.list(kind)) {
            JsonObject it = e.getAsJsonObject();
            if (courseId.isEmpty() || s(it, "course_id").equals(courseId)) items.add(it);
        }
        JsonArray list = new JsonArray();
        if (kind.equals("tests") && !r.p("main_cat").isEmpty() && parent.isEmpty()) {
            // test series by tabs (main_cat, course_id): the tabs are the courses that have tests,
            // the list the tests of course_id (every test when it is empty)
            JsonArray tabs = new JsonArray();
            for (JsonElement ce : store.list("courses")) {
                String cid = s(ce.getAsJsonObject(), "id");
                if (!store.where("tests", "course_id", cid).isEmpty()) tabs.add(Req.obj("id", cid, "title", s(ce.getAsJsonObject(), "title")));
            }
            for (JsonObject it : items) list.add(item(uid, it, kind));
            return Req.ok(Req.obj("tab_content", tabs, "list", list));
        }
        String layer;
        if (!parent.isEmpty()) {
            layer = "3";
            for (JsonObject it : items) {
                if (parent.equals(s(it, "topic_id")) || parent.equals(s(it, "subject_id"))) list.add(item(uid, it, kind));
            }
        } else if (!subject.isEmpty()) {
            layer = "2";
            for (JsonObject t : store.where("topics", "subject_id", subject)) list.add(group(t, items, "topic_id"));
        } else {
            layer = r.p("layer").isEmpty() ? "1" : r.p("layer");
            for (JsonObject sub : store.where("subjects", "course_id", courseId)) list.add(group(sub, items, "subject_id"));
        }
        return Req.ok(Req.obj("layer", layer, "list", list));
    }

    private static JsonObject group(JsonObject g, List<JsonObject> items, String field) {
        int n = 0;
        for (JsonObject it : items) if (s(it, field).equals(s(g, "id"))) n++;
        JsonObject o = g.deepCopy();
        if (!o.has("is_live")) o.addProperty("is_live", "0");
        JsonArray total = new JsonArray();
        total.add(Req.obj("count", n));
        o.add("total", total);
        return o;
    }

    /** A video, PDF or test with this user's state (bookmark, watch status, result). */
    JsonObject item(String uid, JsonObject it, String kind) {
        JsonObject o = it.deepCopy();
        o.remove("questions");
        boolean test = kind.startsWith("test");
        o.addProperty("is_bookmark", store.first("bookmarks", "user_id", uid, "entity_id", s(it, "id"),
                "entity_type", test ? "test_series" : "video") != null ? "1" : "0");
        if (kind.startsWith("video")) {
            JsonObject st = store.first("video_status", "user_id", uid, "video_id", s(it, "id"));
            o.addProperty("video_status", st == null ? "0" : s(st, "status"));
        }
        if (test) {
            JsonObject res = lastResult(uid, s(it, "id"));
            o.addProperty("is_report", res != null ? "1" : "0");
            o.addProperty("test_segment_id", s(res, "id"));
            o.addProperty("total_questions", String.valueOf(questions(it).size()));
        }
        return o;
    }

    /** course/subject_lists: Q-bank subjects (QBankData: id, name, name2, image). */
    Object subjects(Req r) throws Req.Expired {
        r.uid();
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("subjects")) {
            JsonObject sub = e.getAsJsonObject();
            out.add(Req.obj("id", s(sub, "id"), "name", s(sub, "title"), "name2", s(sub, "description"), "image", s(sub, "image_icon")));
        }
        return Req.ok(out);
    }

    /** course/topic_lists: topics of a subject, or of all subjects of a course. */
    Object topics(Req r) throws Req.Expired {
        r.uid();
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("topics")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject sub = store.find("subjects", s(t, "subject_id"));
            if (s(t, "subject_id").equals(r.p("subject_id")) || (sub != null && s(sub, "course_id").equals(r.p("course_id")))) {
                out.add(Req.obj("id", s(t, "id"), "topic", s(t, "title"), "topic2", s(t, "description"), "title", s(t, "title"), "image", s(t, "image_icon")));
            }
        }
        return Req.ok(out);
    }

    // ---- tests ----

    static JsonArray questions(JsonObject test) {
        return test.has("questions") ? test.getAsJsonArray("questions") : new JsonArray();
    }

    /** The test a user may open, or a status-false answer as an exception. */
    JsonObject openTest(String uid, String testId) {
        JsonObject t = store.find("tests", testId);
        if (t == null) throw new IllegalStateException("No such test");
        if (!canOpen(uid, t)) throw new IllegalArgumentException("Please purchase this course to attempt the test");
        return t;
    }

    static JsonObject basicInfo(JsonObject t) {
        int n = questions(t).size();
        String mpq = s(t, "marks_per_question").isEmpty() ? "1" : s(t, "marks_per_question");
        return Req.obj("id", s(t, "id"), "test_series_name", s(t, "test_series_name"), "marks_per_question", mpq,
                "negative_marking", s(t, "negative_marking").isEmpty() ? "0" : s(t, "negative_marking"),
                "total_questions", n, "total_marks", String.valueOf(n * Double.parseDouble(mpq)).replaceAll("\\.0$", ""),
                "time_in_mins", s(t, "time_in_mins"), "description", s(t, "description"));
    }

    /** test_series/get_test_series_with_id: QuizModel (basic_info + questions without answers). */
    Object testSeries(Req r) throws Req.Expired {
        String uid = r.uid();
        String id = !r.p("test_series_id").isEmpty() ? r.p("test_series_id") : r.p("test_id");
        try {
            JsonObject t = openTest(uid, id);
            JsonArray qs = new JsonArray();
            for (JsonElement q : questions(t)) {
                JsonObject c = q.getAsJsonObject().deepCopy();
                c.remove("answer");
                qs.add(c);
            }
            return Req.ok(Req.obj("basic_info", basicInfo(t), "question_dump", qs));
        } catch (IllegalStateException | IllegalArgumentException e) {
            return Req.fail(e.getMessage());
        }
    }

    /** Scores answers (question id -> chosen option number) and stores a result; returns it. */
    JsonObject saveResult(String uid, JsonObject t, java.util.Map<String, String> answers, String timeSpent) {
        double mpq = Double.parseDouble(basicInfo(t).get("marks_per_question").getAsString());
        double neg = Double.parseDouble(basicInfo(t).get("negative_marking").getAsString());
        int right = 0, wrong = 0, skipped = 0;
        JsonArray dump = new JsonArray();
        for (JsonElement qe : questions(t)) {
            JsonObject q = qe.getAsJsonObject();
            String a = answers.getOrDefault(s(q, "id"), "");
            if (a.isEmpty()) skipped++;
            else if (a.equals(s(q, "answer"))) right++;
            else wrong++;
            dump.add(Req.obj("question_id", s(q, "id"), "answer", a));
        }
        double marks = right * mpq - wrong * neg;
        JsonObject res = Req.obj("user_id", uid, "test_series_id", s(t, "id"), "marks", fmt(marks),
                "total_marks", basicInfo(t).get("total_marks").getAsString(), "correct_question", right,
                "incorrect_question", wrong, "unattempt", skipped, "total_question", questions(t).size(),
                "time_spent", timeSpent.isEmpty() ? "0" : timeSpent, "creation_time", System.currentTimeMillis(), "question_dump", dump);
        return store.add("results", res);
    }

    private static String fmt(double d) {
        return String.valueOf(d).replaceAll("\\.0$", "");
    }

    /** Test_series/save_test, test_series_v2/save_test: test_series_id, time_spent, question_dump [{question_id, answer}]. */
    Object saveTest(Req r) throws Req.Expired {
        String uid = r.uid();
        try {
            JsonObject t = openTest(uid, r.p("test_series_id"));
            java.util.Map<String, String> answers = new java.util.HashMap<>();
            if (!r.p("question_dump").isEmpty()) {
                for (JsonElement e : new JsonParser().parse(r.p("question_dump")).getAsJsonArray()) {
                    answers.put(s(e.getAsJsonObject(), "question_id"), s(e.getAsJsonObject(), "answer"));
                }
            }
            JsonObject res = saveResult(uid, t, answers, r.p("time_spent"));
            return Req.ok("Test submitted", Req.obj("test_segment_id", s(res, "id")));
        } catch (IllegalStateException | IllegalArgumentException e) {
            return Req.fail(e.getMessage());
        }
    }

    /** test_series/get_test_series_basic_result (+ _v3, _v4): TestDataRes of one result (test_segment_id). */
    Object basicResult(Req r) throws Req.Expired {
        String uid = r.uid();
        JsonObject res = store.find("results", r.p("test_segment_id"));
        if (res == null || !s(res, "user_id").equals(uid)) return Req.fail("No result found");
        JsonObject t = store.find("tests", s(res, "test_series_id"));
        List<JsonObject> all = bestPerUser(s(res, "test_series_id"));
        double sum = 0, best = 0;
        for (JsonObject o : all) {
            double m = Double.parseDouble(s(o, "marks"));
            sum += m;
            best = Math.max(best, m);
        }
        int rank = 1;
        for (JsonObject o : all) if (Double.parseDouble(s(o, "marks")) > Double.parseDouble(s(res, "marks"))) rank++;
        int answered = res.get("correct_question").getAsInt() + res.get("incorrect_question").getAsInt();
        JsonObject d = Req.obj("id", s(res, "id"), "test_series_name", s(t, "test_series_name"), "marks", s(res, "marks"),
                "total_marks", s(res, "total_marks"), "skip_rank", s(res, "unattempt"), "user_rank", rank,
                "avg_score", fmt(all.isEmpty() ? 0 : sum / all.size()), "best_score", fmt(best), "total_user_attempt", all.size(),
                "top_ten_list", topTen(all),
                "subject_dump", Req.obj("time_spent", s(res, "time_spent"), "total_question", s(res, "total_question"),
                        "unattempt", s(res, "unattempt"), "correct_question", s(res, "correct_question"),
                        "incorrect_question", s(res, "incorrect_question"),
                        "accuracy", answered == 0 ? "0" : String.valueOf(res.get("correct_question").getAsInt() * 100 / answered)));
        return Req.ok(d);
    }

    /** Each user's best result of a test, best first. */
    private List<JsonObject> bestPerUser(String testId) {
        java.util.Map<String, JsonObject> best = new java.util.LinkedHashMap<>();
        for (JsonObject o : store.where("results", "test_series_id", testId)) {
            JsonObject b = best.get(s(o, "user_id"));
            if (b == null || Double.parseDouble(s(o, "marks")) > Double.parseDouble(s(b, "marks"))) best.put(s(o, "user_id"), o);
        }
        List<JsonObject> out = new ArrayList<>(best.values());
        out.sort((a, b) -> Double.compare(Double.parseDouble(s(b, "marks")), Double.parseDouble(s(a, "marks"))));
        return out;
    }

    private JsonArray topTen(List<JsonObject> ranked) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < ranked.size() && i < 10; i++) {
            JsonObject o = ranked.get(i);
            JsonObject u = store.find("users", s(o, "user_id"));
            out.add(Req.obj("name", s(u, "name"), "profile_picture", s(u, "profile_picture"), "rank", i + 1,
                    "marks", s(o, "marks"), "total_marks", s(o, "total_marks")));
        }
        return out;
    }

    /** Test_series_result/get_top_100: the leaderboard of a test. */
    Object top100(Req r) throws Req.Expired {
        r.uid();
        return Req.ok(topTen(bestPerUser(r.p("test_series_id"))));
    }

    /** test_series/get_test_series_result: the solution view (questions with answers and the user's). */
    Object solution(Req r) throws Req.Expired {
        String uid = r.uid();
        JsonObject res = store.find("results", r.p("test_segment_id"));
        if (res == null || !s(res, "user_id").equals(uid)) return Req.fail("No result found");
        JsonObject t = store.find("tests", s(res, "test_series_id"));
        JsonArray qs = new JsonArray();
        for (JsonElement qe : questions(t)) {
            JsonObject q = qe.getAsJsonObject().deepCopy();
            for (JsonElement a : res.getAsJsonArray("question_dump")) {
                if (s(a.getAsJsonObject(), "question_id").equals(s(q, "id"))) q.addProperty("user_answer", s(a.getAsJsonObject(), "answer"));
            }
            qs.add(withOptionFields(q));
        }
        return Req.ok(Req.obj("basic_info", basicInfo(t), "question_dump", qs));
    }

    /** A question with its options also as option_1 .. option_n (as the solution and saved-question lists read them). */
    private static JsonObject withOptionFields(JsonObject q) {
        JsonObject o = q.deepCopy();
        int n = 1;
        if (q.has("options")) for (JsonElement opt : q.getAsJsonArray("options")) o.addProperty("option_" + n++, opt.getAsString());
        return o;
    }

    /** The test holding a question, or null. */
    JsonObject testOfQuestion(String questionId) {
        for (JsonElement te : store.list("tests")) {
            for (JsonElement qe : questions(te.getAsJsonObject())) {
                if (s(qe.getAsJsonObject(), "id").equals(questionId)) return te.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * fanwall/Fan_wall/bookmark_list: the user's saved items of a type: "question" = bookmarked
     * questions (of test_series_id when given) with options and answer; "test" = bookmarked tests.
     */
    Object savedList(Req r) throws Req.Expired {
        String uid = r.uid();
        JsonArray out = new JsonArray();
        boolean question = r.p("type").equals("question");
        for (JsonObject b : store.where("bookmarks", "user_id", uid)) {
            if (question && s(b, "entity_type").equals("question")) {
                JsonObject t = testOfQuestion(s(b, "entity_id"));
                if (t == null || (!r.p("test_series_id").isEmpty() && !s(t, "id").equals(r.p("test_series_id")))) continue;
                for (JsonElement qe : questions(t)) {
                    if (s(qe.getAsJsonObject(), "id").equals(s(b, "entity_id"))) out.add(withOptionFields(qe.getAsJsonObject()));
                }
            } else if (!question && s(b, "entity_type").equals("test_series")) {
                JsonObject t = store.find("tests", s(b, "entity_id"));
                if (t != null) out.add(Req.obj("id", s(t, "id"), "title", s(t, "test_series_name"), "thumbnail_url", s(t, "image"), "entity_type", "test_series"));
            }
        }
        return Req.ok(out);
    }

    // ---- bookmarks, progress, links ----

    /** course/bookmark_list: bookmark "add"/"remove" an entity (entity_type 1 = video, 3 = test), or "" to list. */
    Object bookmarks(Req r) throws Req.Expired {
        String uid = r.uid();
        String type = r.p("entity_type").matches("1|video") ? "video" : "test_series";
        if (r.p("bookmark").equals("add") || r.p("bookmark").equals("remove")) {
            JsonObject b = store.first("bookmarks", "user_id", uid, "entity_id", r.p("entity_id"), "entity_type", type);
            if (r.p("bookmark").equals("add")) {
                if (store.find(type.equals("video") ? "videos" : "tests", r.p("entity_id")) == null) return Req.fail("Nothing to bookmark");
                if (b == null) store.add("bookmarks", Req.obj("user_id", uid, "entity_id", r.p("entity_id"), "entity_type", type));
                return Req.ok("Successfully Bookmarked", Req.obj());
            }
            if (b != null) store.remove("bookmarks", b);
            return Req.ok("Successfully UnBookmarked", Req.obj());
        }
        JsonArray out = new JsonArray();
        for (JsonObject b : store.where("bookmarks", "user_id", uid)) {
            boolean video = s(b, "entity_type").equals("video");
            JsonObject it = store.find(video ? "videos" : "tests", s(b, "entity_id"));
            if (it == null) continue;
            JsonObject o = item(uid, it, video ? "video" : "test");
            o.addProperty("entity_type", s(b, "entity_type"));
            o.addProperty("entity_id", s(b, "entity_id"));
            if (!video) {
                o.addProperty("title", s(it, "test_series_name"));
                o.addProperty("thumbnail_url", s(it, "image"));
            }
            out.add(o);
        }
        return Req.ok(out);
    }

    /** exam/markComplete: type "1" = paused, "2" = completed (never downgraded). */
    Object markComplete(Req r) throws Req.Expired {
        String uid = r.uid();
        if (store.find("videos", r.p("video_id")) == null) return Req.fail("No such video");
        JsonObject st = store.first("video_status", "user_id", uid, "video_id", r.p("video_id"));
        if (st == null) st = store.add("video_status", Req.obj("user_id", uid, "video_id", r.p("video_id"), "status", "0"));
        if (!"2".equals(s(st, "status"))) st.addProperty("status", r.p("type").equals("2") ? "2" : "1");
        return Req.ok(r.p("type").equals("2") ? "Marked as complete" : "Saved", Req.obj("video_status", s(st, "status")));
    }

    /** course/update_course_spent_time: adds watched seconds; data = course_time, course_time_spent. */
    Object spentTime(Req r) throws Req.Expired {
        String uid = r.uid();
        JsonObject c = store.find("courses", r.p("course_id"));
        if (c == null) return Req.fail("No such course");
        JsonObject t = store.first("course_time", "user_id", uid, "course_id", r.p("course_id"));
        if (t == null) t = store.add("course_time", Req.obj("user_id", uid, "course_id", r.p("course_id"), "seconds", "0"));
        long add = r.p("course_time_spent").matches("\\d+") ? Long.parseLong(r.p("course_time_spent")) : 0;
        t.addProperty("seconds", String.valueOf(Long.parseLong(s(t, "seconds")) + add));
        return Req.ok(Req.obj("course_time", s(c, "course_time"), "course_time_spent", s(t, "seconds")));
    }

    /** The video (or live class) whose file/live URL is this name, or null. */
    private JsonObject videoByUrl(String name, String baseUrl) {
        for (String coll : new String[]{"videos", "live_classes"}) {
            for (JsonElement e : store.list(coll)) {
                JsonObject v = e.getAsJsonObject();
                for (String f : new String[]{"file_url", "live_url"}) {
                    String u = s(v, f);
                    if (!u.isEmpty() && (u.equals(name) || u.replace("{base}", baseUrl).equals(name))) return v;
                }
            }
        }
        return null;
    }

    /** fanwall/fan_wall/aws_create_video_link?name=: data = the playable URL of the video on this server. */
    Object videoLink(Req r, String baseUrl) throws Req.Expired {
        String uid = r.uid();
        String name = r.p("name");
        JsonObject v = videoByUrl(name, baseUrl);
        if (v == null && !name.startsWith("media/")) return Req.fail("Video not found");
        if (v != null && !canOpen(uid, v)) return Req.fail("Please purchase this course to watch the video");
        return Req.ok(new JsonPrimitive(name.startsWith("http") ? name : baseUrl + "/files/" + name.replace("{base}/files/", "")));
    }

    /** fanwall/fan_wall/on_request_create_video_link: the same, as data.link. */
    Object videoLinkObject(Req r, String baseUrl) throws Req.Expired {
        JsonObject o = (JsonObject) videoLink(r, baseUrl);
        if (o.get("status").getAsString().equals("true")) o.add("data", Req.obj("link", o.get("data").getAsString()));
        return o;
    }

    /** exam/get_video_timeframes: data = the video's index [{time, info}], bookmark = the user's [{id, time, info}]. */
    Object timeFrames(Req r) throws Req.Expired {
        String uid = r.uid();
        JsonObject v = store.find("videos", r.p("video_id"));
        if (v == null) return Req.fail("No such video");
        JsonObject o = Req.ok(v.has("timeframes") ? v.getAsJsonArray("timeframes") : new JsonArray());
        JsonArray marks = new JsonArray();
        for (JsonObject b : store.where("video_bookmarks", "user_id", uid)) {
            if (s(b, "video_id").equals(r.p("video_id"))) marks.add(Req.obj("id", s(b, "id"), "time", s(b, "time"), "info", s(b, "info")));
        }
        o.add("bookmark", marks);
        return o;
    }

    /** exam/set_video_bookmark: for "1" adds (time, info), "2" deletes id. */
    Object setTimeFrame(Req r) throws Req.Expired {
        String uid = r.uid();
        if (r.p("for").equals("2")) {
            JsonObject b = store.first("video_bookmarks", "id", r.p("id"), "user_id", uid);
            if (b == null) return Req.fail("No such bookmark");
            store.remove("video_bookmarks", b);
            return Req.ok("Bookmark deleted", Req.obj());
        }
        if (store.find("videos", r.p("video_id")) == null) return Req.fail("No such video");
        if (r.p("info").trim().isEmpty()) return Req.fail("Add Tittle");
        JsonObject b = store.add("video_bookmarks", Req.obj("user_id", uid, "video_id", r.p("video_id"), "time", r.p("time"), "info", r.p("info")));
        return Req.ok("Bookmark added", Req.obj("id", s(b, "id")));
    }

    // ---- live classes, coupons, payments ----

    /** course/live_classes_list: LiveDatam rows with the user's purchase of each class's course. */
    Object liveClasses(Req r) throws Req.Expired {
        String uid = r.uid();
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("live_classes")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            JsonObject c = store.find("courses", s(l, "course_id"));
            JsonObject cc = c == null ? new JsonObject() : course(uid, c);
            for (String f : new String[]{"is_purchased", "expiry_date", "course_sp", "price_and_validity"}) {
                if (cc.has(f)) l.add(f, cc.get(f));
            }
            out.add(l);
        }
        return Req.ok(out);
    }

    /**
     * fanwall/Fan_wall/create_link: the stream URL of a live class (or of a live video of a course),
     * by its token (sent as name), encrypted as the app's decryption.AES reads it: Base64 of
     * AES/CBC/PKCS5Padding with key SHA-256(token), vector MD5(token).
     */
    Object liveLink(Req r, String baseUrl) throws Exception {
        String uid = r.uid();
        String token = r.p("name");
        for (JsonElement e : store.list("live_classes")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject d = l.getAsJsonObject("video_details");
            if (d != null && !token.isEmpty() && s(d, "token").equals(token)) {
                if (purchase(uid, s(l, "course_id")) == null) return Req.fail("Please Purchase this course first");
                return Req.ok(new JsonPrimitive(encrypt(s(d, "file_url").replace("{base}", baseUrl), token)));
            }
        }
        for (JsonElement e : store.list("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (!token.isEmpty() && s(v, "token").equals(token)) {
                if (!canOpen(uid, v)) return Req.fail("Please Purchase this course first");
                return Req.ok(new JsonPrimitive(encrypt(s(v, "file_url").replace("{base}", baseUrl), token)));
            }
        }
        return Req.fail("Live class not found");
    }

    static String encrypt(String text, String token) throws Exception {
        javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] t = token.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        c.init(javax.crypto.Cipher.ENCRYPT_MODE,
                new javax.crypto.spec.SecretKeySpec(java.security.MessageDigest.getInstance("SHA-256").digest(t), "AES"),
                new javax.crypto.spec.IvParameterSpec(java.security.MessageDigest.getInstance("MD5").digest(t)));
        return java.util.Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    private JsonObject coupon(String code, String courseId) {
        for (JsonElement e : store.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "code").equalsIgnoreCase(code.trim()) && (s(c, "course_id").isEmpty() || s(c, "course_id").equals(courseId))) return c;
        }
        return null;
    }

    /** course/apply_coupon_code: data = coupon_type ("1" flat, "2" percent), coupon_value. */
    Object applyCoupon(Req r) throws Req.Expired {
        r.uid();
        JsonObject c = coupon(r.p("coupon_code"), r.p("course_id"));
        if (c == null) return Req.fail("Invalid coupon code");
        return Req.ok("Coupon applied successfully", Req.obj("coupon_code", s(c, "code"), "coupon_type", s(c, "coupon_type"), "coupon_value", s(c, "coupon_value")));
    }

    /** Course/initialize_course_transaction: an order at the server's price; data.pre_transaction_id. */
    Object initTransaction(Req r) throws Req.Expired {
        String uid = r.uid();
        JsonObject c = store.find("courses", r.p("course_id"));
        if (c == null) return Req.fail("No such course");
        if (purchase(uid, r.p("course_id")) != null) return Req.fail("You have already purchased this course");
        String validity = s(c, "validity");
        double price = Double.parseDouble(s(c, "course_sp"));
        if (c.has("price_and_validity")) {
            for (JsonElement e : c.getAsJsonArray("price_and_validity")) {
                if (s(e.getAsJsonObject(), "validity").equals(r.p("validity"))) {
                    validity = r.p("validity");
                    price = Double.parseDouble(s(e.getAsJsonObject(), "mrp"));
                }
            }
        }
        if (!r.p("coupon_applied").isEmpty()) {
            JsonObject cp = coupon(r.p("coupon_applied"), r.p("course_id"));
            if (cp == null) return Req.fail("Invalid coupon code");
            double v = Double.parseDouble(s(cp, "coupon_value"));
            price = Math.max(0, "2".equals(s(cp, "coupon_type")) ? price - price * v / 100 : price - v);
        }
        JsonObject t = store.add("transactions", Req.obj("user_id", uid, "course_id", r.p("course_id"), "amount", fmt(price),
                "currency", r.p("currency"), "validity", validity, "pay_via", r.p("pay_via"), "state", "pending"));
        t.addProperty("pre_transaction_id", "order_" + s(t, "id"));
        return Req.ok(Req.obj("pre_transaction_id", s(t, "pre_transaction_id"), "amount", s(t, "amount"), "currency", s(t, "currency")));
    }

    /** Course/complete_course_transaction: completes this user's pending order when its payment id is
     *  one the store holds as captured (Store.capturedPayments); the course is then bought. */
    Object completeTransaction(Req r) throws Req.Expired {
        String uid = r.uid();
        JsonObject t = store.first("transactions", "pre_transaction_id", r.p("pre_transaction_id"), "user_id", uid,
                "course_id", r.p("course_id"), "state", "pending");
        if (t == null) return Req.fail("Transaction not found");
        if (!store.capturedPayments.contains(r.p("post_transaction_id"))) return Req.fail("Payment not completed");
        t.addProperty("state", "complete");
        t.addProperty("post_transaction_id", r.p("post_transaction_id"));
        long months = s(t, "validity").matches("\\d+") ? Long.parseLong(s(t, "validity")) : 12;
        JsonObject old = store.first("purchases", "user_id", uid, "course_id", r.p("course_id"));
        if (old != null) store.remove("purchases", old);
        store.add("purchases", Req.obj("user_id", uid, "course_id", r.p("course_id"), "purchased_date", now(),
                "expiry_date", now() + Math.max(1, months) * 30 * DAY_S, "transaction_id", s(t, "id")));
        return Req.ok("Payment successful, the course is now yours", Req.obj());
    }
}
