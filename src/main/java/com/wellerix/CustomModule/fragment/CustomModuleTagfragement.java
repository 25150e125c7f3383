/*
 * Optional third step: it loads the tag list as soon as the view is created and shows each tag as
 * a check box tagged with its id. On Next it stores the ticked ids comma-joined as "tags" and
 * opens the mode step. A failed or offline load shows the error layout instead of a toast, through
 * the onCallError override.
 */
package com.wellerix.CustomModule.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.Utils.WebInterface;
import com.wellerix.webinterface.BaseApplication;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Step 3 (only when the bank has tags): tick tags from get_tags_list, then choose the mode.
 */
public class CustomModuleTagfragement extends CustomStepFragment {

    LinearLayout optionsLL;

    public static CustomModuleTagfragement newInstance(HashMap<String, String> finalResponse) {
        return withFinalResponse(new CustomModuleTagfragement(), finalResponse);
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
        call(BaseApplication.getRetrofitInstance(WebInterface.class).API_GET_TAG_LIST(), new Result() {
            @Override
            public void onData(JSONObject object) throws JSONException {
                // A status-true reply without a "data" array only toasts its message, and no boxes
                // are added.
                JSONArray data = object.optJSONArray("data");
                if (data == null) {
                    Toast.makeText(getActivity(), object.optString("message"), Toast.LENGTH_SHORT).show();
                    return;
                }
                for (int i = 0; i < data.length(); i++) {
                    // getJSONObject throws on an entry that is not an object; call catches the
                    // JSONException, so boxes already added stay and the rest are not added.
                    JSONObject tag = data.getJSONObject(i);
                    addCheckBox(optionsLL, tag.optString("name"), tag.optString("id"));
                }
            }
        });
    }

    @Override
    void onCallError(int errorType) {
        // Forwards errorType unchanged: 1 when offline, 2 when the call failed.
        Helper.showErrorLayoutForNoNav("http://203.0.113.10/stupire/index.php/data_model/courses/Custom_qbank/get_tags_list", getActivity(), 1, errorType);
    }

    private void next() {
        // Ticking no tag is allowed; "tags" then becomes "".
        finalResponse.put("tags", TextUtils.join(",", checkedIds()));
        openStep("select_mode");
    }
}
