/*
 * Shows paid videos in a list backed by productlistPaidVideo on the hosting BaseABNavActivity.
 * Because the list lives on the activity, loaded items outlive this fragment. The landing-data
 * request is made only while that list is empty, and each reply is appended to it before the
 * adapter is notified.
 */
package com.wellerix.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

/**
 * A simple {@link Fragment} subclass.
 */
public class PaidVideoFragment extends Fragment implements  NetworkCall.MyNetworkCallBack {
    Activity activity;
    RecyclerView recyclerView;
    VideoFreePaidAdapter adapter;

    public PaidVideoFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_paid_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity=getActivity();
        recyclerView=view.findViewById(R.id.recycleview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        setAdapter();
        // Fetches only when the shared list is empty, so coming back to this screen reuses the
        // items already loaded.
        if (((BaseABNavActivity)activity).productlistPaidVideo.size()<1)
            getPaidVideoData();
    }

    @Override
    public Call<String> getAPIB(String URL, APIInterface apiInterface) {
        // The single endpoint is sent with the logged-in user id and fixed query values; any other
        // URL yields null.
        switch (URL){
            case "http://203.0.113.10/stupire/index.php/data_model/courses/course/get_landing_page_data_exam":
                return apiInterface.getTestVideoLandingData(SharedPreference.getInstance().getLoggedInUser().getId(),"1","2","","135" );

        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject object, String URL) throws JSONException {
        Gson gson=new Gson();
        switch (URL){
            case "http://203.0.113.10/stupire/index.php/data_model/courses/course/get_landing_page_data_exam":
                if (object.optString("status").equals("true")){
                    JSONArray array= object.optJSONArray("data");
                    // Each array element is converted to a string and parsed on its own, then
                    // appended after the items already in the shared list.
                    for (int i=0;i<array.length();i++){
                        FreePaidVideoPojo model=gson.fromJson(array.opt(i).toString(),FreePaidVideoPojo.class);
                        ((BaseABNavActivity)activity).productlistPaidVideo.add(model);
                    }
                    adapter.notifyDataSetChanged();
                }
                else {
                    // The empty ErrorCallBack below means a non-"true" status leaves the list
                    // unchanged.
                    ErrorCallBack(object.optString("message"),URL);
                }
                break;
        }
    }

    @Override
    public void ErrorCallBack(String Error, String URL) {

    }
    /**
     * The adapter holds the activity's list itself, so notifyDataSetChanged after appending shows
     * the new items without building a new adapter.
     */
    private void setAdapter() {
        adapter=new VideoFreePaidAdapter(activity,((BaseABNavActivity)activity).productlistPaidVideo,this);
        recyclerView.setAdapter(adapter);
    }
    private void getPaidVideoData(){
        new NetworkCall(this,getContext()).NetworkAPICall("http://203.0.113.10/stupire/index.php/data_model/courses/course/get_landing_page_data_exam",true);
    }
}
