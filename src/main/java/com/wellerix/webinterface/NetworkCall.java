package com.wellerix.webinterface;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.wellerix.R;
import com.wellerix.Utils.Helper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit counterpart of Feeds.NetworkCall, working as MainFragment.NetworkAPICall does. The key
 * is only a tag: the caller's getAPIB builds the real request from APIInterface, and the key is
 * handed back so one listener can tell its calls apart. Every parsed body reaches SuccessCallBack,
 * status "false" included (the callers check status themselves), except an expired session
 * (auth_code 100100), which signs the user out, and an outdated app (auth_code 100101/100102),
 * which shows the version-update dialog.
 */
public class NetworkCall {
    MyNetworkCallBack myCBI;
    Context context;
    public Progress mprogress;

    public NetworkCall(MyNetworkCallBack myCBI, Context context) {
        mprogress = new Progress(context);
        mprogress.setCancelable(false);
        this.myCBI = myCBI;
        this.context = context;
    }

    public void NetworkAPICall(final String key, final boolean showprogress) {
        Log.e("NetworkCall", "================" + key);
        if (!Helper.isConnected(context)) {
            // Offline: no request and no dialog.
            myCBI.ErrorCallBack(context.getString(R.string.internet_error_message), key);
            return;
        }
        APIInterface apiInterface = BaseApplication.getRetrofitInstance().create(APIInterface.class);
        Call<String> call = myCBI.getAPIB(key, apiInterface);
        if (call == null) {
            myCBI.ErrorCallBack(context.getString(R.string.exception_api_error_message), key);
            return;
        }
        if (showprogress) {
            mprogress.show();
        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (showprogress) {
                    dismissProgress();
                }
                if (!response.isSuccessful()) {
                    myCBI.ErrorCallBack(context.getString(R.string.exception_api_error_message), key);
                    return;
                }
                String body = response.body();
                try {
                    if (body != null && !body.isEmpty()) {
                        JSONObject jsonObject = new JSONObject(body);
                        if (jsonObject.optString("status").equals("false")) {
                            switch (jsonObject.optString("auth_code")) {
                                case "100100":
                                    // Session expired: signed out, no callback.
                                    Helper.SignOutUser(context);
                                    return;
                                case "100101":
                                case "100102":
                                    // The app must be updated: the dialog, no callback.
                                    if (context instanceof Activity) {
                                        Helper.getVersionUpdateDialog((Activity) context);
                                    }
                                    return;
                            }
                        }
                        myCBI.SuccessCallBack(jsonObject, key);
                    } else {
                        myCBI.ErrorCallBack(context.getString(R.string.jsonparsing_error_message), key);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    myCBI.ErrorCallBack(context.getString(R.string.jsonparsing_error_message), key);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (showprogress) {
                    dismissProgress();
                }
                myCBI.ErrorCallBack(context.getString(R.string.exception_api_error_message), key);
            }
        });
    }

    private void dismissProgress() {
        if (mprogress.isShowing()) {
            mprogress.dismiss();
        }
    }

    public interface MyNetworkCallBack {
        Call<String> getAPIB(String key, APIInterface api);

        void SuccessCallBack(JSONObject response, String key) throws JSONException;

        void ErrorCallBack(String errormessage, String key);
    }
}
