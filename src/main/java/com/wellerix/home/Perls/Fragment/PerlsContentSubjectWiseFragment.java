/*
 * Shows the content items of one subject, filtered by file type through three tabs: PDF, picture
 * and document. The subject id arrives in the arguments under "id" and is sent to the server
 * together with the logged-in user's id. A tab click stores the selected type, restyles the tabs
 * so the chosen one has a white background and primary-colored text, and requests the whole list
 * again. SuccessCallBack keeps only the items whose fileType matches the selected tab and gives
 * them to PearlsSubjectWiseCategoryListAdapter. The PDF tab is clicked in code once the view
 * exists, so the screen opens on PDFs.
 */
package com.wellerix.home.Perls.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.home.Perls.Adapter.PearlsSubjectWiseCategoryListAdapter;
import com.wellerix.home.Perls.Model.PerlsData;
import com.wellerix.home.Perls.Model.PerlsList;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class PerlsContentSubjectWiseFragment extends Fragment implements NetworkCall.MyNetworkCallBack {
   /**
    * Serves as both the endpoint and the switch key in getAPIB and SuccessCallBack.
    */
   private static final String URL_PEARLS_LIST = "http://203.0.113.10/app/index.php/data_model/courses/course/get_quick_link_data";

   RecyclerView main_recycler;
   Activity activity;
   /**
    * Cleared and refilled on each successful reply; the adapter reads this same list.
    */
   List<PerlsList> perlsList;
   PerlsData perlsData;
   TextView tv_pdf, tv_pic, tv_word;
   /**
    * The selected tab, "pdf", "pic" or "doc". It is set before each request so that
    * SuccessCallBack knows which filter to apply.
    */
   String type;
   PearlsSubjectWiseCategoryListAdapter pearlsSubjectWiseCategoryListAdapter;
   /**
    * Set by getBundleData from the "id" argument; if there is no such argument it stays null.
    */
   String SUBJECT_ID;


   public PerlsContentSubjectWiseFragment() {
      // Required empty public constructor
   }

   public static PerlsContentSubjectWiseFragment newInstance(String param1, String param2) {
      PerlsContentSubjectWiseFragment fragment = new PerlsContentSubjectWiseFragment();
      Bundle args = new Bundle();
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      activity = getActivity();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {

      super.onViewCreated(view, savedInstanceState);
      perlsList = new ArrayList<>();

      tv_pdf = view.findViewById(R.id.tv_pdf);

      tv_pic = view.findViewById(R.id.tv_pic);

      tv_word = view.findViewById(R.id.tv_word);

      main_recycler = view.findViewById(R.id.main_recycler);

      // Runs before the PDF tab is clicked below, so SUBJECT_ID is already set when getAPIB builds
      // the first request.
      getBundleData();




      tv_pdf.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The type is stored before the request is made, so the reply is filtered for this
            // tab.
            type = "pdf";

            tv_pdf.setBackgroundResource(R.drawable.rectangle_background_white);

            tv_pic.setBackgroundResource(R.drawable.curved_rectangle_background_primary);

            tv_word.setBackgroundResource(R.drawable.curved_rectangle_background_primary);

            tv_pdf.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_pic.setTextColor(getResources().getColor(R.color.white_color));
            tv_word.setTextColor(getResources().getColor(R.color.white_color));

            hitAPi();
         }
      });

      // Runs the PDF listener just set, which styles the PDF tab as selected and sends the first
      // request; the other two tabs get their listeners afterwards.
      tv_pdf.performClick();

      tv_pic.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The tab value is "pic", but SuccessCallBack matches it against fileType "image".
            type = "pic";

            tv_pic.setBackgroundResource(R.drawable.rectangle_background_white);

            tv_pdf.setBackgroundResource(R.drawable.curved_rectangle_background_primary);

            tv_word.setBackgroundResource(R.drawable.curved_rectangle_background_primary);

            tv_pic.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_pdf.setTextColor(getResources().getColor(R.color.white_color));
            tv_word.setTextColor(getResources().getColor(R.color.white_color));

            hitAPi();
         }
      });
      tv_word.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            type = "doc";

            tv_word.setBackgroundResource(R.drawable.rectangle_background_white);

            tv_pdf.setBackgroundResource(R.drawable.curved_rectangle_background_primary);

            tv_pic.setBackgroundResource(R.drawable.curved_rectangle_background_primary);

            tv_word.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_pdf.setTextColor(getResources().getColor(R.color.white_color));
            tv_pic.setTextColor(getResources().getColor(R.color.white_color));

            hitAPi();
         }
      });

   }
   /**
    * Reads the "id" that PearlsSubjectListAdapter put into the Bundle when a subject was tapped.
    */
   private void getBundleData() {
      if (getArguments() != null) {
         Bundle bundle = getArguments();
         if (bundle.containsKey("id")) {
            SUBJECT_ID = bundle.getString("id");
            Log.d("position2",String.valueOf(SUBJECT_ID));

         }
      }
   }

   private void hitAPi() {
      // Each tab click sends one request to the same URL; the server returns every item and the
      // type filtering happens in SuccessCallBack.
      new NetworkCall(this, getContext()).NetworkAPICall(URL_PEARLS_LIST, true);
   }

   @Override
   public Call<String> getAPIB(String url, APIInterface apiService) {
      switch (url) {
         case URL_PEARLS_LIST:
            // Sends the stored user's id and the subject id from the arguments.
            return apiService.GetPearlsData(SharedPreference.getInstance().getLoggedInUser().getId(), SUBJECT_ID);
      }
      return null;
   }

   @Override
   public void SuccessCallBack(JSONObject jsonObject, String url) throws JSONException {
      Gson gson = new Gson();
      switch (url) {
         case URL_PEARLS_LIST:
            // Example: if the reply lists fileTypes pdf, image, PDF and doc and the PDF tab is
            // selected, the first and third items are kept, because the comparison ignores case.
            if (type.equalsIgnoreCase("pdf")) {
               if (jsonObject.optString("status").equals("true")) {
                  perlsData = gson.fromJson(jsonObject.optJSONObject("data").toString(), PerlsData.class);
                  // Clearing first removes the previous tab's items before the matching ones are
                  // added.
                  perlsList.clear();
                  for (int i = 0; i < perlsData.getList().size(); i++) {
                     if (perlsData.getList().get(i).getFileType().equalsIgnoreCase("pdf")) {
                        perlsList.add(perlsData.getList().get(i));
                     }
                  }
                  setAdapter();
               }
            } else if (type.equalsIgnoreCase("pic")) {
               if (jsonObject.optString("status").equals("true")) {
                  perlsData = gson.fromJson(jsonObject.optJSONObject("data").toString(), PerlsData.class);
                  perlsList.clear();
                  for (int i = 0; i < perlsData.getList().size(); i++) {
                     // Items with fileType "image" are kept; the adapter shows them with view type
                     // 1 and its image layout.
                     if (perlsData.getList().get(i).getFileType().equalsIgnoreCase("image")) {
                        perlsList.add(perlsData.getList().get(i));
                     }
                  }
                  setAdapter1();
               }
            } else if (type.equalsIgnoreCase("doc")) {
               if (jsonObject.optString("status").equals("true")) {
                  perlsData = gson.fromJson(jsonObject.optJSONObject("data").toString(), PerlsData.class);
                  perlsList.clear();
                  for (int i = 0; i < perlsData.getList().size(); i++) {
                     // Only "doc" items are kept; the adapter shows them with view type 2.
                     if (perlsData.getList().get(i).getFileType().equalsIgnoreCase("doc")) {
                        perlsList.add(perlsData.getList().get(i));
                     }
                  }
                  setAdapter2();
               }
            }
            break;

      }
   }

   /**
    * Nothing happens on failure, so the list and adapter keep whatever the last successful reply
    * left.
    */
   @Override
   public void ErrorCallBack(String url, String error) {

   }

   /**
    * Has the same body as setAdapter and setAdapter2; each builds a new adapter over the shared
    * perlsList and replaces the old one.
    */
   private void setAdapter1() {
      pearlsSubjectWiseCategoryListAdapter = new PearlsSubjectWiseCategoryListAdapter(activity, perlsList);
      main_recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
      main_recycler.setAdapter(pearlsSubjectWiseCategoryListAdapter);
   }

   private void setAdapter() {
      pearlsSubjectWiseCategoryListAdapter = new PearlsSubjectWiseCategoryListAdapter(activity, perlsList);
      main_recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
      main_recycler.setAdapter(pearlsSubjectWiseCategoryListAdapter);
   }

   private void setAdapter2() {
      pearlsSubjectWiseCategoryListAdapter = new PearlsSubjectWiseCategoryListAdapter(activity, perlsList);
      main_recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
      main_recycler.setAdapter(pearlsSubjectWiseCategoryListAdapter);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
      // Inflate the layout for this fragment
      return inflater.inflate(R.layout.fragment_perls_content_subject_wise, container, false);
   }


}
