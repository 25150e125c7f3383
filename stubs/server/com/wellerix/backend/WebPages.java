/*
 * Part of the stand-in for the app's HTTP backend (see Backend): the plain HTML pages the app's web
 * views load. courses/test_web/view shows a test as a form; submitting it scores and stores a result
 * and leads to test_web/result, whose "Close" link carries "back_true" (QuizWebView closes on it).
 * test_web/open_view_from_quesion shows one question with its answer; each question of the test page
 * has a "Bookmark" link (test_web/bookmark_question). /pages/<any> is a plain page.
 */
package com.wellerix.backend;

import static com.wellerix.backend.Req.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class WebPages {

    private final Store store;
    private final CourseApi courses;

    WebPages(Store store, CourseApi courses) {
        this.store = store;
        this.courses = courses;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>"
                + "<script>function back_pressed(){location.href='?back_true=1';}</script></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    /** courses/test_web/view?test_series_id=&user_id=&Jwt=: the test as a form of radio buttons. */
    Object view(Req r) throws Req.Expired {
        String uid = r.uid();
        JsonObject t;
        try {
            t = courses.openTest(uid, r.p("test_series_id"));
        } catch (IllegalStateException | IllegalArgumentException e) {
            return page("Test", "<p id=\"error\">" + esc(e.getMessage()) + "</p><a href=\"?back_true=1\">Close</a>");
        }
        String jwt = esc(r.p("Jwt").isEmpty() ? r.header("Jwt") : r.p("Jwt"));
        StringBuilder b = new StringBuilder("<form id=\"test\" method=\"post\" action=\"submit\">")
                .append("<input type=\"hidden\" name=\"test_series_id\" value=\"").append(esc(s(t, "id"))).append("\">")
                .append("<input type=\"hidden\" name=\"Jwt\" value=\"").append(jwt).append("\">");
        for (JsonElement qe : CourseApi.questions(t)) {
            JsonObject q = qe.getAsJsonObject();
            b.append("<fieldset><legend>").append(esc(s(q, "question"))).append("</legend>")
                    .append("<a class=\"bookmark\" href=\"bookmark_question?q_id=").append(esc(s(q, "id"))).append("&amp;Jwt=")
                    .append(jwt).append("\">Bookmark</a><br>");
            int n = 1;
            for (JsonElement opt : q.getAsJsonArray("options")) {
                b.append("<label><input type=\"radio\" name=\"q_").append(esc(s(q, "id"))).append("\" value=\"").append(n++)
                        .append("\">").append(esc(opt.getAsString())).append("</label><br>");
            }
            b.append("</fieldset>");
        }
        return page(s(t, "test_series_name"), b.append("<button type=\"submit\">Submit</button></form>").toString());
    }

    /** courses/test_web/submit (the form above): stores the result, then shows it. */
    Object submit(Req r) throws Req.Expired {
        String uid = r.uid();
        JsonObject t;
        try {
            t = courses.openTest(uid, r.p("test_series_id"));
        } catch (IllegalStateException | IllegalArgumentException e) {
            return page("Test", "<p id=\"error\">" + esc(e.getMessage()) + "</p>");
        }
        Map<String, String> answers = new HashMap<>();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (e.getKey().startsWith("q_")) answers.put(e.getKey().substring(2), e.getValue());
        }
        JsonObject res = courses.saveResult(uid, t, answers, r.p("time_spent"));
        r.params.put("test_segment_id", s(res, "id"));
        return result(r);
    }

    /** courses/test_web/result?test_segment_id=&Jwt=: the score of a stored result. */
    Object result(Req r) throws Req.Expired {
        if (!r.p("back_true").isEmpty()) return page("Result", "<p>Closing</p>");
        String uid = r.uid();
        JsonObject res = store.find("results", r.p("test_segment_id"));
        if (res == null || !s(res, "user_id").equals(uid)) return page("Result", "<p id=\"error\">No result found</p>");
        return page("Result", "<p id=\"score\">" + esc(s(res, "marks")) + " / " + esc(s(res, "total_marks")) + "</p>"
                + "<p>Correct " + s(res, "correct_question") + ", wrong " + s(res, "incorrect_question")
                + ", skipped " + s(res, "unattempt") + "</p><a id=\"close\" href=\"result?back_true=1\">Close</a>");
    }

    /** courses/test_web/bookmark_question?q_id=&Jwt= (the test page's "Bookmark" link): saves the question for the user. */
    Object bookmarkQuestion(Req r) throws Req.Expired {
        String uid = r.uid();
        if (courses.testOfQuestion(r.p("q_id")) == null) return page("Bookmark", "<p id=\"error\">Question not found</p>");
        if (store.first("bookmarks", "user_id", uid, "entity_id", r.p("q_id"), "entity_type", "question") == null) {
            store.add("bookmarks", Req.obj("user_id", uid, "entity_id", r.p("q_id"), "entity_type", "question"));
        }
        return page("Bookmark", "<p id=\"saved\">Question bookmarked</p>");
    }

    /** courses/test_web/open_view_from_quesion?report_id=&q_id=: one question with its right answer. */
    Object question(Req r) throws Req.Expired {
        r.uid();
        for (JsonElement te : store.list("tests")) {
            for (JsonElement qe : CourseApi.questions(te.getAsJsonObject())) {
                JsonObject q = qe.getAsJsonObject();
                if (s(q, "id").equals(r.p("q_id"))) {
                    int a = Integer.parseInt(s(q, "answer"));
                    return page("Question", "<p>" + esc(s(q, "question")) + "</p><p id=\"answer\">"
                            + esc(q.getAsJsonArray("options").get(a - 1).getAsString()) + "</p>");
                }
            }
        }
        return page("Question", "<p id=\"error\">Question not found</p>");
    }

    /** /pages/<any>: a plain page for web links (banners, announcements). */
    static String plain(String path) {
        return page("Wellerix", "<p>" + esc(path) + "</p>");
    }
}
