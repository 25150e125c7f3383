/*
 * Binds question objects as raw JSON. Each row shows the numbered question, the non-empty options
 * among option_1 to option_5, an answer line and the description, with the HTML fields passed
 * through Html.fromHtml. The static addAll is how callers fill their lists from a response array
 * before notifying the adapter.
 */
package com.wellerix.testmodule.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Questions (JSON objects) with their options, the right answer, the user's answer when
 * showGiven, and the explanation. Reads the caller's list directly, so changes to it need a
 * notify call.
 */
public class SolutionAdapter extends RecyclerView.Adapter<SolutionAdapter.ViewHolder> {

    private final List<JSONObject> questions;
    private final boolean showGiven;

    public SolutionAdapter(List<JSONObject> questions, boolean showGiven) {
        this.questions = questions;
        this.showGiven = showGiven;
    }

    /** Adds the objects of the array, when there is one, to the list. */
    public static void addAll(JSONArray array, List<JSONObject> questions) {
        // A null array adds nothing and leaves the list unchanged.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not objects, such as strings or nulls, are skipped instead of
                // failing.
                if (array.optJSONObject(i) != null) {
                    questions.add(array.optJSONObject(i));
                }
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.scr_item_solution, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        JSONObject question = questions.get(position);
        // Numbers come from the position in the current list, so on a filtered tab they restart at
        // 1 instead of following the question's place in the test.
        holder.questionTV.setText(Html.fromHtml((position + 1) + ". " + question.optString("question")));
        StringBuilder options = new StringBuilder();
        // Example: option_1 "A", option_2 "", option_3 "C" gives "1) A<br>3) C<br>"; empty or
        // missing options are dropped, and the rest keep their own numbers.
        for (int i = 1; i <= 5; i++) {
            String option = question.optString("option_" + i);
            if (!TextUtils.isEmpty(option)) {
                options.append(i).append(") ").append(option).append("<br>");
            }
        }
        holder.optionsTV.setText(Html.fromHtml(options.toString()));
        String answer = "Right answer: " + question.optString("answer");
        if (showGiven) {
            String given = question.optString("user_answer");
            // An empty or missing user_answer is shown as "Skipped", the same rule the tab filter
            // uses.
            answer += "   Your answer: " + (TextUtils.isEmpty(given) ? "Skipped" : given);
        }
        holder.answerTV.setText(answer);
        // A missing description leaves the text empty, since optString returns "".
        holder.explanationTV.setText(Html.fromHtml(question.optString("description")));
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView questionTV, optionsTV, answerTV, explanationTV;

        ViewHolder(View itemView) {
            super(itemView);
            questionTV = itemView.findViewById(R.id.solutionQuestionTV);
            optionsTV = itemView.findViewById(R.id.solutionOptionsTV);
            answerTV = itemView.findViewById(R.id.solutionAnswerTV);
            explanationTV = itemView.findViewById(R.id.solutionExplanationTV);
        }
    }
}
