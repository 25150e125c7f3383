/*
 * Shows a single web page or PDF whose address arrives in the "url" intent extra. onCreate turns
 * on JavaScript, zoom and file access in the WebView, then loads the address directly, or wraps it
 * in the Google Docs embedded viewer when it names a PDF. A WebViewClient shows and hides the
 * progress bar, and a WebChromeClient sets its percentage. Link navigation inside the page is
 * consumed rather than followed. Back presses step through WebView history before leaving, and
 * orientation changes turn fullscreen on or off.
 */
package com.wellerix.home.pdf.Activity;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.beardedhen.androidbootstrap.BootstrapProgressBar;
import com.wellerix.R;

public class WebViewPDFActivity extends AppCompatActivity  {

    WebView webView;
    private BootstrapProgressBar progressBar;

    String TAG=WebViewPDFActivity.class.getSimpleName();

    /**
     * Runs when the activity handles a configuration change itself instead of being recreated.
     * Portrait leaves fullscreen, and any other orientation enters it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            Log.e(TAG, "onConfigurationChanged: "+newConfig.orientation );
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        {
            setContentView(R.layout.activity_web_view_p_d_f);
            webView = (WebView) findViewById(R.id.webView);

            progressBar = (BootstrapProgressBar) findViewById(R.id.progressBar);

            // The launching intent must carry extras with a "url" string; PdfListAdapter supplies
            // it.
            String url = getIntent().getExtras().getString("url");

            Log.d(TAG, "url is " + url);

            Toolbar toolbar = (Toolbar) findViewById(R.id.tabanim_toolbar);
            setSupportActionBar(toolbar);

            if (Build.VERSION.SDK_INT >= 21) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            // Cache and history are cleared before the first load, so earlier cached content is
            // not reused and back cannot return to an older page.
            webView.clearCache(true);
            webView.clearHistory();
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(true);
            settings.setDefaultTextEncodingName("utf-8");
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setAllowFileAccess(true);
            settings.getJavaScriptCanOpenWindowsAutomatically();
            settings.getAllowUniversalAccessFromFileURLs();

            // PDFs are shown through the Google Docs viewer
            if (url.contains(".pdf") || url.contains(".PDF")) {
                // Uri.encode escapes characters such as ':', '/', '?' and '=' so the whole address
                // becomes one query value; for example "a.pdf?x=1" becomes "a.pdf%3Fx%3D1". Only
                // the two spellings ".pdf" and ".PDF" are matched, so an address ending ".Pdf"
                // loads directly.
                webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url));
            } else {
                webView.loadUrl(url);
            }
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Any page start, including a reload, shows the bar again.
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {

                    Log.e(TAG, "onPageFinished: ");

                    // A page that finishes with an empty title is reloaded and the progress bar
                    // stays visible, so loading repeats until a page with a title finishes.
                    if (view.getTitle().equals("")) {
                        view.reload();
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                    Log.e(TAG, "shouldOverrideUrlLoading: ");

                    // Returning true tells the WebView the host handled the request, so links
                    // tapped inside the page do not navigate.
                    return true;
                }

            });
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // newProgress runs from 0 to 100 and is passed straight to the bar.
                    progressBar.setProgress(newProgress);
                    super.onProgressChanged(view, newProgress);
                }

            });

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.e(TAG, "the item id is " + item.getItemId());
        // android.R.id.home is the toolbar's up button, which closes this screen outright rather
        // than walking back through history.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back moves through pages visited in this WebView first, and only leaves the activity
        // when there is no earlier page.
        if(webView.canGoBack()) {
            webView.goBack();
        }else {
            super.onBackPressed();
        }
    }
}
