package com.wellerix.Utils;

import android.app.Activity;
import android.content.Context;

/** Acts on the auth_code of a response whose status is false. */
public class RetrofitResponse {

    /** 100100: the session expired, so the user is signed out; 100101/100102: the app must be updated. */
    public static void GetApiData(Context context, String authCode) {
        if (authCode == null) return;
        switch (authCode) {
            case "100100":
                Helper.SignOutUser(context);
                break;
            case "100101":
            case "100102":
                if (context instanceof Activity) {
                    Helper.getVersionUpdateDialog((Activity) context);
                }
                break;
        }
    }
}
