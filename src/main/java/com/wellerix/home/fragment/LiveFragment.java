/*
 * Loads the live classes list for the logged-in user and shows it in a grid. onViewCreated starts
 * the request through NetworkCall, which gets the Retrofit call from getAPIB and reports to
 * SuccessCallBack. There the whole response is parsed into LivedataModel, and its data is handed
 * to a Liveadapter set on the grid. Errors and statuses other than "true" leave the grid without
 * an adapter.
 */
package com.wellerix.home.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.home.Adapter.Liveadapter;
import com.wellerix.home.model.LivedataModel;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class LiveFragment extends Fragment implements NetworkCall.MyNetworkCallBack {
    /**
     * Serves as both the request URL and the case label that getAPIB and SuccessCallBack switch
     * on.
     */
    private static final String LIVE_VIDEOS = "http://203.0.113.10/stupire/index.php/data_model/courses/course/live_classes_list";

    GridView gridview;
    public static LiveFragment newInstance() {

        return (new LiveFragment());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts before gridview is looked up on the next line; SuccessCallBack sets
        // the grid's adapter, so it depends on the response arriving after this method returns.
        hit_api_to_get_live_videos();
        gridview = (GridView) view.findViewById(R.id.gridview);
    }

    private void showPremiumDialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.diolog_premium);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
        Button   btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    private void hit_api_to_get_live_videos() {
        new NetworkCall(this, getContext()).NetworkAPICall(LIVE_VIDEOS, true);
    }

    @Override
    public Call<String> getAPIB(String URL, APIInterface apiService) {
        Call<String> call;
        switch (URL) {

            case LIVE_VIDEOS:
                // The user id is read from SharedPreference each time the call is built, so a
                // logged-in user must already be stored.
                call = apiService.getLiveData(SharedPreference.getInstance().getLoggedInUser().getId());
                return call;

        }
        // Any URL other than LIVE_VIDEOS gives null.
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject response, String URL) throws JSONException {
        Gson gson = new Gson();
        switch (URL) {
            case LIVE_VIDEOS:
                // getString throws JSONException when status is absent; the comparison ignores
                // case, so "TRUE" also passes, and any other value leaves the grid unchanged.
                if (response.getString("status").equalsIgnoreCase("true")) {
                    // The whole response, not a nested data object, is mapped onto LivedataModel,
                    // whose getData result feeds the adapter.
                    LivedataModel livedataModel = gson.fromJson(response.toString(), LivedataModel.class);
                    gridview.setAdapter(new Liveadapter(getActivity(),livedataModel.getData()));

                }
               break;

        }
    }

    /**
     * Failures are ignored, so the grid stays without an adapter.
     */
    @Override
    public void ErrorCallBack(String error, String URL) {
    }
}
