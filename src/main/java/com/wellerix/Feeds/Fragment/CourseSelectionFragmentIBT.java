/*
 * Drives the course-preference screen hosted by ChooseCoursesActivity, whose selectedExams map
 * (main category to its ticked sub-categories) and masterRegistrationResponse field are the state
 * it shares. onViewCreated sets up the list and the Done button, then getMasterRegistration
 * fetches the master data, caches it, fills subCategories and attaches the adapter.
 * chooseSubCategory edits selectedExams one main category at a time and must run after that fetch
 * has finished, since it reads both masterRegistrationResponse and subCategories. Done turns
 * selectedExams into the stored record and a comma-joined id string, then closes the activity with
 * RESULT_OK.
 */
package com.wellerix.Feeds.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellerix.Feeds.Activity.ChooseCoursesActivity;
import com.wellerix.Feeds.Adapter.CourseSelectionAdapter;
import com.wellerix.Feeds.Response.MasterRegistrationResponse;
import com.wellerix.Feeds.Response.StreamResponse;
import com.wellerix.Feeds.Response.SubStreamResponse;
import com.wellerix.Utils.Constants;
import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.Utils.WebInterface;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.webinterface.BaseApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Exam-category preference inside ChooseCoursesActivity: loads the registration master data
 * (main categories and their sub-categories), lists the main categories; a tap lets the user tick
 * that category's sub-categories. Done stores the choice in the record store "category" and the
 * chosen sub-categories' ids in the pref "moderator_selected_stream", which the feed asks for.
 */
public class CourseSelectionFragmentIBT extends Fragment {

    /**
     * Host activity, captured in onViewCreated and cast to ChooseCoursesActivity wherever its
     * shared fields are read or written.
     */
    Activity activity;
    /**
     * List returned by showSelection; it gets an adapter only after the master data arrives, and
     * chooseSubCategory refreshes it after every change.
     */
    RecyclerView recyclerView;
    /**
     * Every sub-category from the latest response, across all main categories; chooseSubCategory
     * picks one category's children from it by parent id.
     */
    ArrayList<SubStreamResponse> subCategories = new ArrayList<>();

    public static CourseSelectionFragmentIBT newInstance(int type) {
        CourseSelectionFragmentIBT fragment = new CourseSelectionFragmentIBT();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public static CourseSelectionFragmentIBT newInstance(String fragType) {
        CourseSelectionFragmentIBT fragment = new CourseSelectionFragmentIBT();
        Bundle args = new Bundle();
        args.putString("frag_type", fragType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scr_fragment_course_selection, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        recyclerView = CourseSelectionToPost.showSelection(view, activity);
        Button doneBtn = view.findViewById(R.id.courseSelectionDoneBtn);
        // Made visible only here; CourseSelectionToPost uses the same layout without showing this
        // button.
        doneBtn.setVisibility(View.VISIBLE);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole selectedExams map is saved under "category", so each main category is
                // stored together with its ticked sub-categories.
                Helper.getStorageInstance(activity).addRecordStore("category", ((ChooseCoursesActivity) activity).selectedExams);
                StringBuilder streams = new StringBuilder();
                for (ArrayList<SubStreamResponse> subs : ((ChooseCoursesActivity) activity).selectedExams.values()) {
                    for (SubStreamResponse sub : subs) {
                        // The separator goes only before ids after the first. Example: {A: [11,
                        // 12], B: [20]} gives "11,12,20", in the map's iteration order; an empty
                        // map gives "".
                        streams.append(streams.length() == 0 ? "" : ",").append(sub.getId());
                    }
                }
                SharedPreference.getInstance().putString("moderator_selected_stream", streams.toString());
                // Raised so the feed reloads with the new streams; the caller of the activity then
                // sees RESULT_OK.
                Constants.REFRESHPAGE = "true";
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
        // Called after the Done listener is set, but Done does not wait for it: it saves whatever
        // selectedExams already holds.
        getMasterRegistration();
    }

    private void getMasterRegistration() {
        // With no connection only a toast is shown; no request is made and the list stays without
        // an adapter.
        if (!Helper.isConnected(activity)) {
            Toast.makeText(activity, R.string.internet_error_message, Toast.LENGTH_SHORT).show();
            return;
        }
        BaseApplication.getRetrofitInstance(WebInterface.class).API_GET_MASTER_REGISTRATION_HIT().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // A null body is dropped silently; the isAdded check skips the update once the
                // fragment has left its activity, so detached views are not touched.
                if (response.body() == null || !isAdded()) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response.body().toString());
                    JSONObject data = object.optJSONObject("data");
                    // Both a true "status" and a "data" object are needed; otherwise the server's
                    // "message" is toasted and nothing changes.
                    if (object.optBoolean("status") && data != null) {
                        Gson gson = new Gson();
                        MasterRegistrationResponse master = gson.fromJson(data.toString(), MasterRegistrationResponse.class);
                        // The parsed master data is cached in preferences as well as on the
                        // activity.
                        SharedPreference.getInstance().setMasterRegistrationData(master);
                        // Cleared first so a repeated load replaces the list instead of appending
                        // duplicates.
                        subCategories.clear();
                        // Sub-categories are read from the raw "sub_category" array one element at
                        // a time; a missing array leaves subCategories empty.
                        JSONArray subs = data.optJSONArray("sub_category");
                        if (subs != null) {
                            for (int i = 0; i < subs.length(); i++) {
                                subCategories.add(gson.fromJson(subs.getJSONObject(i).toString(), SubStreamResponse.class));
                            }
                        }
                        ((ChooseCoursesActivity) activity).masterRegistrationResponse = master;
                        // A new adapter is attached on every successful load.
                        recyclerView.setAdapter(new CourseSelectionAdapter(activity, master));
                    } else {
                        Toast.makeText(activity, object.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the screen keeps its previous state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Any transport failure ends in a generic error toast; no retry is made.
                Toast.makeText(activity, R.string.exception_api_error_message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Lets the user tick the sub-categories of the main category at position; the ticked ones
     * replace that category's entry in ChooseCoursesActivity.selectedExams.
     */
    public void chooseSubCategory(int position) {
        // Needs a ChooseCoursesActivity host whose masterRegistrationResponse was already set by
        // getMasterRegistration; position indexes its main-category list.
        final ChooseCoursesActivity chooseCoursesActivity = (ChooseCoursesActivity) activity;
        final StreamResponse mainCategory = chooseCoursesActivity.masterRegistrationResponse.getMain_category().get(position);
        final ArrayList<SubStreamResponse> subs = new ArrayList<>();
        for (SubStreamResponse sub : subCategories) {
            // Children are matched by text equality of parent id and category id, so a category
            // with no matching children opens an empty dialog.
            if (TextUtils.equals(sub.getParent_id(), mainCategory.getId())) {
                subs.add(sub);
            }
        }
        StreamResponse chosenKey = null;
        // Keys are compared by id rather than by object, so an entry stored under a different
        // StreamResponse with the same id is still found; if several match, the last one iterated
        // is used.
        for (StreamResponse key : chooseCoursesActivity.selectedExams.keySet()) {
            if (TextUtils.equals(key.getId(), mainCategory.getId())) {
                chosenKey = key;
            }
        }
        final StreamResponse existing = chosenKey;
        ArrayList<SubStreamResponse> chosen = existing == null ? null : chooseCoursesActivity.selectedExams.get(existing);
        String[] names = new String[subs.size()];
        final boolean[] checked = new boolean[subs.size()];
        // Pre-ticks every sub-category whose id is in the current selection. Example: subs [11,
        // 12, 13] with chosen [12] gives checked [false, true, false].
        for (int i = 0; i < subs.size(); i++) {
            names[i] = subs.get(i).getText_name();
            if (chosen != null) {
                for (SubStreamResponse c : chosen) {
                    if (TextUtils.equals(c.getId(), subs.get(i).getId())) {
                        checked[i] = true;
                    }
                }
            }
        }
        // Cancel has no listener, so dismissing leaves selectedExams untouched; only OK writes
        // back.
        new AlertDialog.Builder(activity)
                .setTitle(mainCategory.getText_name())
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // The same checked array backs the dialog and is read again when OK is
                        // pressed.
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ArrayList<SubStreamResponse> list = new ArrayList<>();
                        for (int i = 0; i < subs.size(); i++) {
                            if (checked[i]) {
                                list.add(subs.get(i));
                            }
                        }
                        // The old entry is always removed and re-added under mainCategory only
                        // when something is ticked, so unticking every item drops the category.
                        // Example: checked [true, false, true] stores [11, 13]; all false removes
                        // the key.
                        if (existing != null) {
                            chooseCoursesActivity.selectedExams.remove(existing);
                        }
                        if (!list.isEmpty()) {
                            chooseCoursesActivity.selectedExams.put(mainCategory, list);
                        }
                        // Lets the rows redraw with the new selection.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
