/*
 * Loads the logged-in user's subject list from the server and shows it through
 * PearlsSubjectListAdapter. onViewCreated creates an empty list and starts a request through
 * NetworkCall. NetworkCall then calls getAPIB to build the Retrofit call for that URL, and later
 * SuccessCallBack with the JSON reply. SuccessCallBack fills the list from the "data" array and
 * attaches the adapter. The URL string is both the endpoint and the key that routes each callback.
 */
package com.wellerix.home.Perls.Fragment;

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
import com.wellerix.home.Perls.Adapter.PearlsSubjectListAdapter;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.test.model.QBankData;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class PearlsSubjectFragment extends Fragment implements NetworkCall.MyNetworkCallBack {
   /**
    * Must be a compile-time constant, because it is used as a case label in the switch statements
    * below.
    */
   private static final String URL_GET_SUBJECT = "http://203.0.113.10/app/index.php/data_model/courses/course/subject_lists";

   /**
    * Captured in onCreate and passed to the adapter as its context; the adapter casts it to
    * BaseABNavActivity when a row is tapped.
    */
   Activity activity;
   public List<QBankData> qBankDataList;
   PearlsSubjectListAdapter pearlsSubjectListAdapter;
   RecyclerView recycler_pearls_subject;
   QBankData qBankData;

   public PearlsSubjectFragment() {
      // Required empty public constructor
   }

   /**
    * Both parameters are ignored, and the arguments bundle is left empty.
    */
   public static PearlsSubjectFragment newInstance(String param1, String param2) {
      PearlsSubjectFragment fragment = new PearlsSubjectFragment();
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
      recycler_pearls_subject = view.findViewById(R.id.recycler_pearls_subject);

      // Each new view starts with an empty list before the request, so results are not added to an
      // older view's list.
      qBankDataList = new ArrayList<>();

      hitApi();

   }

   private void hitApi() {
      new NetworkCall(this, getContext()).NetworkAPICall(URL_GET_SUBJECT, true);
   }

   @Override
   public Call<String> getAPIB(String url, APIInterface apiService) {
      // A switch on a String compares with equals; only URL_GET_SUBJECT yields a call, and any
      // other URL returns null.
      switch (url) {
         case URL_GET_SUBJECT:

            // The request carries the id of the user stored in SharedPreference.
            return apiService.getQBankData(SharedPreference.getInstance().getLoggedInUser().getId());
      }
      return null;
   }

   @Override
   public void SuccessCallBack(JSONObject jsonObject, String url) throws JSONException {
      Gson gson = new Gson();
      switch (url) {
         case URL_GET_SUBJECT:
            // The status is compared as the string "true"; with any other status the list stays
            // empty and no adapter is set.
            if (jsonObject.optString("status").equals("true")) {
               JSONArray jsonArray = jsonObject.optJSONArray("data");

               for (int i = 0; i < jsonArray.length(); i++) {
                  // Each array element is turned back into JSON text and mapped by Gson onto
                  // QBankData's fields.
                  qBankData = gson.fromJson(jsonArray.opt(i).toString(), QBankData.class);
                  qBankDataList.add(qBankData);

               }
               // The adapter is created only after every element has been added, so it sees the
               // full list.
               setAdapter();
            }
            break;


      }
   }

   @Override
   public void ErrorCallBack(String url, String error) {

   }

   /**
    * Builds a new adapter and layout manager each time it runs, using the activity captured in
    * onCreate as the context.
    */
   private void setAdapter() {
      pearlsSubjectListAdapter = new PearlsSubjectListAdapter(activity, qBankDataList);
      recycler_pearls_subject.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
      recycler_pearls_subject.setAdapter(pearlsSubjectListAdapter);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
      // Inflate the layout for this fragment
      return inflater.inflate(R.layout.fragment_pearls_subject, container, false);
   }
}
