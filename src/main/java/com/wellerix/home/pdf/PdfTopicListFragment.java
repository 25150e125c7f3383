/*
 * Resolves a course id into the matching exam-prep screen for PDFs. newInstance stores the id and
 * title in arguments, and onViewCreated reads them, sets the PDFActivity toolbar title and
 * requests the PDF data for that course. SuccessCallBack parses data into SuggestedVideoLayer2Pojo
 * and uses its layer value to replace this fragment with ExamPrepLayer1 (layer "1") or
 * ExamPrepLayer2 (layer "2"). For any other layer value it stays on this screen. The host must be
 * a PDFActivity, because the code casts it to that type.
 */
package com.wellerix.home.pdf;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.home.fragment.ExamPrepLayer1;
import com.wellerix.home.fragment.ExamPrepLayer2;
import com.wellerix.home.model.SuggestedVideoLayer2Pojo;
import com.wellerix.home.pdf.Activity.PDFActivity;
import com.wellerix.home.pdf.Adapter.PdfTopicAdapter;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.video.Model.VIdeotopicList;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class PdfTopicListFragment extends Fragment implements NetworkCall.MyNetworkCallBack {
    /**
     * param1 is stored as the course id under "id", and param2 as the toolbar title under "title".
     */
    public static PdfTopicListFragment newInstance(String param1, String param2) {
        PdfTopicListFragment fragment = new PdfTopicListFragment();
        Bundle args = new Bundle();
        args.putString("id", param1);
        args.putString("title", param2);

        fragment.setArguments(args);
        return fragment;
    }

    Activity activity;
    PdfTopicAdapter pdfTopicAdapter;
    VIdeotopicList videotopicResponse;
    RecyclerView pdf_topic_recycler;

    /**
     * Created empty in onViewCreated and read only by setAdapter.
     */
    public List<VIdeotopicList> pdftopiclist;
    String COURSE_ID;
    String title;
    public SuggestedVideoLayer2Pojo suggestedVideoLayer1Pojo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pdf_topic_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before setToolbarTitle and hitApi, because both use title and COURSE_ID.
        // Without arguments both stay null.
        getBundleData();
        pdftopiclist = new ArrayList<>();
        pdf_topic_recycler = view.findViewById(R.id.pdf_topic_recycler);
        ((PDFActivity) activity).setToolbarTitle(title,0);
        hitApi();
    }

    private void hitApi() {
        // Uses the activity as the context, so this must run after onCreate has set it.
        new NetworkCall(this, activity).NetworkAPICall(
                "http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_pdf_data", true);
    }

    private void getBundleData() {
        if (getArguments() != null) {
            getArguments();
            // A missing key gives null, which is then sent as the course id.
            COURSE_ID = getArguments().getString("id");
            title=getArguments().getString("title");
            Log.d("position2", String.valueOf(COURSE_ID));
            Log.d("position1", String.valueOf(title));
        }
    }

    @Override
    public Call<String> getAPIB(String url, APIInterface apiInterface) {
        switch (url) {
            case "http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_pdf_data":
                // Sends the user id, the course id taken from the arguments, and the fixed value
                // "1".
                return apiInterface.getPdfTopicData(SharedPreference.getInstance().getLoggedInUser().getId(),COURSE_ID,"1");
        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject response, String url) throws JSONException {
        Gson gson = new Gson();
        switch (url) {
            case "http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_pdf_data":
                // Only the exact string "true" counts as success. A boolean true in the JSON also
                // passes, because optString turns it into "true".
                if (response.optString("status").equals("true")) {
                    suggestedVideoLayer1Pojo = gson.fromJson(response.optString("data"), SuggestedVideoLayer2Pojo.class);
                    suggestedVideoLayer1Pojo = gson.fromJson(response.optString("data"), SuggestedVideoLayer2Pojo.class);
                    // The comparison ignores case. layer "1" opens ExamPrepLayer1 with this course
                    // id and title.
                    if(suggestedVideoLayer1Pojo.getLayer().equalsIgnoreCase("1")){
                        ((PDFActivity) getContext()).replaceFragment(ExamPrepLayer1.getInstance(COURSE_ID,
                                "pdf", title,""), false);
                    }else if(suggestedVideoLayer1Pojo.getLayer().equalsIgnoreCase("2")){
                        ((PDFActivity) getContext()).replaceFragment(ExamPrepLayer2.getInstance(null,"pdf",title,""), false);
                    }

                } else{
                    // On failure the message and URL go to ErrorCallBack, whose body is empty.
                    ErrorCallBack(response.optString("message"), url);
                }
        }
    }

    @Override
    public void ErrorCallBack(String error, String url) {

    }
    private void setAdapter() {
        // Binds pdftopiclist to a vertical list through PdfTopicAdapter.
        pdfTopicAdapter = new PdfTopicAdapter(activity, pdftopiclist);
        pdf_topic_recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        pdf_topic_recycler.setAdapter(pdfTopicAdapter);

    }
}
