/*
 * Collects the mode for a custom question-bank module, then creates the module through two chained
 * server calls. The Create button stores the checked mode in finalResponse. createModule sends
 * every collected answer to the create call, and only a status-true reply leads on to checkModule.
 * checkModule reads the new module back and opens CourseActivity with it as "start_module". The
 * non-cancelable progress built in onViewCreated is shown once before the first call and stays up
 * across both calls; every failure path dismisses it and shows a toast.
 */
package com.wellerix.CustomModule.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellerix.CustomModule.GenericUtils;
import com.wellerix.CustomModule.activity.CourseActivity;
import com.wellerix.CustomModule.model.ModuleData;
import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.Utils.WebInterface;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.webinterface.BaseApplication;
import com.wellerix.webinterface.Progress;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step: the mode; Create sends all the choices to create_qbank, then reads the new module
 * back with check_qbank and opens it (CourseActivity "start_module").
 */
public class ChooseModeFragement extends CustomStepFragment {

    /**
     * radioGroup lower-cases these into the tags "tutor" and "exam", and checks the first, so
     * Tutor is the default.
     */
    static final String[] MODES = {"Tutor", "Exam"};

    RadioGroup modeRG;

    public static ChooseModeFragement newInstance(HashMap<String, String> finalResponse) {
        return withFinalResponse(new ChooseModeFragement(), finalResponse);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.stepTitleTV)).setText("Choose mode");
        LinearLayout optionsLL = view.findViewById(R.id.stepOptionsLL);
        modeRG = radioGroup(MODES);
        optionsLL.addView(modeRG);
        Button createBtn = view.findViewById(R.id.stepNextBtn);
        createBtn.setText("Create");
        createBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode must be stored before createModule runs, because value("mode") reads it
                // back from finalResponse.
                finalResponse.put("mode", checkedTag(modeRG));
                createModule();
            }
        });
        // Not cancelable, so the dialog stays until one of the callbacks below dismisses it.
        progress = new Progress(getActivity());
        progress.setCancelable(false);
    }

    /**
     * Missing keys become "" so the request never carries null. For example, when the tag step was
     * skipped, "tags" was never put and is sent as "".
     */
    private String value(String key) {
        return finalResponse.get(key) == null ? "" : finalResponse.get(key);
    }

    private void createModule() {
        // Returns before the progress is shown, so nothing needs dismissing when offline.
        if (!Helper.isConnected(getActivity())) {
            Toast.makeText(getActivity(), R.string.internet_error_message, Toast.LENGTH_SHORT).show();
            return;
        }
        progress.show();
        String userId = SharedPreference.getInstance().getLoggedInUser().getId();
        // Each argument comes from finalResponse: count, difficulty and source from step one,
        // subject and topics from the subject step, tags from the tag step and mode from this
        // screen.
        BaseApplication.getRetrofitInstance(WebInterface.class).API_CREATE_QUESTION_BANK(userId, value("no_of_ques"), value("defficulty_lvl"),
                value("ques_from"), value("subject"), value("topics"), value("mode"), value("tags")).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                JSONObject object = toJson(response);
                // On success the progress is left showing; checkModule's callbacks dismiss it.
                if (object != null && object.optBoolean("status")) {
                    checkModule();
                } else {
                    progress.dismiss();
                    // A null object means an empty body or text that would not parse, so the
                    // generic API error is shown instead of a server message.
                    Toast.makeText(getActivity(), object == null ? getString(R.string.exception_api_error_message) : object.optString("message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                progress.dismiss();
                Toast.makeText(getActivity(), R.string.exception_api_error_message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void checkModule() {
        String userId = SharedPreference.getInstance().getLoggedInUser().getId();
        BaseApplication.getRetrofitInstance(WebInterface.class).API_GET_CHECK_QUESTION_BANK(userId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                progress.dismiss();
                JSONObject object = toJson(response);
                // The module opens only when status is true and "type" is the string "true" in any
                // letter case; otherwise the server's message, which may be empty, is toasted.
                if (object != null && object.optBoolean("status") && object.optString("type").equalsIgnoreCase("true")) {
                    // The "CUSTOM_TYPE" preference set here is removed again when the module is
                    // deleted on the start screen.
                    SharedPreference.getInstance().putString("CUSTOM_TYPE", "1");
                    // A reply without "data" gives String.valueOf(null), i.e. "null", which Gson
                    // turns into a null moduleData; the start screen then shows its default title
                    // and no summary.
                    ModuleData moduleData = new Gson().fromJson(String.valueOf(GenericUtils.getJsonObject(object)), ModuleData.class);
                    Intent intent = new Intent(getActivity(), CourseActivity.class);
                    intent.putExtra("frag_type", "start_module");
                    intent.putExtra("moduleData", moduleData);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), object == null ? getString(R.string.exception_api_error_message) : object.optString("message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                progress.dismiss();
                Toast.makeText(getActivity(), R.string.exception_api_error_message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Converts the Gson body to an org.json object by reparsing its text. It returns null for a
     * missing body or a parse failure, and both callers treat null as an API error.
     */
    private JSONObject toJson(Response<JsonObject> response) {
        if (response.body() == null) {
            return null;
        }
        try {
            return new JSONObject(response.body().toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
