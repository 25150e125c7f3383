/*
 * Sets up a WebView with JavaScript and zoom controls and ties a progress bar to page start and
 * finish. It then picks what to load from the intent: a non-empty url takes precedence over
 * description. Back presses walk the WebView history before leaving the screen.
 */
package com.wellerix.home.Activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a web page or PDF (extra "url"; PDFs through the Google Docs viewer), or a text given as
 * extras "title" and "description" (HTML).
 */
public class WebViewActivity extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;
    TextView titleTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.wellerix.R.layout.scr_activity_web_view);
        webView = findViewById(com.wellerix.R.id.webViewWV);
        progressBar = findViewById(com.wellerix.R.id.webViewProgressBar);
        titleTV = findViewById(com.wellerix.R.id.webViewTitleTV);
        findViewById(com.wellerix.R.id.webViewBackIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        String description = getIntent().getStringExtra("description");
        if (title != null) {
            // Without a title extra, the layout's own text stays.
            titleTV.setText(title);
        }
        if (!TextUtils.isEmpty(url)) {
            // This is a plain substring test that can match anywhere in the URL. "a.pdf?x=1"
            // matches, but ".Pdf" does not.
            if (url.contains(".pdf") || url.contains(".PDF")) {
                // Encoding the whole URL keeps its own query string inside gview's url parameter
                // instead of splitting it into separate gview parameters.
                webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url));
            } else {
                webView.loadUrl(url);
            }
        } else if (description != null) {
            // With a null base URL, relative links in the HTML have no page to resolve against.
            webView.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity only when the WebView has no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
