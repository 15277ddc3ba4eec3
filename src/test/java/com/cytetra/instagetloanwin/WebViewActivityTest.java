/*
 * Robolectric tests open WebViewActivity with a "title" and a "url" extra and check the toolbar
 * title, the URL loaded, and the progress dialog that closes when the page finishes. They then
 * check back handling: a back press first steps back through the page history, with an
 * interstitial shown when AdManager.count is 3 and an ad is loaded; with the "on_back" setting at
 * "0", back finishes without touching the count.
 */
package com.cytetra.instagetloanwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.cytetra.instagetloanwin.Activity.WebViewActivity;
import com.cytetra.instagetloanwin.MainCommon.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private WebViewActivity activity;
    private ShadowWebView webView;

    private void open() {
        activity = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("title", "Help").putExtra("url", "https://example.com/help")).setup().get();
        webView = shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    @Test
    public void showsThePageThenStepsBackThroughItsHistory() {
        open();
        assertEquals("Help", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals("https://example.com/help", webView.getLastLoadedUrl());
        // Just after setup, the latest dialog is the loading progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Calls the client the activity installed, as the page engine would when the page ends
        // loading.
        webView.getWebViewClient().onPageFinished((WebView) activity.findViewById(R.id.webView), "https://example.com/help");
        assertFalse(progress.isShowing());

        // The page engine's part: the user followed a link from the first page.
        webView.pushEntryToHistory("https://example.com/help");
        webView.pushEntryToHistory("https://example.com/faq");
        // A count of 3 plus a loaded interstitial make the next back press show the ad, which logs
        // "interstitial shown" under tag "Ads"; the test counts those log lines to prove a single
        // show.
        AdManager.count = 3;
        AdManager.interstitialAd_Load();
        activity.onBackPressed();
        assertEquals(1, ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.equals("interstitial shown")).count());
        // With two history entries, back calls goBack once instead of finishing.
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // With one entry left, the next press finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backSkipsTheInterstitialUnlessOnBackIsOne() {
        // Written and committed before open, so the activity sees "0" when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("on_back", "0").commit();
        open();
        AdManager.count = 3;
        activity.onBackPressed();
        // The count stays at 3, so the interstitial branch never ran.
        assertEquals(3, AdManager.count);
        assertTrue(activity.isFinishing());
    }
}
