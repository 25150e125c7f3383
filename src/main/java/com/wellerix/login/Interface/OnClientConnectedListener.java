/*
 * Reports either a fetched Google profile as JSON or a client failure.
 */
package com.wellerix.login.Interface;

import org.json.JSONObject;

public interface OnClientConnectedListener {

    void onGoogleProfileFetchComplete(JSONObject data);

    void onClientFailed();

}
