package com.wellerix.CustomModule.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.wellerix.CustomModule.activity.CourseActivity;
import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.Utils.WebInterface;
import com.wellerix.webinterface.BaseApplication;
import com.wellerix.webinterface.Progress;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Step 3 (only when the bank has tags): tick tags from get_tags_list, then choose the mode.
 */
public class CustomModuleTagfragement extends Fragment {

    HashMap<String, String> finalResponse;
    LinearLayout optionsLL;
    ArrayList<CheckBox> checkBoxes = new ArrayList<>();

    public static CustomModuleTagfragement newInstance(HashMap<String, String> finalResponse) {
        CustomModuleTagfragement fragment = new CustomModuleTagfragement();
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
        if (finalResponse == null) {
            finalResponse = new HashMap<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scr_fragment_custom_step, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.stepTitleTV)).setText("Select tags");
        optionsLL = view.findViewById(R.id.stepOptionsLL);
        view.findViewById(R.id.stepNextBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        getTags();
    }

    private void getTags() {
        if (!Helper.isConnected(getActivity())) {
            Helper.showErrorLayoutForNoNav("http://203.0.113.10/stupire/index.php/data_model/courses/Custom_qbank/get_tags_list", getActivity(), 1, 1);
            return;
        }
        final Progress progress = new Progress(getActivity());
        progress.setCancelable(false);
        progress.show();
        BaseApplication.getRetrofitInstance(WebInterface.class).API_GET_TAG_LIST().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                progress.dismiss();
                if (response.body() == null || !isAdded()) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response.body().toString());
                    JSONArray data = object.optJSONArray("data");
                    if (object.optBoolean("status") && data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject tag = data.getJSONObject(i);
                            CheckBox checkBox = new CheckBox(getActivity());
                            checkBox.setText(tag.optString("name"));
                            checkBox.setTag(tag.optString("id"));
                            optionsLL.addView(checkBox);
                            checkBoxes.add(checkBox);
                        }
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
                Helper.showErrorLayoutForNoNav("http://203.0.113.10/stupire/index.php/data_model/courses/Custom_qbank/get_tags_list", getActivity(), 1, 2);
            }
        });
    }

    private void next() {
        ArrayList<String> ids = new ArrayList<>();
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.isChecked()) {
                ids.add((String) checkBox.getTag());
            }
        }
        finalResponse.put("tags", TextUtils.join(",", ids));
        Intent intent = new Intent(getActivity(), CourseActivity.class);
        intent.putExtra("frag_type", "select_mode");
        intent.putExtra("finalResponse", finalResponse);
        startActivity(intent);
    }
}
