/*
 * Shows one layer of a course's content (videos, PDFs or tests) inside SuggestedVideoActivity,
 * whose public fields supply price, MRP, validity, ratings, purchase flag and ids. onResume clears
 * childList and starts a request through NetworkCall. NetworkCall calls back getAPIB to build the
 * Retrofit call for the chosen URL, then SuccessCallBack to parse the reply into childList. That
 * list feeds the content adapter, the status tabs through setRecyclerView and the title search
 * through onClickSearch. The host must be a SuggestedVideoActivity that also implements
 * OnFragmentVisibleListener, since both casts are unchecked.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.home.Activity.SuggestedVideoActivity;
import com.wellerix.home.Adapter.ExamPrepLayer2Adapter;
import com.wellerix.home.Adapter.VideoParentTypeAdapter;
import com.wellerix.home.inte.OnFragmentVisibleListener;
import com.wellerix.home.inte.SearchListener;
import com.wellerix.home.model.Child;
import com.wellerix.home.model.SuggestedVideoLayer2Pojo;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.payment.activity.activity.Enrollment;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ExamPrepLayer2 extends Fragment implements NetworkCall.MyNetworkCallBack, SearchListener {


    /**
     * Cached in onCreate and cast to SuggestedVideoActivity throughout, so every read of course
     * data depends on that host type.
     */
    Activity activity;
    private String id;
    private ExamPrepLayer2Adapter adapter;
    /**
     * Holds the latest full item list from the server; tab filtering and search both read from it
     * and never modify it.
     */
    List<Child> childList = new ArrayList<>();
    RecyclerView examPrepLayerRV, tab_layout_videos_parent;
    RelativeLayout parentLL;
    OnFragmentVisibleListener onFragmentVisibleListener;
    public String title;
    /**
     * contentType picks both the endpoint and the reply handling; courseSp and ss feed the filter
     * on plain video replies.
     */
    public String contentType, courseSp, ss;
    Boolean isAttach;
    LinearLayout llayout2;
    private Button enroll;
    private TextView priceTV, usercount, mrpCutTV, coursename, tv_validity;
    private CardView parentBuyCV;
    TextView rating, crossamount, amount;
    /**
     * Labels for the horizontal status tab strip; setRecyclerView treats the tab index as a status
     * code.
     */
    String[] listname = {"All", "Completed", "Unattempted", "Pause"};
    int type;

    /**
     * Packs the five values into the arguments Bundle so they survive fragment re-creation;
     * getBundleArgument reads them back under the same keys.
     */
    public static ExamPrepLayer2 getInstance(String id, String content_type, String title, String course_sp, String ss) {
        ExamPrepLayer2 examPrepLayer2 = new ExamPrepLayer2();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("content_type", content_type);
        bundle.putString("title", title);
        bundle.putString("course_sp", course_sp);
        bundle.putString("ss", ss);
        examPrepLayer2.setArguments(bundle);
        return examPrepLayer2;
    }

    /**
     * Same as the five-argument factory but without "ss", so ss reads back as null and the video
     * filter treats the content as non-premium.
     */
    public static ExamPrepLayer2 getInstance(String id, String content_type, String title, String course_sp) {
        ExamPrepLayer2 examPrepLayer2 = new ExamPrepLayer2();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("content_type", content_type);
        bundle.putString("title", title);
        bundle.putString("course_sp", course_sp);
        examPrepLayer2.setArguments(bundle);
        return examPrepLayer2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    /**
     * Copies the argument values into fields; if no arguments were set, the fields keep their
     * defaults and later string calls on contentType would fail.
     */
    private void getBundleArgument() {
        if (getArguments() != null) {
            id = getArguments().getString("id");
            contentType = getArguments().getString("content_type");
            title = getArguments().getString("title");
            courseSp = getArguments().getString("course_sp");
            ss = getArguments().getString("ss");
            Log.e("str", "22222" + courseSp);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_prep_layer2, container, false);
        return view;
    }

    /**
     * Order matters: arguments must be read before initView, because initView branches on
     * contentType, and initView must run before the buy card below is touched, since it assigns
     * parentBuyCV.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBundleArgument();
        initView(getView());
        setData();
        // isAttach is only set in onAttach, which always runs before onViewCreated, so the host is
        // told the fragment is visible once its view exists.
        if (isAttach) {
            Log.d("response", "setUserVisibleHint");
            onFragmentVisibleListener.fragmentVisible(true, this);
        }
        // Buy card rules: a price of "0" hides it; otherwise a purchased flag of "1" hides it; any
        // other case shows it. For example, price "499" with flag "0" shows the card.
        if (((SuggestedVideoActivity) activity).courseSP.equalsIgnoreCase("0")) {
            parentBuyCV.setVisibility(View.GONE);
        } else {
            if (((SuggestedVideoActivity) activity).isPurchased.equalsIgnoreCase("1")) {
                parentBuyCV.setVisibility(View.GONE);
            } else {
                parentBuyCV.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The context cast throws ClassCastException unless the host implements
     * OnFragmentVisibleListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttach = true;
        onFragmentVisibleListener = (OnFragmentVisibleListener) context;
    }

    private void setData() {

    }

    /**
     * Finds the views, fills the buy card from the host activity's fields, sets up both lists,
     * makes a first bind or request depending on contentType, and wires the enroll button.
     */
    private void initView(View root) {
        parentLL = (RelativeLayout) root.findViewById(R.id.parentLL);
        examPrepLayerRV = (RecyclerView) root.findViewById(R.id.examPrepLayerRV);
        llayout2 = (LinearLayout) root.findViewById(R.id.llayout2);

        enroll = (Button) root.findViewById(R.id.enroll);
        rating = (TextView) root.findViewById(R.id.rating);
        crossamount = (TextView) root.findViewById(R.id.crossamount);
        amount = (TextView) root.findViewById(R.id.amount);
        tv_validity = (TextView) root.findViewById(R.id.tv_validity);
        tab_layout_videos_parent = (RecyclerView) root.findViewById(R.id.tab_layout_videos_parent);

        // Validity text: "0" hides the label, "1" shows " 1 Month", and any other value is
        // appended as is, so "6" shows "6 Month".
        if (((SuggestedVideoActivity) activity).validity.equalsIgnoreCase("0")) {
            tv_validity.setText(" 0 Month");
            tv_validity.setVisibility(View.GONE);
        } else if (((SuggestedVideoActivity) activity).validity.equalsIgnoreCase("1")) {
            tv_validity.setVisibility(View.VISIBLE);

            tv_validity.setText(" 1 Month");
        } else {
            tv_validity.setVisibility(View.VISIBLE);

            tv_validity.setText(((SuggestedVideoActivity) activity).validity + " Month");

        }

        // The price and MRP strings from the activity are shown without formatting.
        amount.setText(((SuggestedVideoActivity) activity).courseSP);

        crossamount.setBackground(getResources().getDrawable(R.drawable.line));
        crossamount.setText(((SuggestedVideoActivity) activity).courseMRP);

        usercount = (TextView) root.findViewById(R.id.usercount);
        coursename = (TextView) root.findViewById(R.id.coursename);

        rating.setText(((SuggestedVideoActivity) activity).ratings);
        usercount.setText(((SuggestedVideoActivity) activity).no0fusers);
        coursename.setText(((SuggestedVideoActivity) activity).coursename);

        parentBuyCV = (CardView) root.findViewById(R.id.parentBuyCV);

        // The vertical list shows content items; the horizontal list is the status tab strip.
        examPrepLayerRV.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        tab_layout_videos_parent.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // The tab adapter gets this fragment so it can reach the fragment's public methods.
        tab_layout_videos_parent.setAdapter(new VideoParentTypeAdapter(activity, listname, ExamPrepLayer2.this));

        // Only video, pdf, test and inditest are handled here; other types bind nothing until
        // onResume makes its request.
        if ((activity instanceof SuggestedVideoActivity && contentType.equalsIgnoreCase("video")) ||
                (activity instanceof SuggestedVideoActivity && contentType.equalsIgnoreCase("pdf"))) {
            // The status tabs only apply to videos, so PDFs hide the strip.
            if (contentType.equalsIgnoreCase("video")) {
                tab_layout_videos_parent.setVisibility(View.VISIBLE);
            } else if (contentType.equalsIgnoreCase("pdf")) {
                tab_layout_videos_parent.setVisibility(View.GONE);
            }
            // Binds whatever childList holds now, which is empty on first creation; the request
            // from onResume fills it later.
            if (!Helper.isStringValid(id)) {
                InitLayer3ListAdapter(childList);
            } else if (childList != null) {
                InitLayer3ListAdapter(childList);
            } else RefreshDataList();

        }
        else if ((activity instanceof SuggestedVideoActivity && contentType.equalsIgnoreCase("test")) || (activity instanceof SuggestedVideoActivity && contentType.equalsIgnoreCase("inditest"))) {

            // Tests have no status tabs and always request fresh data here.
            tab_layout_videos_parent.setVisibility(View.GONE);

            RefreshDataList();
        }
        // Opens Enrollment with the course details copied from the host activity; faq and course
        // id are passed as Serializable extras.
        enroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (activity instanceof SuggestedVideoActivity) {

                    Intent intent = new Intent(activity, Enrollment.class);
                    intent.putExtra("course_price", ((SuggestedVideoActivity) activity).courseSP);
                    intent.putExtra("type", contentType);
                    intent.putExtra("course_mrp", ((SuggestedVideoActivity) activity).courseMRP);
                    intent.putExtra(" Ratings", ((SuggestedVideoActivity) activity).ratings);
                    intent.putExtra("no_of_users", ((SuggestedVideoActivity) activity).no0fusers);
                    intent.putExtra("image_url", ((SuggestedVideoActivity) activity).imageUrl);
                    intent.putExtra("validity", ((SuggestedVideoActivity) activity).validity);
                    intent.putExtra("faq", (Serializable) ((SuggestedVideoActivity) activity).faq);
                    intent.putExtra("course_id", (Serializable) ((SuggestedVideoActivity) activity).id);
                    intent.putExtra("descriptiondata", ((SuggestedVideoActivity) activity).Description);
                    intent.putExtra("Coursename", ((SuggestedVideoActivity) activity).coursename);
                    intent.putExtra("MultipleValidity", ((SuggestedVideoActivity) activity).multiplevalidity);
                    activity.startActivity(intent);


                }

            }
        });
    }


    private void InitLayer2ListAdapter(SuggestedVideoLayer2Pojo testSeriesLayer2ListModel) {
        adapter = new ExamPrepLayer2Adapter(activity, testSeriesLayer2ListModel, this, contentType);
        examPrepLayerRV.setAdapter(adapter);
    }

    /**
     * Maps contentType to its endpoint and starts the request; an unmatched type sends nothing, so
     * the list keeps its current content.
     */
    private void RefreshDataList() {

        switch (contentType) {

            case "video":
                // Passes this fragment as the callback, so getAPIB and SuccessCallBack are later
                // invoked with this same URL string.
                new NetworkCall(ExamPrepLayer2.this, getContext())
                        .NetworkAPICall("http://203.0.113.10/backend/index.php/data_model/courses/exam/get_video_data", true);
                break;
            case "pdf":
                new NetworkCall(ExamPrepLayer2.this, getContext())
                        .NetworkAPICall("http://203.0.113.10/backend/index.php/data_model/courses/exam/get_pdf_data", true);
                break;


            case "individeo":
                new NetworkCall(ExamPrepLayer2.this, getContext())
                        .NetworkAPICall("http://203.0.113.10/backend/index.php/data_model/courses/exam/get_video_data_individual", true);
                break;
            case "indipdf":
                new NetworkCall(ExamPrepLayer2.this, getContext())
                        .NetworkAPICall("http://203.0.113.10/backend/index.php/data_model/courses/exam/get_pdf_data_individual", true);
                break;

            case "test":
                new NetworkCall(ExamPrepLayer2.this, getContext())
                        .NetworkAPICall("http://203.0.113.10/backend/index.php/data_model/courses/exam/get_test_data", true);
                break;

            case "inditest":
                new NetworkCall(ExamPrepLayer2.this, getContext())
                        .NetworkAPICall("http://203.0.113.10/backend/index.php/data_model/courses/exam/get_test_data_individual", true);
                break;
        }

    }

    /**
     * Runs each time the fragment returns to the foreground: it resets the toolbar title, drops
     * the old list and fetches it again, so the content is reloaded on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((SuggestedVideoActivity) activity).setToolbarTitle(title, 0);
        childList = new ArrayList<>();
        RefreshDataList();
    }

    /**
     * Called back by NetworkCall with the URL given to NetworkAPICall; the case strings must match
     * the ones in RefreshDataList exactly, or no call is built.
     */
    @Override
    public Call<String> getAPIB(String url, APIInterface anInterface) {

        switch (url) {


            case "http://203.0.113.10/backend/index.php/data_model/courses/exam/get_video_data":
                Log.e("user", SharedPreference.getInstance().getLoggedInUser().getId() + ":" + ((SuggestedVideoActivity) activity).id + ":2:" + this.id);

                // Video and PDF calls send the logged-in user id, the activity's course id, the
                // fixed "3", an empty string and this layer's id.
                return anInterface.getVideoLayerData2(SharedPreference.getInstance().getLoggedInUser().getId(), ((SuggestedVideoActivity) activity).id, "3", "", this.id);

            case "http://203.0.113.10/backend/index.php/data_model/courses/exam/get_video_data_individual":

                Log.e("user", SharedPreference.getInstance().getLoggedInUser().getId() + ":" + ((SuggestedVideoActivity) activity).id + ":2:" + this.id);

                return anInterface.getVideoindiLayerData2(SharedPreference.getInstance().getLoggedInUser().getId(), ((SuggestedVideoActivity) activity).id, "3", "", this.id);


            case "http://203.0.113.10/backend/index.php/data_model/courses/exam/get_pdf_data":
                Log.e("user", SharedPreference.getInstance().getLoggedInUser().getId() + ":" + ((SuggestedVideoActivity) activity).id + ":2:" + this.id);

                return anInterface.getPDFLayerData2(SharedPreference.getInstance().getLoggedInUser().getId(), ((SuggestedVideoActivity) activity).id, "3", "", this.id);


            case "http://203.0.113.10/backend/index.php/data_model/courses/exam/get_pdf_data_individual":

                Log.e("user", SharedPreference.getInstance().getLoggedInUser().getId() + ":" + ((SuggestedVideoActivity) activity).id + ":2:" + this.id);

                return anInterface.getPdfindiLayerData2(SharedPreference.getInstance().getLoggedInUser().getId(), ((SuggestedVideoActivity) activity).id, "3", "", this.id);


            case "http://203.0.113.10/backend/index.php/data_model/courses/exam/get_test_data":
                Log.e("user1", SharedPreference.getInstance().getLoggedInUser().getId() + ":" + ((SuggestedVideoActivity) activity).id + ":2:" + this.id);
                Log.e("user2", SharedPreference.getInstance().getLoggedInUser().getId() + ":"
                        + "135" + ":" + this.id + ":"
                        +Helper.couseid + ":3");


                // Test calls use a different argument order: user id, the fixed "135", this
                // layer's id, the course id kept in Helper, then "3".
                return anInterface.getTestSeriesData3(SharedPreference.getInstance().getLoggedInUser().getId(),
                        "135", this.id, Helper.couseid, "3");

            case "http://203.0.113.10/backend/index.php/data_model/courses/exam/get_test_data_individual":
                Log.e("user1", SharedPreference.getInstance().getLoggedInUser().getId() + ":" + ((SuggestedVideoActivity) activity).id + ":2:" + this.id);
                Log.e("user5", SharedPreference.getInstance().getLoggedInUser().getId() + ":" + "135"+ ":" + this.id + ":"+((SuggestedVideoActivity) activity).id +":3");


                // Same as get_test_data, except the course id comes from the host activity rather
                // than Helper.
                return anInterface.getTestindiSeriesData3(SharedPreference.getInstance().getLoggedInUser().getId(),
                        "135", this.id, ((SuggestedVideoActivity) activity).id, "3");

        }


        // Reached only for an unknown URL; the caller then receives no call to run.
        return null;
    }


    /**
     * Parses the reply for the given URL; each case requires status "true", and a missing status
     * reads as an empty string and goes to ErrorCallBack.
     */
    @Override
    public void SuccessCallBack(JSONObject resp, String url) throws JSONException {
        Gson gson = new Gson();

        switch (url) {

            case "http://203.0.113.10/backend/index.php/data_model/courses/exam/get_test_data_individual":
                if ((resp.optString("status")).equals("true")) {

                    Log.e("exam:", "" + resp);

                    // A new list replaces the old one, so tabs and search only see the latest
                    // reply.
                    childList = new ArrayList<>();

                    // getJSONObject throws JSONException when "data" is missing, and that
                    // exception propagates to the caller.
                    JSONObject object = resp.getJSONObject("data");

                    // Each array element is turned back into a JSON string and mapped by Gson onto
                    // Child.
                    for (int i = 0; i < object.optJSONArray("list").length(); i++) {
                        Child child = (gson.fromJson(object.optJSONArray("list").get(i)
                                .toString(), Child.class));
                        childList.add(child);
                    }

                    // Individual tests bind every item unfiltered and hide the tab strip.
                    InitLayer3ListAdapter(childList);
                    tab_layout_videos_parent.setVisibility(View.GONE);
                } else {
                    this.ErrorCallBack(resp.optString("message"), url);
                }
                break;

            case "http://203.0.113.10/backend/index.php/data_model/courses/exam/get_video_data":
                if ((resp.optString("status")).equals("true")) {

                    childList = new ArrayList<>();
                    Log.e("exam:", "" + resp);

                    JSONObject object = resp.getJSONObject("data");

                    for (int i = 0; i < object.optJSONArray("list").length(); i++) {
                        Child child = (gson.fromJson(object.optJSONArray("list").get(i)
                                .toString(), Child.class));
                        // Which items are listed depends on the course price, the "premium" flag and the lock state
                        if (courseSp.equalsIgnoreCase("0")) {
                            // A free course keeps only locked items ("1") when not premium, and
                            // keeps nothing when premium.
                            if (!"premium".equalsIgnoreCase(ss)) {
                                if (child.getIs_locked().equalsIgnoreCase("1")) {
                                    childList.add(child);
                                }

                            }
                        } else {


                            // A paid course keeps locked items when premium and unlocked items
                            // ("0") otherwise. For example, price "499", ss null, and an item with
                            // lock "0" is kept.
                            if ("premium".equalsIgnoreCase(ss)) {

                                if (child.getIs_locked().equalsIgnoreCase("1")) {
                                    childList.add(child);
                                }


                            } else {
                                if (child.getIs_locked().equalsIgnoreCase("0")) {
                                    childList.add(child);

                                }

                            }
                        }

                    }
                    // Setting a new tab adapter resets the tab strip while the full filtered list
                    // is shown.
                    InitLayer3ListAdapter(childList);
                    tab_layout_videos_parent.setAdapter(new VideoParentTypeAdapter(activity, listname, ExamPrepLayer2.this));
                    tab_layout_videos_parent.setVisibility(View.VISIBLE);
                } else {
                    this.ErrorCallBack(resp.optString("message"), url);

                }
                break;


            // Individual videos skip the price and lock filter and keep every item.
            case "http://203.0.113.10/backend/index.php/data_model/courses/exam/get_video_data_individual":

                if ((resp.optString("status")).equals("true")) {

                    childList = new ArrayList<>();

                    Log.e("exam:", "" + resp);

                    JSONObject object = resp.getJSONObject("data");

                    for (int i = 0; i < object.optJSONArray("list").length(); i++) {
                        Child child = (gson.fromJson(object.optJSONArray("list").get(i)
                                .toString(), Child.class));
                        childList.add(child);
                    }


                    InitLayer3ListAdapter(childList);
                    tab_layout_videos_parent.setAdapter(new VideoParentTypeAdapter(activity, listname, ExamPrepLayer2.this));
                    tab_layout_videos_parent.setVisibility(View.VISIBLE);


                } else {
                    this.ErrorCallBack(resp.optString("message"), url);

                }
                break;


            // Both PDF replies keep every item; the tab adapter is reset but stays hidden.
            case "http://203.0.113.10/backend/index.php/data_model/courses/exam/get_pdf_data_individual":
                if ((resp.optString("status")).equals("true")) {
                    childList = new ArrayList<>();

                    Log.e("exam:", "" + resp);

                    JSONObject object = resp.getJSONObject("data");

                    for (int i = 0; i < object.optJSONArray("list").length(); i++) {
                        Child child = (gson.fromJson(object.optJSONArray("list").get(i)
                                .toString(), Child.class));
                        childList.add(child);
                    }
                    InitLayer3ListAdapter(childList);
                    tab_layout_videos_parent.setAdapter(new VideoParentTypeAdapter(activity, listname, ExamPrepLayer2.this));
                    tab_layout_videos_parent.setVisibility(View.GONE);
                } else {
                    this.ErrorCallBack(resp.optString("message"), url);

                }
                break;

            case "http://203.0.113.10/backend/index.php/data_model/courses/exam/get_pdf_data":
                if ((resp.optString("status")).equals("true")) {
                    Log.e("exam:", "" + resp);
                    childList = new ArrayList<>();
                    JSONObject object = resp.getJSONObject("data");
                    for (int i = 0; i < object.optJSONArray("list").length(); i++) {
                        Child child = (gson.fromJson(object.optJSONArray("list").get(i)
                                .toString(), Child.class));
                        childList.add(child);
                    }


                    InitLayer3ListAdapter(childList);
                    tab_layout_videos_parent.setAdapter(new VideoParentTypeAdapter(activity, listname, ExamPrepLayer2.this));
                    tab_layout_videos_parent.setVisibility(View.GONE);
                } else {
                    this.ErrorCallBack(resp.optString("message"), url);

                }
                break;


            // General tests keep every item and hide the tabs.
            case "http://203.0.113.10/backend/index.php/data_model/courses/exam/get_test_data":

                if ((resp.optString("status")).equals("true")) {

                    Log.w("exam:", "" + resp);

                    childList = new ArrayList<>();

                    JSONObject object = resp.getJSONObject("data");

                    for (int i = 0; i < object.optJSONArray("list").length(); i++) {
                        Child child = (gson.fromJson(object.optJSONArray("list").get(i)
                                .toString(), Child.class));
                        childList.add(child);
                    }

                    InitLayer3ListAdapter(childList);
                    tab_layout_videos_parent.setVisibility(View.GONE);
                } else {
                    this.ErrorCallBack(resp.optString("message"), url);

                }
                break;
        }

    }


    /**
     * Filters childList by status for tab index id: 0 keeps everything, 3 keeps status "0", and
     * any other index keeps items whose status equals the index. For example, id 1 keeps status
     * "1".
     */
    public void setRecyclerView(int id) {

        List<Child> list = new ArrayList<>();

        if (id == 0) {
            for (int i = 0; i < childList.size(); i++) {
                list.add(childList.get(i));
            }
        } else if (id == 3) {
            for (int i = 0; i < childList.size(); i++) {
                if (childList.get(i).getVideo_status().equalsIgnoreCase("0")) {
                    list.add(childList.get(i));
                }
            }
        } else {
            for (int i = 0; i < childList.size(); i++) {
                if (childList.get(i).getVideo_status().equalsIgnoreCase(String.valueOf(id))) {
                    list.add(childList.get(i));
                }
            }
        }


        // The filtered copy is bound, so childList stays whole for later tabs and searches.
        InitLayer3ListAdapter(list);


    }

    /**
     * Builds a new adapter on every call rather than updating the existing one.
     */
    private void InitLayer3ListAdapter(List<Child> testSeriesLayer2ListModel) {
        adapter = new ExamPrepLayer2Adapter(activity, testSeriesLayer2ListModel, this, contentType);
        examPrepLayerRV.setAdapter(adapter);
    }


    @Override
    public void ErrorCallBack(String msg, String url) {

    }

    /**
     * An empty query restores the full list and resets the tab strip; any other text shows the
     * title matches only.
     */
    @Override
    public void onClickSearch(String query) {
        if (query.equalsIgnoreCase("")) {

            tab_layout_videos_parent.setAdapter(new VideoParentTypeAdapter(activity, listname, ExamPrepLayer2.this));

            InitLayer3ListAdapter(childList);
        } else {
            List<Child> childList2 = getdata(query);

            adapter = new ExamPrepLayer2Adapter(activity, childList2, this, contentType);
            examPrepLayerRV.setAdapter(adapter);
        }

    }


    /**
     * Case-insensitive substring match on titles, kept in childList order. For example, "alg"
     * matches "Linear Algebra".
     */
    public List<Child> getdata(String query) {

        List<Child> childList1 = new ArrayList<>();


        for (int i = 0; i < childList.size(); i++) {
            if (childList.get(i).getTitle().toLowerCase().contains(query.toLowerCase())) {
                childList1.add(childList.get(i));
            }
        }

        return childList1;

    }

}
