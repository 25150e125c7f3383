/*
 * Lists quiz-of-the-day entries for the logged-in user. Each resume fetches the quiz master data
 * through NetworkCall when the device is online; getAPIB supplies the Retrofit call with the user
 * id, and a successful reply is parsed with Gson, cached in SharedPreference, then read back to
 * build the adapter. Offline, the adapter is built from whatever was cached earlier, or the list
 * stays empty. The recycler gets its layout manager in onCreate but an adapter only once data
 * arrives or is read from the cache.
 */
package com.wellerix.home.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.home.Adapter.QuizOfTheDayAdapter;
import com.wellerix.home.model.QuizoftheDay;
import com.wellerix.home.model.QuizoftheDayMaster;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.login.model.User;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class QuizOfTheDayActivity extends AppCompatActivity implements NetworkCall.MyNetworkCallBack {
    ImageView backbuton;
    RecyclerView recyclerView;
    Activity activity;
    User user;
    QuizoftheDayMaster quizoftheDayMaster;
    QuizOfTheDayAdapter adapter;
    NetworkCall networkCall;
    public QuizoftheDay quizoftheDay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_of_the_day);
        // Set before anything else because onResume passes it to isConnected and the adapter, and
        // onCreate always runs before onResume.
        activity = this;
        if (Helper.check_proxy(this)) {
            Toast.makeText(this, "Please remove proxy or vpn", Toast.LENGTH_SHORT).show();
            finish();
        }
        // getAPIB calls user.getId(), so the request depends on a logged-in user stored in
        // SharedPreference.
        user = SharedPreference.getInstance().getLoggedInUser();
        recyclerView = findViewById(R.id.recyclerView_Suggested_tests);
        backbuton = findViewById(R.id.backbuton);
        backbuton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(QuizOfTheDayActivity.this);

        recyclerView.setLayoutManager(layoutManager);


    }
    /**
     * Creates a new NetworkCall for each fetch; the reply arrives in SuccessCallBack or
     * ErrorCallBack.
     */
    private void hit_master_api() {

        networkCall = new NetworkCall(this, this);
        networkCall.NetworkAPICall("http://203.0.113.10/stupire/index.php/data_model/fanwall/master_hit/quiz", true);

    }

    /**
     * Fetches on every resume rather than only on create, so returning to the screen refreshes the
     * list; offline it falls back to the cached data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Helper.check_proxy(this)) {
            Toast.makeText(this, "Please remove proxy or vpn", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            if (Helper.isConnected(activity)) {
                hit_master_api();
            } else {
                InitLandingPageAdapter();
            }
        }
    }

    /**
     * Only the quiz URL maps to a request; any other URL returns null.
     */
    @Override
    public Call<String> getAPIB(String url, APIInterface apiService) {
        switch (url) {
            case "http://203.0.113.10/stupire/index.php/data_model/fanwall/master_hit/quiz":
                return apiService.getQuiz(user.getId());
        }
        return null;
    }

    /**
     * Status is compared as the string "true"; a missing status reads as "" and shows the message
     * toast. The whole reply is stored before display, so online and offline paths both build the
     * list from the cached copy.
     */
    @Override
    public void SuccessCallBack(JSONObject jsonObject, String url) throws JSONException {
        Gson gson = new Gson();
        switch (url) {
            case "http://203.0.113.10/stupire/index.php/data_model/fanwall/master_hit/quiz":
                if (jsonObject.optString("status").equals("true")) {
                    quizoftheDayMaster = gson.fromJson(jsonObject.toString(), QuizoftheDayMaster.class);
                    SharedPreference.getInstance().setQuizrHitDataMaster(quizoftheDayMaster);
                    InitLandingPageAdapter();
                } else {
                    ErrorCallBack(jsonObject.optString("message"), url);
                }

        }
    }

    @Override
    public void ErrorCallBack(String errorMessage, String apiName) {
        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a fresh adapter on each call instead of updating the previous one.
     */
    private void InitLandingPageAdapter() {
        QuizoftheDayMaster quizHitMasterResponse = SharedPreference.getInstance().getQuizHitMasterResponse();
        // Offline before any quiz list was stored, the list stays empty.
        if (quizHitMasterResponse == null) return;
        adapter = new QuizOfTheDayAdapter(activity, quizHitMasterResponse.getData().getQuizOfDay());
        recyclerView.setAdapter(adapter);


    }


}
