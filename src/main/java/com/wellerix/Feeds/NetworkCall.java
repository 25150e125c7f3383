/*
 * Sends one request per call using a builder from the caller's MyNetworkCallBack, adds user,
 * device-token, JWT and language headers from SharedPreference, and reads the reply as a string.
 * Replies are parsed as JSON: a session-expiry reply signs the user out, other JSON goes to
 * SuccessCallBack, and failures go to ErrorCallBack with a localized message.
 */
package com.wellerix.Feeds;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.builder.Builders;
import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.webinterface.Progress;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkCall {
    MyNetworkCallBack myCBI;
    Context context;
    public Progress mprogress;
    /**
     * Kept as a field, so when no user is logged in the header reuses the id from an earlier call,
     * or null if none was ever set.
     */
    String id;

    public NetworkCall(MyNetworkCallBack myCBI, Context context) {
        mprogress = new Progress(context);
        mprogress.setCancelable(false);
        this.myCBI = myCBI;
        this.context = context;
    }

    public void NetworkAPICall(final String apiType, final boolean showprogress) {
        Log.e("NetworkAPI Interface", "================" + apiType);
        if (Helper.isConnected(context)) {
            if (showprogress) {
                mprogress.show();
            }
            if(SharedPreference.getInstance().getLoggedInUser() != null)
                id = SharedPreference.getInstance().getLoggedInUser().getId();
            // Headers are read fresh on each call, so a changed token, JWT or language applies
            // from the next request on; a missing JWT is sent as an empty string.
            myCBI.getAPIB(apiType)
                    .addHeader("Userid", id)
                    .addHeader("Devicetokken", SharedPreference.getInstance().getString("firebase_token_id"))
                    .addHeader("Jwt", !TextUtils.isEmpty(SharedPreference.getInstance().getString("Jwt")) ? SharedPreference.getInstance().getString("Jwt") : "")
                    .addHeader("Lang", String.valueOf(SharedPreference.getInstance().getInt("language")))
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            // Dismissed before the result is handled, so the dialog closes on
                            // every completion path.
                            if (showprogress) {
                                mprogress.dismiss();
                            }
                            try {
                                if (e == null) {
                                    // A null or empty body is reported as a parse error, not as a
                                    // success.
                                    if (result != null && !result.isEmpty()) {
                                        Log.e("NetworkCall", "onCompleted: " + apiType + "  " + result);
                                        JSONObject response = new JSONObject(result);
                                        // auth_code 100100 with a false status means the session has expired
                                        if (response.optString("status").equals("false") && response.optString("auth_code").equals("100100")) {
                                            // On session expiry the listener receives neither
                                            // callback.
                                            onSessionExpired();
                                        } else
                                            myCBI.SuccessCallBack(response, apiType);
                                    } else {
                                        myCBI.ErrorCallBack(context.getString(R.string.jsonparsing_error_message), apiType);
                                    }
                                } else {
                                    myCBI.ErrorCallBack(context.getString(R.string.exception_api_error_message), apiType);
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                                Log.e("catch", "onCompleted: " + ex);
                                // Also reached when SuccessCallBack itself throws JSONException,
                                // which is then reported as a parse error.
                                myCBI.ErrorCallBack(context.getString(R.string.jsonparsing_error_message), apiType);
                            }
                        }
                    });
        } else {
            // Offline: no request is sent and no dialog is shown; only the error callback runs.
            myCBI.ErrorCallBack(context.getString(R.string.internet_error_message), apiType);
        }
    }

    public void onSessionExpired() {
        Helper.SignOutUser(context);
    }


    private void showDialog() {

    }

    /**
     * getAPIB supplies the request builder for each apiType before headers are added;
     * SuccessCallBack and ErrorCallBack receive the outcome.
     */
    public interface MyNetworkCallBack {
        void SuccessCallBack(JSONObject response, String apitype) throws JSONException;

        void ErrorCallBack(String errormessage, String apitype);

        Builders.Any.B getAPIB(String apiType);
    }
}
