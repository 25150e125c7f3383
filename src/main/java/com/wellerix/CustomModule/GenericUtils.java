package com.wellerix.CustomModule;

import android.app.Activity;
import android.view.WindowManager;

import org.json.JSONObject;

/** Small helpers of the custom-module screens. */
public class GenericUtils {

    /** The "data" object of a response envelope, or null when it has none. */
    public static JSONObject getJsonObject(JSONObject response) {
        return response.optJSONObject("data");
    }

    /** Blocks screenshots and screen recording of the activity. */
    public static void manageScreenShotFeature(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
}
