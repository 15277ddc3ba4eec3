/*
 * Robolectric tests of AdManager run inside a real MainActivity, covering interstitial counting,
 * the load-then-show flow, the small native ad's layout and banner placement. Shown interstitials
 * are counted from log lines under the "Ads" tag. Calls to the listener stand for the flow going
 * on past the ad. Before each test AdManager's static count and held interstitial are reset, so
 * every test starts from the same state whatever order they run in.
 */
package com.cytetra.instagetloanwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cytetra.instagetloanwin.Activity.MainActivity;
import com.cytetra.instagetloanwin.MainCommon.AdManager;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private MainActivity activity;
    private int dismissed;
    private final AdManager.AdListener listener = () -> dismissed++;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With count starting at 1 and the default ad_count of 3, the third and sixth requests are
        // the ones due for an ad.
        AdManager.count = 1;
        AdManager.mInterstitialAd = null;
    }

    private long interstitialsShown() {
        // The count depends on AdManager logging exactly "interstitial shown" under the "Ads" tag.
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.equals("interstitial shown")).count();
    }

    @Test
    public void countIntentShowsAnAdOnEveryAdCountthRequest() {
        // Loads first so that an ad is ready by the third request.
        AdManager.interstitialAd_Load();
        for (int i = 1; i <= 6; i++) {
            AdManager.interstitialAd_Show_Count_Intent(activity, listener);
            assertEquals(i, dismissed);
            // Integer division gives the expected totals after each request: 0, 0, 1, 1, 1, 2.
            assertEquals(i / 3, interstitialsShown());
        }
    }

    @Test
    public void countIntentWithNoAdReadyGoesOnAndLoadsOne() {
        // Setting count to 3 makes this request due for an ad while none is held. The listener
        // must still run, nothing is shown, and a load starts.
        AdManager.count = 3;
        AdManager.interstitialAd_Show_Count_Intent(activity, listener);
        assertEquals(1, dismissed);
        assertEquals(0, interstitialsShown());
        assertNotNull(AdManager.mInterstitialAd);
    }

    @Test
    public void loadShowIntentShowsAFreshAdAndClosesItsProgressDialog() {
        AdManager.interstitialAd_Load_Show_Intent(activity, listener);
        assertEquals(1, dismissed);
        assertEquals(1, interstitialsShown());
        // The latest dialog must be the progress dialog from the load, already closed by the time
        // the ad showed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(AdManager.mInterstitialAd);
    }

    private ViewGroup.MarginLayoutParams nativeAdMargins() {
        RelativeLayout container = new RelativeLayout(activity);
        AdManager.smallNativeAd(activity, container);
        assertEquals(1, container.getChildCount());
        View adView = container.getChildAt(0);
        assertNotNull(adView.findViewById(R.id.templateView));
        // The default native_button_color, #3F51B5, is expected as the call-to-action background.
        assertEquals(Color.parseColor("#3F51B5"), ((ColorDrawable) adView.findViewById(R.id.cta).getBackground()).getColor());
        return (ViewGroup.MarginLayoutParams) adView.findViewById(R.id.background).getLayoutParams();
    }

    @Test
    public void smallNativeAdFillsTheContainerWithMarginsByType() {
        // The default native_ad_type of 1 must give no left margin.
        assertEquals(0, nativeAdMargins().leftMargin);
        // commit writes at once, and PreferenceManager reads on every call, so the next
        // smallNativeAd sees type 2.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putInt("native_ad_type", 2).commit();
        ViewGroup.MarginLayoutParams margins = nativeAdMargins();
        assertEquals(20, margins.leftMargin);
        assertEquals(20, margins.bottomMargin);
    }

    @Test
    public void bannerAdPutsOneBannerInItsContainer() {
        AdManager.bannerAd(activity);
        // Called twice, yet the container must hold one banner, so a second call replaces rather
        // than adds.
        AdManager.bannerAd(activity);
        RelativeLayout rlAdvertisement = activity.findViewById(R.id.rlAdvertisement);
        assertEquals(1, rlAdvertisement.getChildCount());
        assertTrue(rlAdvertisement.getChildAt(0) instanceof AdManagerAdView);
    }
}
