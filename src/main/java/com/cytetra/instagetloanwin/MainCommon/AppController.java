/*
 * Application subclass that, when the process starts, publishes itself as a static context,
 * initialises preferences and the ads SDK, and watches every activity's lifecycle. AdManager loads
 * ads through getContext, so it depends on onCreate having run. Each activity gets a network
 * receiver registered when it resumes and removed when it pauses.
 */
package com.cytetra.instagetloanwin.MainCommon;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.StrictMode;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AppController extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate and read through getContext. It is null until the Application has been
     * created.
     */
    public static AppController context;

    private AppOpenManager mAppOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;

        // Runs before the ads SDK starts because the ads code reads its unit ids and settings from
        // PreferenceManager.
        PreferenceManager.init();

        // Installs a VM policy built with no detections, which replaces any earlier VM policy.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        registerActivityLifecycleCallbacks(this);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // The app-open manager is built only after the ads SDK reports that initialisation
                // is complete, so mAppOpenManager stays null until then.
                mAppOpenManager = new AppOpenManager(context);
            }
        });
    }

    public static AppController getContext() {
        return context;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        System.out.println("AAA..." + activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Registering on resume and unregistering on pause work as a pair, so only the foreground
        // activity holds a network receiver.
        Methods.registerNetworkReceiver(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Methods.unregisterNetworkReceiver(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }
}
