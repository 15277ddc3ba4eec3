/*
 * A static holder around one SharedPreferences file named "settings". init must run once
 * AppController's context exists, before any getter; otherwise the getters throw
 * NullPointerException on the null field. Because each getter reads the file again, a value
 * written there shows up on the next call, which AdManagerTest relies on when it changes
 * native_ad_type.
 */
package com.cytetra.instagetloanwin.MainCommon;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, read from its SharedPreferences on every call. Each has a default; the ad
 * unit ids default to Google Ad Manager's public demo units.
 */
public class PreferenceManager {

    private static SharedPreferences sharedPreferences;

    public static void init() {
        sharedPreferences = AppController.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static String getAdmobInterstitial() {
        return sharedPreferences.getString("admob_interstitial", "/21775744923/example/interstitial");
    }

    public static String getAdmobBanner() {
        return sharedPreferences.getString("admob_banner", "/21775744923/example/fixed-size-banner");
    }

    public static String getAdmobNative() {
        return sharedPreferences.getString("admob_native", "/21775744923/example/native");
    }

    public static String getAdmobAppOpen() {
        return sharedPreferences.getString("admob_app_open", "/21775744923/example/app-open");
    }

    public static int getAdCount() {
        // With the default of 3, AdManagerTest expects an interstitial on each third counted
        // request.
        return sharedPreferences.getInt("ad_count", 3);
    }

    public static String getOnBack() {
        return sharedPreferences.getString("on_back", "1");
    }

    public static int getNativeAdType() {
        // AdManagerTest expects type 1 to give the native ad no margins and type 2 to give margins
        // of 20.
        return sharedPreferences.getInt("native_ad_type", 1);
    }

    public static String getNativeButtonColor() {
        // A hex color string; AdManagerTest parses it with Color.parseColor and compares it with
        // the call-to-action button background.
        return sharedPreferences.getString("native_button_color", "#3F51B5");
    }
}
