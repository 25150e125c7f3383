/*
 * Part of the stand-in for the app's HTTP backend (see Backend): the custom question-bank module
 * (Utils/WebInterface Custom_qbank calls). A user has at most one module, built from the questions of
 * the tests the user may open, filtered by subject, topic, difficulty, tag and "from" (all, unattempted,
 * incorrect). Seed: qbank_tags; questions carry difficulty and tag_ids. Per-user collections:
 * qbank_modules, qbank_results.
 */
package com.wellerix.backend;

import static com.wellerix.backend.Req.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class QbankApi {

    private final Store store;
    private final CourseApi course;

    QbankApi(Store store, CourseApi course) {
        this.store = store;
        this.course = course;
    }

    private static List<String> csv(String value) {
        List<String> out = new ArrayList<>();
        for (String v : value.split(",")) if (!v.trim().isEmpty()) out.add(v.trim());
        return out;
    }

    /** Every question of the tests this user may open, each with the subject and topic of its test. */
    private List<JsonObject> bank(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("tests")) {
            JsonObject t = e.getAsJsonObject();
            if (s(t, "subject_id").isEmpty() || !course.canOpen(uid, t)) continue;
            for (JsonElement q : CourseApi.questions(t)) {
                JsonObject c = q.getAsJsonObject().deepCopy();
                c.addProperty("subject_id", s(t, "subject_id"));
                c.addProperty("topic_id", s(t, "topic_id"));
                out.add(c);
            }
        }
        return out;
    }

    /** The user's latest answer to each question (tests and modules); "" for skipped. */
    private Map<String, String> answers(String uid) {
        Map<String, String> out = new HashMap<>();
        for (String coll : new String[]{"results", "qbank_results"}) {
            for (JsonObject res : store.where(coll, "user_id", uid)) {
                for (JsonElement a : res.getAsJsonArray("question_dump")) {
                    if (!s(a.getAsJsonObject(), "answer").isEmpty()) out.put(s(a.getAsJsonObject(), "question_id"), s(a.getAsJsonObject(), "answer"));
                }
            }
        }
        return out;
    }

    /** A question as the module screens read it: options as option_1 ... option_n. */
    private static JsonObject shown(JsonObject q, boolean withAnswer) {
        JsonObject o = Req.obj("id", s(q, "id"), "question", s(q, "question"));
        JsonArray options = q.has("options") ? q.getAsJsonArray("options") : new JsonArray();
        for (int i = 0; i < options.size(); i++) o.addProperty("option_" + (i + 1), options.get(i).getAsString());
        if (withAnswer) {
            o.addProperty("answer", s(q, "answer"));
            o.addProperty("description", s(q, "description"));
        }
        return o;
    }

    private JsonObject module(String uid) {
        return store.first("qbank_modules", "user_id", uid);
    }

    /** Custom_qbank/get_qbank_subject_v2: subjects with questions the user may practise; is_tag "1" when tags exist. */
    Object subjects(Req r) throws Req.Expired {
        String uid = r.uid();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject q : bank(uid)) counts.merge(s(q, "subject_id"), 1, Integer::sum);
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject sub = store.find("subjects", e.getKey());
            if (sub != null) out.add(Req.obj("id", e.getKey(), "name", s(sub, "title"), "total_questions", e.getValue()));
        }
        JsonObject o = Req.ok(out);
        o.addProperty("is_tag", store.list("qbank_tags").size() > 0 ? "1" : "0");
        return o;
    }

    /** Custom_qbank/get_tags_list: the question tags (id, name). */
    Object tags(Req r) throws Req.Expired {
        r.uid();
        return Req.ok(store.list("qbank_tags"));
    }

    /** Custom_qbank/create_qbank: builds the user's module (replacing an older one) from the choices. */
    Object create(Req r) throws Req.Expired {
        String uid = r.uid();
        int wanted = r.p("no_of_ques").matches("\\d+") ? Integer.parseInt(r.p("no_of_ques")) : 0;
        List<String> subjects = csv(r.p("subject"));
        if (wanted <= 0) return Req.fail("Enter the number of questions");
        if (subjects.isEmpty()) return Req.fail("Please select a subject");
        List<String> topics = csv(r.p("topics")), tags = csv(r.p("tags"));
        String level = r.p("defficulty_lvl"), from = r.p("ques_from");
        Map<String, String> answered = answers(uid);
        JsonArray ids = new JsonArray();
        for (JsonObject q : bank(uid)) {
            if (ids.size() == wanted) break;
            String given = answered.get(s(q, "id"));
            if (!subjects.contains(s(q, "subject_id")) || (!topics.isEmpty() && !topics.contains(s(q, "topic_id")))) continue;
            if (!level.isEmpty() && !level.equalsIgnoreCase(s(q, "difficulty"))) continue;
            if (!tags.isEmpty() && csv(s(q, "tag_ids")).stream().noneMatch(tags::contains)) continue;
            if (from.equals("unattempted") && given != null) continue;
            if (from.equals("incorrect") && (given == null || given.equals(s(q, "answer")))) continue;
            ids.add(s(q, "id"));
        }
        if (ids.size() == 0) return Req.fail("No questions match your choices");
        JsonObject old = module(uid);
        if (old != null) store.remove("qbank_modules", old);
        JsonObject m = store.add("qbank_modules", Req.obj("user_id", uid, "test_series_name", "Custom Module", "mode", r.p("mode"),
                "defficulty_lvl", level, "ques_from", from, "subject", r.p("subject"), "topics", r.p("topics"), "tags", r.p("tags"),
                "total_questions", ids.size(), "question_ids", ids));
        return Req.ok("Module created", Req.obj("id", s(m, "id")));
    }

    /** Custom_qbank/check_qbank: type "true" with the module (ModuleData) when the user has one. */
    Object check(Req r) throws Req.Expired {
        JsonObject m = module(r.uid());
        JsonObject o = Req.ok(m == null ? new JsonObject() : Req.obj("id", s(m, "id"), "test_series_name", s(m, "test_series_name"),
                "total_questions", s(m, "total_questions"), "mode", s(m, "mode"), "defficulty_lvl", s(m, "defficulty_lvl")));
        o.addProperty("type", m == null ? "false" : "true");
        return o;
    }

    private JsonObject question(String id) {
        for (JsonElement e : store.list("tests")) {
            for (JsonElement q : CourseApi.questions(e.getAsJsonObject())) if (s(q.getAsJsonObject(), "id").equals(id)) return q.getAsJsonObject();
        }
        return null;
    }

    /** Custom_qbank/get_test_series_with_id_app: the module's questions, without answers. */
    Object questions(Req r) throws Req.Expired {
        JsonObject m = module(r.uid());
        if (m == null) return Req.fail("Create a custom module first");
        JsonArray dump = new JsonArray();
        for (JsonElement id : m.getAsJsonArray("question_ids")) {
            JsonObject q = question(id.getAsString());
            if (q != null) dump.add(shown(q, false));
        }
        return Req.ok(Req.obj("id", s(m, "id"), "test_series_name", s(m, "test_series_name"), "mode", s(m, "mode"), "question_dump", dump));
    }

    /** custom_qbank/save_quiz: test_series_id (the module), time_spent, question_dump [{question_id, answer}]. */
    Object save(Req r) throws Req.Expired {
        String uid = r.uid();
        JsonObject m = module(uid);
        if (m == null || !s(m, "id").equals(r.p("test_series_id"))) return Req.fail("No such module");
        List<String> ids = new ArrayList<>();
        for (JsonElement id : m.getAsJsonArray("question_ids")) ids.add(id.getAsString());
        JsonArray dump = new JsonArray();
        int right = 0;
        if (!r.p("question_dump").isEmpty()) {
            for (JsonElement e : new JsonParser().parse(r.p("question_dump")).getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                if (!ids.contains(s(a, "question_id"))) continue;
                dump.add(Req.obj("question_id", s(a, "question_id"), "answer", s(a, "answer")));
                if (s(a, "answer").equals(s(question(s(a, "question_id")), "answer"))) right++;
            }
        }
        JsonObject res = store.add("qbank_results", Req.obj("user_id", uid, "module_id", s(m, "id"), "time_spent", r.p("time_spent"),
                "correct_question", right, "total_question", ids.size(), "question_dump", dump));
        return Req.ok("Submitted", Req.obj("test_segment_id", s(res, "id"), "correct_question", right, "total_question", ids.size()));
    }

    /** custom_qbank/get_test_series_result: the user's last module attempt, questions with answers and the user's. */
    Object result(Req r) throws Req.Expired {
        List<JsonObject> all = store.where("qbank_results", "user_id", r.uid());
        if (all.isEmpty()) return Req.fail("No result found");
        JsonObject res = all.get(all.size() - 1);
        JsonArray qs = new JsonArray();
        for (JsonElement a : res.getAsJsonArray("question_dump")) {
            JsonObject q = question(s(a.getAsJsonObject(), "question_id"));
            if (q == null) continue;
            JsonObject o = shown(q, true);
            o.addProperty("user_answer", s(a.getAsJsonObject(), "answer"));
            qs.add(o);
        }
        return Req.ok(Req.obj("question_dump", qs));
    }

    /** Custom_qbank/discard_qbank: deletes the user's module. */
    Object discard(Req r) throws Req.Expired {
        JsonObject m = module(r.uid());
        if (m == null || !s(m, "id").equals(r.p("test_series_id"))) return Req.fail("No such module");
        store.remove("qbank_modules", m);
        return Req.ok("Module deleted", Req.obj());
    }
}
