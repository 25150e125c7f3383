/*
 * Shows a course's video or PDF items in a list, using data kept on the hosting
 * SuggestedVideoActivity so it survives this fragment being recreated. The id, content type and
 * title arguments are read in onViewCreated. setData then binds first-layer data when there is no
 * id, binds cached second-layer data when it exists, or requests it. The request goes through
 * NetworkAPICall, which hands the URL to getAPIB and the reply to SuccessCallBack. A buy card is
 * shown from the host's price and purchase flags. onClickSearch rebinds the list with items whose
 * titles match the search text.
 */
package com.wellerix.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.home.Activity.SuggestedVideoActivity;
import com.wellerix.home.Adapter.NewVideoAdapter;
import com.wellerix.home.inte.OnFragmentVisibleListener;
import com.wellerix.home.inte.SearchListener;
import com.wellerix.home.model.List;
import com.wellerix.home.model.SuggestedVideoLayer2Pojo;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.payment.activity.activity.Enrollment;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.MainFragment;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class NewVideoLayerFragment extends MainFragment implements SearchListener {
    /**
     * Content id from the arguments; when it is not a valid string, the host's first-layer data is
     * shown, otherwise the second-layer data for this id.
     */
    private String id;
    public String contentType;
    public String title;
    private Button buyBTN;
    private NewVideoAdapter adapter;
    RecyclerView examPrepLayerRV;
    private TextView coursename;
    TextView amount,crossamount,usercount,rating,tv_validity;
    private TextView mrpCutTV,priceTV;
    RelativeLayout parentLL;
    Button enroll;
    private CardView parentBuyCV;
    /**
     * Holder for search results, created fresh in onViewCreated and refilled by each getdata call.
     */
    SuggestedVideoLayer2Pojo dataaftersearch;
    Activity activity;
    /**
     * Set to true in onAttach, which runs before onCreate, so the check in onCreate sees it once
     * the fragment is attached.
     */
    Boolean isAttach;



    OnFragmentVisibleListener onFragmentVisibleListener;

    /**
     * The bundle keys here must match the ones getBundleArgument reads back.
     */
    public static NewVideoLayerFragment getInstance(String content_id, String content_type, String title) {
        NewVideoLayerFragment examPrepLayerFragment = new NewVideoLayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", content_id);
        bundle.putString("content_type", content_type);
        bundle.putString("title", title);
        examPrepLayerFragment.setArguments(bundle);
        return examPrepLayerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Tells the host that this fragment is visible; the host reference comes from the cast in
        // onAttach.
        if (isAttach) {
            Log.d("response", "setUserVisibleHint");
            onFragmentVisibleListener.fragmentVisible(true, this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttach = true;
        // The cast throws ClassCastException if the host does not implement
        // OnFragmentVisibleListener.
        onFragmentVisibleListener = (OnFragmentVisibleListener) context;
    }

    @Override
    public Call<String> getAPIB(String URL, APIInterface apiInterface) {
        // Maps each endpoint key to its Retrofit call, sending the logged-in user id, the host's
        // course id, the constant "2" and this fragment's id; any other URL yields null.
        switch (URL) {
            case "http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_video_data":
                Log.e("user", SharedPreference.getInstance().getLoggedInUser().getId() + ":" + ((SuggestedVideoActivity) activity).id + ":2" + ":" + id);
                return apiInterface.getVideoLayerData(SharedPreference.getInstance().getLoggedInUser().getId(), ((SuggestedVideoActivity) activity).id, "2", id);
            case "http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_pdf_data":
                Log.e("user", SharedPreference.getInstance().getLoggedInUser().getId() + ":" + ((SuggestedVideoActivity) activity).id + ":2" + ":" + id);
                return apiInterface.getPDFLayerData(SharedPreference.getInstance().getLoggedInUser().getId(), ((SuggestedVideoActivity) activity).id, "2", id);

        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject object, String URL) throws JSONException {
        Gson gson = new Gson();
        switch (URL) {
            case "http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_video_data":
                if (object.optString("status").equals("true")) {
                    Log.e("exam:", object + "");
                    ((SuggestedVideoActivity) activity).suggestedVideoLayer2Pojo = gson.fromJson(object.optString("data"), SuggestedVideoLayer2Pojo.class);
                    InitLayer2ListAdapter(((SuggestedVideoActivity) activity).suggestedVideoLayer2Pojo);
                } else {
                    ErrorCallBack(object.optString("message"), URL);
                }
                break;
            case "http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_pdf_data":
                if (object.optString("status").equals("true")) {
                    Log.e("exam:", object + "");
                    ((SuggestedVideoActivity) activity).suggestedVideoLayer2Pojo = gson.fromJson(object.optString("data"), SuggestedVideoLayer2Pojo.class);
                    InitLayer2ListAdapter(((SuggestedVideoActivity) activity).suggestedVideoLayer2Pojo);
                } else {
                    ErrorCallBack(object.optString("message"), URL);
                }
                break;
        }
    }

    @Override
    public void ErrorCallBack(String Error, String URL) {

    }

    /**
     * Without arguments, id, contentType and title keep their previous values, which are null on a
     * new instance.
     */
    private void getBundleArgument() {
        if (getArguments() != null) {
            id = getArguments().getString("id");
            contentType = getArguments().getString("content_type");
            title = getArguments().getString("title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_video_layer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setData and the enroll handler, which both read id and contentType.
        getBundleArgument();
        dataaftersearch = new SuggestedVideoLayer2Pojo();
        initView(getView());
        setData();
        // A selling price of "0" hides the buy card; otherwise it is shown only while isPurchased
        // is "0". For example, courseSP "499" and isPurchased "0" show it, and isPurchased "1"
        // hides it.
        if(((SuggestedVideoActivity) activity).courseSP.equalsIgnoreCase("0")){
            parentBuyCV.setVisibility(View.GONE);
        }
        else if(((SuggestedVideoActivity) activity).isPurchased.equalsIgnoreCase("0")){
            parentBuyCV.setVisibility(View.VISIBLE);
        }
        else {
            parentBuyCV.setVisibility(View.GONE);
        }
    }

    private void setData() {
        // Binding is done only for a SuggestedVideoActivity host with content type "video" or
        // "pdf", compared case-insensitively.
        if ((activity instanceof SuggestedVideoActivity && contentType.equalsIgnoreCase("video")) || (activity instanceof SuggestedVideoActivity && contentType.equalsIgnoreCase("pdf"))) {
            if (!Helper.isStringValid(id)) {
                InitLayer2ListAdapter(((SuggestedVideoActivity) activity).suggestedVideoLayer1Pojo);
            } else {
                // Cached second-layer data is reused; only when it is null is a network request
                // made.
                if (((SuggestedVideoActivity) activity).suggestedVideoLayer2Pojo != null) {
                    InitLayer2ListAdapter(((SuggestedVideoActivity) activity).suggestedVideoLayer2Pojo);
                } else {
                    RefreshDataList();
                }
            }
        }
        // Opens Enrollment with the course details read from the host activity at the moment of
        // the click.
        enroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(),Enrollment.class);
                intent.putExtra("course_price",((SuggestedVideoActivity)activity).courseSP);
                intent.putExtra("type",contentType);

                intent.putExtra("course_mrp",((SuggestedVideoActivity)activity).courseMRP);

                intent.putExtra(" Ratings",((SuggestedVideoActivity)activity).ratings);

                intent.putExtra("no_of_users",((SuggestedVideoActivity)activity).no0fusers);

                intent.putExtra("image_url",((SuggestedVideoActivity)activity).imageUrl);
                intent.putExtra("validity",((SuggestedVideoActivity) activity).validity);
                intent.putExtra("faq" , (Serializable) ((SuggestedVideoActivity) activity).faq);
                intent.putExtra("course_id" , (Serializable) ((SuggestedVideoActivity) activity).id);
                intent.putExtra("descriptiondata",((SuggestedVideoActivity)activity).Description);
                intent.putExtra("Coursename",((SuggestedVideoActivity)activity).coursename);
                intent.putExtra("MultipleValidity",((SuggestedVideoActivity)activity).multiplevalidity);
                getContext().startActivity(intent);
            }
        });

    }

    /**
     * Binds the views and fills the price card from host fields, so the host must be a
     * SuggestedVideoActivity with those fields set.
     */
    private void initView(View view) {
        parentLL = view.findViewById(R.id.parentLL);
        enroll=view.findViewById(R.id.enroll);
        examPrepLayerRV = view.findViewById(R.id.examPrepLayerRV);
        rating=view.findViewById(R.id.rating);
        usercount=view.findViewById(R.id.usercount);
        crossamount=view.findViewById(R.id.crossamount);
        parentBuyCV=view.findViewById(R.id.parentBuyCV);
        amount=view.findViewById(R.id.amount);
        tv_validity=view.findViewById(R.id.tv_validity);
        coursename=view.findViewById(R.id.coursename);

            // Validity "0" hides the label, "1" shows " 1 Month", and any other value such as "6"
            // shows "6 Months".
            if(((SuggestedVideoActivity)activity).validity.equalsIgnoreCase("0")){
                tv_validity.setText(" 0 Month");
                tv_validity.setVisibility(View.GONE);
            }

            else if(((SuggestedVideoActivity)activity).validity.equalsIgnoreCase("1")){
                tv_validity.setVisibility(View.VISIBLE);
                tv_validity.setText(" 1 Month");

            }else{
                tv_validity.setVisibility(View.VISIBLE);
                tv_validity.setText(((SuggestedVideoActivity)activity).validity+" Months");
            }


            amount.setText(((SuggestedVideoActivity)activity).courseSP);

        crossamount.setBackground(getResources().getDrawable(R.drawable.line));

        rating.setText(((SuggestedVideoActivity)activity).ratings);
        usercount.setText(((SuggestedVideoActivity)activity).no0fusers);
        crossamount.setBackground(getResources().getDrawable(R.drawable.line));
        crossamount.setText(((SuggestedVideoActivity)activity).courseMRP);
        coursename.setText(((SuggestedVideoActivity)activity).coursename);

        // The layout manager is set here, before any adapter is attached by setData or a later
        // network reply.
        examPrepLayerRV.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Builds a new adapter on each call rather than updating the old one, passing this fragment
     * and the content type along.
     */
    private void InitLayer2ListAdapter(SuggestedVideoLayer2Pojo dataList) {
        adapter = new NewVideoAdapter(activity, dataList, this, contentType);
        examPrepLayerRV.setAdapter(adapter);
    }

    /**
     * Matching here is case-sensitive, so only exactly "video" or "pdf" starts a request; any
     * other value leaves the list unbound.
     */
    private void RefreshDataList() {
        switch (contentType) {
            case "video":
                NetworkAPICall("http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_video_data", true);
                break;
            case "pdf":
                NetworkAPICall("http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_pdf_data", true);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the toolbar title goes back to this fragment's title when it is
        // returned to.
        Activity activity = this.activity;
        if (activity instanceof SuggestedVideoActivity) {
            ((SuggestedVideoActivity) activity).setToolbarTitle(title, 0);
        }
    }

    /**
     * Uses the same id rule as setData, so search filters the same data that is shown.
     */
    private SuggestedVideoLayer2Pojo getSourceData() {
        return Helper.isStringValid(id) ? ((SuggestedVideoActivity) activity).suggestedVideoLayer2Pojo : ((SuggestedVideoActivity) activity).suggestedVideoLayer1Pojo;
    }

    /**
     * Keeps the source order and matches titles as case-insensitive substrings. For example, "alg"
     * keeps "Algebra Basics" and drops "Geometry", and an empty string keeps every item. The
     * result and the source's layer are stored in dataaftersearch.
     */
    public List[] getdata(String search) {
        List[] list;
        SuggestedVideoLayer2Pojo source = getSourceData();
        ArrayList<List> list1 = new ArrayList<>();
        for(int i=0;i<source.getList().length;i++){
            if(source.getList()[i].getTitle().toLowerCase().contains(search.toLowerCase())){
                list1.add(source.getList()[i]);
            }
        }
        list=new List[list1.size()];
        for(int i=0;i<list1.size();i++){
            list[i]=list1.get(i);
        }
        dataaftersearch.setList(list);
        dataaftersearch.setLayer(source.getLayer());
        return list;
    }

    @Override
    public void onClickSearch(String search) {
        // An empty search restores the full source list; any other text binds a new adapter on the
        // filtered holder.
        if (search.equalsIgnoreCase("")) {
            InitLayer2ListAdapter(getSourceData());
        }
        else {
            getdata(search);
            dataaftersearch.setLayer(getSourceData().getLayer());
            adapter = new NewVideoAdapter(activity, dataaftersearch, this, contentType);
            examPrepLayerRV.setAdapter(adapter);
        }
    }
}
