/*
 * Shows a web page in a WebView with JavaScript on, taking the page url and toolbar title from the
 * launching intent's "url" and "title" extras. A progress dialog stays up from the start of
 * loading until onPageFinished. Back presses step back through the WebView history first, and
 * close the activity only when there is no history left. When the stored back flag is "1", that
 * step waits until AdManager calls the listener's onAdDismissed.
 */
package com.cytetra.instagetloanwin.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.cytetra.instagetloanwin.MainCommon.AdManager;
import com.cytetra.instagetloanwin.MainCommon.Methods;
import com.cytetra.instagetloanwin.MainCommon.PreferenceManager;
import com.cytetra.instagetloanwin.R;

public class WebViewActivity extends AppCompatActivity {

    private Activity activity;
    private WebView webView;
    private String title, url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        activity = WebViewActivity.this;

        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");

        Methods.toolbar(activity, title);

        webView = findViewById(R.id.webView);

        // The dialog opens before loadUrl so that it covers the first load; only the client's
        // onPageFinished dismisses it.
        Methods.progressDialogShow(activity);

        webView.getSettings().setJavaScriptEnabled(true);
        // Setting any WebViewClient also keeps link navigation inside this WebView instead of
        // handing links to another app.
        webView.setWebViewClient(new WebViewClient() // Loading progress dialog shows when webview opens and hide when webview loaded completely
        {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Methods.progressDialogDismiss();
            }
        });
        // The load starts only after the client is attached, so the finish callback for this first
        // page reaches it.
        webView.loadUrl(url);
    }

    // Action back button of WebView
    @Override
    public void onBackPressed() {

        if (PreferenceManager.getOnBack().equals("1")) {

            // Nothing happens on this press itself; going back or closing happens only when
            // AdManager invokes onAdDismissed.
            AdManager.interstitialAd_Show_Count_Intent(activity, new AdManager.AdListener() {
                @Override
                public void onAdDismissed() {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        // The qualified super is required here because a plain super inside the
                        // anonymous listener would refer to the listener's own superclass, not to
                        // the activity.
                        WebViewActivity.super.onBackPressed();
                    }
                }
            });

        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }

    }
}
