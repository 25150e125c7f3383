package com.wellerix.Utils;

import android.content.Context;

/** Connectivity check, the same as Helper.isConnected. */
public class CheckConnection {

    public static boolean isConnection(Context context) {
        return Helper.isConnected(context);
    }
}
