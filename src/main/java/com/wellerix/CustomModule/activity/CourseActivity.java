/*
 * Hosts the custom-module screens: it copies the launch extras into fields, then picks the first
 * fragment from the frag_type extra. For "subject_list" it also loads the logged-in user's
 * subjects over Retrofit, fills subjectData and pushes a subject-selection fragment once the
 * server reports success. The finalResponse map and moduleData read from the extras are handed on
 * to the fragments it builds. initViews also shows or hides the inherited search view and stores
 * the current instance in a static field.
 */
package com.wellerix.CustomModule.activity;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellerix.CustomModule.fragment.ChooseModeFragement;
import com.wellerix.CustomModule.fragment.CreateCustomModule;
import com.wellerix.CustomModule.fragment.CreateCustomModuleSubject;
import com.wellerix.CustomModule.fragment.CustomModuleStartFragement;
import com.wellerix.CustomModule.fragment.CustomModuleTagfragement;
import com.wellerix.CustomModule.model.ModuleData;
import com.wellerix.CustomModule.model.SubjectData;
import com.wellerix.Feeds.Activity.BaseABNoNavActivity;
import com.wellerix.Feeds.Response.Course;
import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.Utils.WebInterface;
import com.wellerix.home.model.Total;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.webinterface.BaseApplication;
import com.wellerix.webinterface.Progress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseActivity extends BaseABNoNavActivity {

    private static final String TAG = "CourseActivity";
    /**
     * Set at the end of initViews, so it holds the most recently initialized instance of this
     * activity.
     */
    public static CourseActivity courseActivity;

    private String image;
    Course course;
    ModuleData moduleData;
    public Total totals;
    boolean isModuleStart;
    public boolean courseSeeAll = true;
    /**
     * getSubjectList refills this same list in place, clearing it rather than replacing it, so any
     * code that already holds this reference sees the new entries.
     */
    public ArrayList<SubjectData> subjectData = new ArrayList<>();
    public String contentType = "";
    String qTypeDqb = "";
    ArrayList<Course> arrList = new ArrayList<>();
    private String fragType = "";
    private String path = "";
    private String startDate = "";
    private String endDate = "";
    private String courseId = "";
    String categoryId = "";
    String title = "";
    /**
     * Starts empty, but initViews overwrites it with the "finalResponse" extra whenever extras
     * exist; if that key is absent the field becomes null and that null is passed to the
     * fragments.
     */
    HashMap<String, String> finalResponse = new HashMap<>();
    String adapterType;
    String id;

    @Override
    protected void initViews() {
        // Each field below stays at its declared default only when the intent carries no extras at
        // all; once extras exist, a missing string key yields null rather than the "" default.
        if (getIntent() != null && getIntent().getExtras() != null) {
            image = getIntent().getExtras().getString("image");
            fragType = getIntent().getExtras().getString("frag_type");
            type = getIntent().getExtras().getString("type");
            course = (Course) getIntent().getExtras().getSerializable("Courses");
            finalResponse = (HashMap) getIntent().getExtras().getSerializable("finalResponse");
            moduleData = (ModuleData) getIntent().getExtras().getSerializable("moduleData");
            isModuleStart = getIntent().getExtras().getBoolean("is_module_start");
            totals = (Total) getIntent().getExtras().getSerializable("TEST_TYPE");
            path = getIntent().getExtras().getString("path");
            startDate = getIntent().getExtras().getString("start_date");
            endDate = getIntent().getExtras().getString("end_date");
            courseId = getIntent().getExtras().getString("parent_id");
            categoryId = getIntent().getExtras().getString("cat_id");
            title = getIntent().getExtras().getString("title");
            contentType = getIntent().getExtras().getString("content_type");
            path = getIntent().getExtras().getString("path");
            arrList = (ArrayList) getIntent().getExtras().getSerializable("course_list");
            qTypeDqb = getIntent().getStringExtra("q_type_dqb");
        }
        // Matched without regard to case, so "Subject_List" also triggers the network load;
        // getFragment has no case for this value and returns null.
        if (fragType != null && fragType.equalsIgnoreCase("subject_list")) {
            getSubjectList();
        }
        // adapterType and id are set only when the ADAPTER_TYPE extra exists; otherwise both stay
        // null.
        if (Objects.requireNonNull(getIntent()).getStringExtra("ADAPTER_TYPE") != null) {
            adapterType = getIntent().getStringExtra("ADAPTER_TYPE");
            id = getIntent().getStringExtra("id");
        }
        // Only the "All Courses" mode, in any letter case, shows the search view; every other
        // mode, including a null frag_type, hides it.
        if (fragType != null && fragType.equalsIgnoreCase("All Courses")) {
            searchView.setVisibility(View.VISIBLE);
        } else {
            searchView.setVisibility(View.GONE);
        }
        courseActivity = this;
    }

    /**
     * Shows a non-cancelable progress dialog while the subject list is fetched for the logged-in
     * user's id, then parses the JSON reply and, on a true "status", shows
     * CreateCustomModuleSubject with finalResponse.
     */
    private void getSubjectList() {
        Progress mProgress = new Progress(this);
        mProgress.setCancelable(false);
        mProgress.show();
        BaseApplication.getRetrofitInstance(WebInterface.class).API_GET_SUBJECT_LIST(SharedPreference.getInstance().getLoggedInUser().getId()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    JsonObject object = response.body();
                    Gson gson = new Gson();
                    try {
                        // The Gson JsonObject is re-parsed as an org.json object so optBoolean and
                        // optString can read fields with defaults; a missing "status" reads as
                        // false.
                        JSONObject object1 = new JSONObject(object.toString());
                        Log.e("sub_LIST", object1.toString());
                        if (object1.optBoolean("status")) {
                            mProgress.dismiss();
                            if (subjectData != null) {
                                subjectData.clear();
                            } else {
                                subjectData = new ArrayList<>();
                            }
                            // Stores the server's "is_tag" value under IS_TAG in shared
                            // preferences; optString gives an empty string if the key is missing.
                            SharedPreference.getInstance().putString("IS_TAG", object1.optString("is_tag"));
                            // getJSONArray throws JSONException when "data" is absent or not an
                            // array, which lands in the catch below. Each element is turned back
                            // into a string and mapped to a SubjectData by Gson.
                            for (int i = 0; i < object1.getJSONArray("data").length(); i++) {
                                subjectData.add(gson.fromJson(String.valueOf(object1.getJSONArray("data").getJSONObject(i)), SubjectData.class));
                            }
                            // The transaction goes onto the back stack, so pressing back returns
                            // from the subject screen to the previous fragment in
                            // fragment_container.
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.fragment_container, CreateCustomModuleSubject.newInstance(finalResponse)).addToBackStack(null)
                                    .commit();
                        } else {
                            mProgress.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable e) {
                mProgress.dismiss();
                Helper.showErrorLayoutForNoNav("http://203.0.113.10/app/index.php/data_model/user/user_reward/get_user_rewards",
                        CourseActivity.this, 1, 1);
            }
        });
    }

    @Override
    protected boolean addBackButton() {
        return false;
    }

    @Override
    protected Fragment getFragment() {
        // A switch on a null String throws NullPointerException, so null is mapped to "" first,
        // which then falls through to the null return.
        if (fragType == null) {
            fragType = "";
        }
        // Matching here is exact and case-sensitive, unlike the checks in initViews. For example
        // "Select Tag" opens the tag fragment, while "select tag" or "subject_list" returns null.
        switch (fragType) {
            case "CUSTOM_MODULE":
                setToolbarTitle("Create Custom Module");
                return CreateCustomModule.newInstance();
            // Gives the same screen and title as "CUSTOM_MODULE", so either value opens module
            // creation.
            case "Create Custom Module":
                setToolbarTitle("Create Custom Module");
                return CreateCustomModule.newInstance();
            case "Select Tag":
                setToolbarTitle("Select Tags");
                return CustomModuleTagfragement.newInstance(finalResponse);
            case "select_mode":
                setToolbarTitle("Create Custom Module");
                return ChooseModeFragement.newInstance(finalResponse);
            case "start_module":
                setToolbarTitle("Start");
                // Receives the moduleData and is_module_start extras as read in initViews.
                return CustomModuleStartFragement.newInstance(moduleData, isModuleStart);
        }
        return null;
    }

}
