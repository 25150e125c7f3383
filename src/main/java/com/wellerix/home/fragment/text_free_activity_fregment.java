/*
 * Lists free test entries from the landing-page exam request in a vertical list. The entries are
 * stored in the host BaseABNavActivity's productlistFreeTest rather than in this fragment. The
 * adapter is bound to that shared list right away, and a request goes out only while the list is
 * empty, so a recreated fragment reuses items already loaded. SuccessCallBack parses each element
 * of "data" into a FreePaidVideoPojo, appends it to the shared list and notifies the adapter.
 */
package com.wellerix.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.Utils.BaseABNavActivity;
import com.wellerix.home.Adapter.VideoFreePaidAdapter;
import com.wellerix.home.model.FreePaidVideoPojo;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class text_free_activity_fregment extends Fragment implements NetworkCall.MyNetworkCallBack {

    Activity activity;
    RecyclerView recyclerView;
    VideoFreePaidAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Captured once here. Later casts to BaseABNavActivity and the adapter context depend on
        // it.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text_free_activity_fregment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.textrecycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is created before any request, so that SuccessCallBack always has an adapter
        // to notify.
        setAdapter();

        // A size below 1 means the list is empty. A non-empty list is shown as it is, without
        // fetching again.
        if (((BaseABNavActivity) activity).productlistFreeTest.size() < 1) {
            hitapi();
        }


    }

    private void hitapi() {
        new NetworkCall(this, getContext()).NetworkAPICall("http://203.0.113.10/app/index.php/data_model/courses/course/get_landing_page_data_exam", true);
    }

    private void setAdapter() {
        // The adapter holds the activity's own list instance, so items appended later appear once
        // notifyDataSetChanged runs. It also receives this fragment.
        adapter = new VideoFreePaidAdapter(activity, ((BaseABNavActivity) activity).productlistFreeTest,this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public Call<String> getAPIB(String url, APIInterface apiInterface) {
        switch (url) {
            case "http://203.0.113.10/app/index.php/data_model/courses/course/get_landing_page_data_exam":
                // Differs from the paid fragment's request only in its second argument, "0" here
                // against "1" there.
                return apiInterface.getTestVideoLandingData(SharedPreference.getInstance().getLoggedInUser().getId(), "0", "1", "", "135");
        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject jsonobject, String url) throws JSONException {

        Gson gson = new Gson();
        switch (url) {

            case "http://203.0.113.10/app/index.php/data_model/courses/course/get_landing_page_data_exam":

                // A missing status becomes an empty string and goes to the error path.
                if (jsonobject.optString("status").equals("true")) {

                    JSONArray jsonArray = jsonobject.optJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        // Each element is turned back into its JSON text and parsed by Gson. The
                        // result is appended without clearing, so an empty list plus a four-item
                        // reply gives four rows.
                        FreePaidVideoPojo classlist1 = gson.fromJson(jsonArray.opt(i).toString(), FreePaidVideoPojo.class);

                        ((BaseABNavActivity) activity).productlistFreeTest.add(classlist1);
                    }
                    // The adapter needs this notification because items were added to the list it
                    // already holds.
                    adapter.notifyDataSetChanged();
                } else {
                    ErrorCallBack(jsonobject.optString("message"), url);
                }


                break;
        }
    }

    /**
     * Failure leaves the shared list empty, so the request is made again the next time the view is
     * created.
     */
    @Override
    public void ErrorCallBack(String messageCode, String url) {

    }
}
