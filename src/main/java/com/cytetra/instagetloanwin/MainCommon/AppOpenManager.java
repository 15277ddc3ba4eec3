/*
 * Built once with the application; the constructor registers the lifecycle callbacks and starts
 * the first ad load. A count of activities started but not yet stopped marks when the app comes to
 * the foreground: only the start that raises it from 0 to 1 tries to show the held ad. The held ad
 * is cleared as soon as it shows, and a new load starts when it is dismissed or when none was
 * ready. As a result the next foreground entry usually finds one waiting.
 */
package com.cytetra.instagetloanwin.MainCommon;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad whenever the app comes to the foreground, that is when an activity starts
 * while no other is started, and keeps the next one loaded.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Null until a load succeeds and again once the ad has shown. Only onAdLoaded is overridden,
     * so after a failed load the field stays null until the next foreground entry starts another
     * fetch.
     */
    private AppOpenAd appOpenAd;
    /**
     * During a switch the new activity starts before the old one stops, so the count stays above 0
     * and no ad interrupts moving between screens.
     */
    private int startedActivities = 0;

    public AppOpenManager(AppController application) {
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    private void fetchAd() {
        // The load uses the application context so it outlives any one activity. The unit id is
        // read from PreferenceManager, so PreferenceManager.init must run before this constructor.
        AppOpenAd.load(AppController.getContext(), PreferenceManager.getAdmobAppOpen(), new AdManagerAdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                appOpenAd = ad;
            }
        });
    }

    private void showAdIfAvailable(Activity activity) {
        // When no ad is ready, this foreground entry shows nothing and only starts a load for the
        // next one.
        if (appOpenAd == null) {
            fetchAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Cleared once shown so the same ad is never shown twice.
                appOpenAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // The next ad starts loading only after this one closes, so it is ready for the
                // following foreground entry.
                fetchAd();
            }
        });
        appOpenAd.show(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The post-increment compares the old value, so only a 0 to 1 change shows an ad. For
        // example, Main starts (0→1, ad), Video starts (1→2), Main stops (2→1), Video stops (1→0),
        // then Video starts again (0→1, ad).
        if (startedActivities++ == 0) {
            showAdIfAvailable(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
