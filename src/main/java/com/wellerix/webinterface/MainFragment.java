/*
 * Base fragment for screens that fetch JSON through the cached `String` Retrofit client. A
 * subclass supplies the `Call` for a URL through `getAPIB` and gets results through the two
 * abstract callbacks. `NetworkAPICall` checks connectivity and may show a progress dialog that
 * cannot be cancelled. It then routes the response: a `status` of "false" goes to auth handling
 * plus a toast, other JSON goes to `SuccessCallBack`, and anything else goes to `ErrorCallBack`.
 * `activity` and `mprogress` are set in `onCreate`, so requests must start after it.
 */
package com.wellerix.webinterface;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.wellerix.R;
import com.wellerix.Utils.Helper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class MainFragment extends Fragment {

    /**
     * Created in `onCreate`; shown and dismissed around requests and by the helper methods.
     */
    private Progress mprogress;
    public Activity activity;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        mprogress = new Progress(getActivity());
        mprogress.setCancelable(false);
        activity = getActivity();

    }

    /**
     * Receives a localized message; every path that calls it also shows a toast, except a
     * `JSONException`.
     */
    public abstract void ErrorCallBack(String errorMessage, String url);

    /**
     * A `JSONException` thrown by an implementation is caught below and reported as a parse error.
     */
    public abstract void SuccessCallBack(JSONObject response, String url) throws JSONException;

    /**
     * The URL is passed back to both callbacks, so one subclass can tell its requests apart.
     */
    public abstract Call<String> getAPIB(String url,APIInterface apiInterface);

    public void NetworkAPICall(String url , boolean showprogress){
        Log.e(activity.getLocalClassName(),"++++++++++++++++"+url);
        APIInterface apiInterface = BaseApplication.getRetrofitInstance().create(APIInterface.class);
        // When offline, no request is sent and no progress is shown; the error path runs at once.
        if (Helper.isConnected(activity)) {
            if (showprogress) {
              mprogress.show();
            }
            getAPIB(url,apiInterface).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    // Dismissed before any handling, so the dialog closes even if the callbacks
                    // throw.
                    if (showprogress) {
                        mprogress.dismiss();
                    }
                    // A non-2xx response or a null body gets the generic API error.
                    if (response.body() != null && response.isSuccessful()) {
                        String responseBody = response.body();
                        try {
							if (responseBody != null && !responseBody.isEmpty()) {
								JSONObject jsonObject = new JSONObject(responseBody);
								// `optString` turns a boolean false into "false" and a missing key
								// into "", so a response without `status` counts as success.
								if (jsonObject.optString("status").equals("false")){
									// 100100: session expired; 100101 and 100102: app version needs an update
									switch (jsonObject.optString("auth_code")){
										case "100100":{
                                            onSessionExpired();
											break;
                                        }
                                        case "100101":{
                                            Helper.getVersionUpdateDialog(activity);
                                            break;
                                        }
                                        case "100102":{
                                            Helper.getVersionUpdateDialog(activity);
                                            break;
                                        }
                                    }
                                    // The exact full-URL match means only that one endpoint stays
                                    // silent; every other "false" response shows the server
                                    // message, even after sign-out, and unmatched auth codes get
                                    // only this toast.
                                    if (!url.equals("http://203.0.113.10/stupire/index.php/data_model/courses/course/update_course_spent_time")){
                                        Toast.makeText(activity,jsonObject.optString("message"),Toast.LENGTH_SHORT).show();
                                    }
                                }else

                                    SuccessCallBack(jsonObject, url);
                            }else {
                                // Reached for an empty body.
                                Toast.makeText(activity, activity.getResources().getString(com.wellerix.R.string.jsonparsing_error_message), Toast.LENGTH_SHORT).show();
                                ErrorCallBack(activity.getResources().getString(com.wellerix.R.string.jsonparsing_error_message), url);
                            }
                        } catch (JSONException e) {
                            // Also catches parse errors raised inside `SuccessCallBack`.
                            e.printStackTrace();
                            ErrorCallBack(activity.getResources().getString(com.wellerix.R.string.jsonparsing_error_message), url);
                        }

                    }else{
                        Toast.makeText(activity, activity.getResources().getString(com.wellerix.R.string.exception_api_error_message), Toast.LENGTH_SHORT).show();
                        ErrorCallBack(activity.getResources().getString(com.wellerix.R.string.exception_api_error_message), url);
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Runs on network errors, timeouts and cancellation.
                    if (showprogress) {
                        mprogress.dismiss();
                    }
                    Toast.makeText(activity, activity.getResources().getString(com.wellerix.R.string.exception_api_error_message), Toast.LENGTH_SHORT).show();
                    ErrorCallBack(activity.getResources().getString(com.wellerix.R.string.exception_api_error_message), url);
					
                }
            });

        } else {
            Toast.makeText(activity, getResources().getString(com.wellerix.R.string.internet_error_message), Toast.LENGTH_SHORT).show();
            ErrorCallBack(getResources().getString(com.wellerix.R.string.internet_error_message), url);
        }
    }



    /**
     * Signs the user out by default; subclasses may override it to change what happens on an
     * expired session.
     */
    public void onSessionExpired() {

        Helper.SignOutUser(activity);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes `onCreate` has run; `mprogress` is not null-checked here.
        if (mprogress.isShowing()) {
            mprogress.dismiss();
        }
    }

    public void showProgress() {
        // The null check covers calls made before `onCreate`.
        if (mprogress != null)
            mprogress.show();
    }

    public void hideProgress() {

        if (mprogress != null){
            if (mprogress.isShowing()) {
                mprogress.dismiss();
            }
        }
    }
}
