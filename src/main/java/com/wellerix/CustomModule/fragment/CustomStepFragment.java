/*
 * Base of the custom-module step screens. Each step receives the answers so far through the
 * "finalResponse" argument, restored in onCreate, adds its own, and passes the map on in the
 * intent that openStep sends to CourseActivity. It builds radio and check-box options whose tags
 * carry the values sent to the server. It also wraps a Retrofit request with a progress dialog, a
 * status check and an overridable error hook.
 */
package com.wellerix.CustomModule.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.wellerix.CustomModule.activity.CourseActivity;
import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.webinterface.Progress;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What the custom-module steps share: the step layout, the answers so far (arg "finalResponse"),
 * their option views, the launch of the next step and a call to the server.
 */
public abstract class CustomStepFragment extends Fragment {

    /**
     * Never null after onCreate; it is an empty map when no argument was given.
     */
    HashMap<String, String> finalResponse;
    /**
     * Every box made by addCheckBox is kept here so checkedIds can read them later.
     */
    ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    /**
     * Either created by a subclass (ChooseModeFragement does so) or lazily by call.
     */
    Progress progress;

    /**
     * Generic so each factory gets its own subclass type back without a cast.
     */
    static <T extends CustomStepFragment> T withFinalResponse(T fragment, HashMap<String, String> finalResponse) {
        Bundle args = new Bundle();
        args.putSerializable("finalResponse", finalResponse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            finalResponse = (HashMap<String, String>) getArguments().getSerializable("finalResponse");
        }
        // Guards against a missing argument or a stored null, so the steps can always put into the
        // map.
        if (finalResponse == null) {
            finalResponse = new HashMap<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scr_fragment_custom_step, container, false);
    }

    /** One radio button an option, tagged with it in lower case; the first one checked. */
    RadioGroup radioGroup(String[] options) {
        RadioGroup group = new RadioGroup(getActivity());
        for (int i = 0; i < options.length; i++) {
            RadioButton button = new RadioButton(getActivity());
            button.setId(View.generateViewId());
            button.setText(options[i]);
            // For example "Medium" becomes the tag "medium"; toLowerCase uses the default locale.
            button.setTag(options[i].toLowerCase());
            group.addView(button);
            // Checking the first button means checkedTag finds a checked button in every group
            // built here.
            if (i == 0) {
                button.setChecked(true);
            }
        }
        return group;
    }

    static String checkedTag(RadioGroup group) {
        return (String) group.findViewById(group.getCheckedRadioButtonId()).getTag();
    }

    void addCheckBox(LinearLayout parent, String text, String id) {
        CheckBox checkBox = new CheckBox(getActivity());
        checkBox.setText(text);
        checkBox.setTag(id);
        parent.addView(checkBox);
        checkBoxes.add(checkBox);
    }

    /**
     * Ids follow the order the boxes were added, not the order they were ticked.
     */
    ArrayList<String> checkedIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.isChecked()) {
                ids.add((String) checkBox.getTag());
            }
        }
        return ids;
    }

    /** Opens the step of that frag_type (CourseActivity) with the answers so far. */
    void openStep(String fragType) {
        Intent intent = new Intent(getActivity(), CourseActivity.class);
        intent.putExtra("frag_type", fragType);
        // HashMap is Serializable, so the map travels as a Serializable extra.
        intent.putExtra("finalResponse", finalResponse);
        startActivity(intent);
    }

    interface Result {
        void onData(JSONObject object) throws JSONException;
    }

    /**
     * Sends the request with the progress shown; a response with status true goes to result,
     * another one shows its message.
     */
    void call(Call<JsonObject> request, final Result result) {
        // Offline, no progress is shown and the error hook gets type 1.
        if (!Helper.isConnected(getActivity())) {
            onCallError(1);
            return;
        }
        if (progress == null) {
            progress = new Progress(getActivity());
            progress.setCancelable(false);
        }
        progress.show();
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                progress.dismiss();
                // The progress is dismissed in every case first. A null body, or a fragment no
                // longer attached, drops the reply silently; the isAdded check keeps getActivity
                // non-null for the toasts and handlers.
                if (response.body() == null || !isAdded()) {
                    return;
                }
                // JSON errors from parsing or from a result handler are caught and only printed.
                try {
                    JSONObject object = new JSONObject(response.body().toString());
                    // A missing "status" counts as false, so its message is toasted.
                    if (object.optBoolean("status")) {
                        result.onData(object);
                    } else {
                        Toast.makeText(getActivity(), object.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                progress.dismiss();
                // A failure after the fragment was detached is ignored.
                if (isAdded()) {
                    onCallError(2);
                }
            }
        });
    }

    /** No connection (1) or a failed call (2): a toast; a step may show its error layout instead. */
    void onCallError(int errorType) {
        // This default toast is all a step gets unless it overrides the method, as the tag step
        // does.
        Toast.makeText(getActivity(), errorType == 1 ? R.string.internet_error_message : R.string.exception_api_error_message, Toast.LENGTH_SHORT).show();
    }
}
