package com.wellerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.login.LoginCatActivity;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/** NetworkCall's routing: every parsed body to SuccessCallBack, expiry signs out, bad bodies and no network are errors. */
public class NetworkCallTest extends AppTest {
    final List<String> results = new ArrayList<>();

    NetworkCall call(Context context, java.util.function.Function<APIInterface, Call<String>> request) {
        NetworkCall nc = new NetworkCall(new NetworkCall.MyNetworkCallBack() {
            @Override public Call<String> getAPIB(String key, APIInterface api) { return request.apply(api); }
            @Override public void SuccessCallBack(JSONObject response, String key) { results.add("success " + response.optString("status")); }
            @Override public void ErrorCallBack(String message, String key) { results.add("error " + message); }
        }, context);
        nc.NetworkAPICall("key", false);
        return nc;
    }

    @Test
    public void routesStatusAuthCodesAndErrors() throws Exception {
        HomeActivity home = loggedIn();
        call(home, api -> api.getLoginAuthentication("nobody@example.com", "x", "0", "0", "1234", "1", ""));
        idleUntil("refusal", () -> results.size() == 1);
        assertEquals("success false", results.get(0));

        call(home, api -> api.getStreamingVideoUrl(backend.baseUrl() + "/pages/not-json"));
        idleUntil("bad body", () -> results.size() == 2);
        assertEquals("error " + home.getString(R.string.jsonparsing_error_message), results.get(1));

        SharedPreference.getInstance().putString("Jwt", "expired");
        call(home, APIInterface::getProfileToken);
        idleUntil("sign-out", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginCatActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(SharedPreference.getInstance().getLoggedInUser().getId());
        assertEquals(2, results.size());

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        call(home, api -> { throw new AssertionError("no request offline"); });
        assertTrue(results.get(2).equals("error " + home.getString(R.string.internet_error_message)));
    }
}
