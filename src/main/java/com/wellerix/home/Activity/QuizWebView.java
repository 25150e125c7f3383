/*
 * Opens a quiz or test page in a WebView with JavaScript enabled and screenshots blocked. onCreate
 * reads Intent extras and picks one URL: a practice test when "id" is non-empty, a quiz by
 * "quiz_status" with a language when status is false and no report id is given, or a question view
 * when "report_id" is present; each URL carries the user id and stored Jwt and goes through
 * BaseApplication.rewriteUrl. When status is true, id is empty and no report id is given, no URL
 * is loaded. A progress dialog stays up until a page finishes. A history URL containing
 * "back_true" closes the screen, and the back key goes to the page's back_pressed() script except
 * on result pages.
 */
package com.wellerix.home.Activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.home.model.QuizModel;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.webinterface.BaseApplication;
import com.wellerix.webinterface.NetworkCall;
import com.wellerix.webinterface.Progress;

public class QuizWebView extends AppCompatActivity {
    String TAG = WebViewActivity.class.getSimpleName();
    WebView webView;
    Progress progressBar;
    QuizModel quiz;
    NetworkCall networkCall;
    String quizID, url;
    String myUrl = "";
    String questionid = null;
    String reportid = null;
    String id;
    boolean status = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //to stop taking screen shot
        Helper.stopTakingScreenshot(this);
        setContentView(R.layout.activity_quiz_web_view);
        webView = findViewById(R.id.webView);
        progressBar = new Progress(this);
        // The launching Intent must carry extras, since getExtras() is dereferenced directly.
        quizID = getIntent().getExtras().getString("quiz_status");
        // getBoolean returns false when the extra is absent, which selects the quiz branch below.
        status = getIntent().getExtras().getBoolean("status");
        id = getIntent().getExtras().getString("id");
        reportid = getIntent().getStringExtra("report_id");
        questionid = getIntent().getStringExtra("q_id");
        Log.e(TAG, "id is " + url);


        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        }

        // Not cancelable, so the user cannot dismiss the dialog before the page finishes loading.
        progressBar.setCancelable(false);
        progressBar.show();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new WebViewClient() {
            // Reset at the start of each shouldOverrideUrlLoading call, so a true from an earlier
            // URL never carries over.
            boolean returnVal = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            // The page signals exit by navigating to a URL containing "back_true"; finish() closes
            // the screen while super still records the history entry.
            @Override
            public void doUpdateVisitedHistory(WebView newView, String newUrl, boolean isReload) {
                if (newUrl.contains("back_true")) {
                    finish();
                }

                super.doUpdateVisitedHistory(newView, newUrl, isReload);
            }

            // With status false, a URL containing "leaderboard" returns true so the WebView does
            // not load it and the progress dialog is dismissed; every other URL, and every URL
            // when status is true, returns false and loads normally.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                returnVal = false;
                if (!status) {


                    if (url.contains("leaderboard")) {
                        Uri uri = Uri.parse(url);
                        String test_series_id = uri.getQueryParameter("test_segment_id");
                        String user_id = uri.getQueryParameter("user_id");
                        {
                            //performing action for webView url
                            returnVal = true;
                            if (progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                        }
                    }


                }
                return returnVal;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });


        // Example: id "42" loads test_series_id=42 with the user id, test_type=practice and the
        // stored Jwt.
        if (!TextUtils.isEmpty(id)) {
            myUrl = String.format("%sindex.php/data_model/courses/test_web/view?test_series_id=%s&user_id=%s&test_type=practice&Jwt=%s", "http://203.0.113.10/stupire/", id, SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("Jwt"));
            webView.loadUrl(BaseApplication.rewriteUrl(myUrl));
        } else {
            if (!status && reportid == null) {
                // In this branch id is null or empty, so when the check fails the stored
                // "language" int takes its place and is sent as the lang parameter.
                if (!Helper.isStringValid(id)) {
                    id = String.valueOf(SharedPreference.getInstance().getInt("language"));
                }
                String url = String.format("%sindex.php/data_model/courses/test_web/view?test_series_id=%s&user_id=%s&lang=%s&Jwt=%s", "http://203.0.113.10/stupire/", quizID, SharedPreference.getInstance().getLoggedInUser().getId(), id, SharedPreference.getInstance().getString("Jwt"));
                webView.loadUrl(BaseApplication.rewriteUrl(url));

            } else {
                if (reportid != null) {
                    // Built by string concatenation from the report id, question id, stored Jwt
                    // and user id.
                    String url = String.format("http://203.0.113.10/stupire/" + "index.php/data_model/courses/test_web/open_view_from_quesion?report_id=" + reportid + "&q_id=" + questionid + "&Jwt=" + SharedPreference.getInstance().getString("Jwt") + "&user_id=" + SharedPreference.getInstance().getLoggedInUser().getId());
                    webView.loadUrl(BaseApplication.rewriteUrl(url));
                }
            }
        }


    }

    /**
     * Back is always consumed here, so the default activity back never runs: on a result page with
     * history the screen finishes, otherwise back_pressed() runs in the page, through
     * evaluateJavascript from API 19 and a javascript: URL before that, leaving exit to the page,
     * for example through a back_true URL.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {

                case KeyEvent.KEYCODE_BACK:

                    if (webView.canGoBack()) {
                        // Checked only when history exists, so a result page with no history also
                        // gets back_pressed().
                        if (webView.getUrl().contains("test_web/result")) {
                            finish();
                        } else {
                            if (Build.VERSION.SDK_INT >= 19) {
                                webView.evaluateJavascript("back_pressed();", null);
                            } else {
                                webView.loadUrl("javascript:back_pressed();");
                            }
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= 19) {
                            webView.evaluateJavascript("back_pressed();", null);
                        } else {
                            webView.loadUrl("javascript:back_pressed();");
                        }
                    }
                    return true;
            }
        }


        return super.onKeyDown(keyCode, event);
    }
}
