/*
 * Shows a test inside a WebView. onCreate reads the test id and language from the intent, covers
 * the screen with a non-cancelable progress dialog, and loads a page URL built from the test id,
 * the logged-in user's id, the language and the stored "Jwt" string. The dialog closes when a page
 * finishes loading. Visited URLs are watched so that one containing back_true closes the activity,
 * and the Back key goes to the page's script until the result page is reached.
 */
package com.wellerix.testmodule.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.webinterface.BaseApplication;
import com.wellerix.webinterface.Progress;

/**
 * Takes a test: the server's test page for extra "testseriesid" in the language of extra "id"
 * (int; the stored language when 0). The page leaves through a URL containing "back_true".
 */
public class TestBaseActivity extends AppCompatActivity {

    WebView webView;
    Progress progress;
    String testSeriesId;
    boolean status;
    int language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.stopTakingScreenshot(this);
        setContentView(R.layout.scr_activity_test_base);
        webView = findViewById(R.id.testWebView);
        testSeriesId = getIntent().getStringExtra("testseriesid");
        status = getIntent().getBooleanExtra("status", false);
        language = getIntent().getIntExtra("id", 0);
        if (language == 0) {
            language = SharedPreference.getInstance().getInt("language");
        }

        progress = new Progress(this);
        progress.setCancelable(false);
        progress.show();
        WebSettings webSettings = webView.getSettings();
        // Needed because onBackPressed calls the page's back_pressed() through evaluateJavascript.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Guarded because onPageFinished fires for every page the test moves to, and the
                // dialog is gone after the first.
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // finish only schedules the close, so the super call below still runs.
                if (url.contains("back_true")) {
                    finish();
                }
                super.doUpdateVisitedHistory(view, url, isReload);
            }
        });
        // With test id 12, user 5 and language 2 this gives
        // ...view?test_series_id=12&user_id=5&lang=2&Jwt= followed by the stored string; %s prints
        // the int language as its decimal text.
        String url = String.format("%sindex.php/data_model/courses/test_web/view?test_series_id=%s&user_id=%s&lang=%s&Jwt=%s", "http://203.0.113.10/stupire/",
                testSeriesId, SharedPreference.getInstance().getLoggedInUser().getId(), language, SharedPreference.getInstance().getString("Jwt"));
        webView.loadUrl(BaseApplication.rewriteUrl(url));
    }

    /**
     * Back is handed to the page (its back_pressed()), except on the result page, which closes.
     */
    @Override
    public void onBackPressed() {
        // getUrl is null before anything has loaded; in that case Back is sent to the script
        // instead of closing the activity.
        if (webView.getUrl() != null && webView.getUrl().contains("test_web/result")) {
            finish();
        } else {
            webView.evaluateJavascript("back_pressed();", null);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog does not outlive the activity's window.
        if (progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }
}
