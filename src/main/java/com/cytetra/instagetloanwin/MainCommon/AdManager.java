/*
 * Drives Google Mobile Ads through static state. One shared interstitial is loaded ahead of time
 * into mInterstitialAd, shown by the show methods, and reloaded once dismissed, while a caller's
 * AdListener is told when it may go on. The Intent variants call the listener's onAdDismissed when
 * an ad is dismissed or fails to show, when none is ready, or when the count rule skips it.
 * interstitialAd_Load_Show_Intent loads its own ad instead of using the shared one. Banner and
 * small native ads are built into a RelativeLayout of the caller's activity, and every method
 * catches and prints its own exceptions.
 */
package com.cytetra.instagetloanwin.MainCommon;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.cytetra.instagetloanwin.R;

public class AdManager {

    /**
     * Holds the ready ad. It is null when none has loaded, once the ad has been shown, or after a
     * failed load or show, and the show methods display it only when it is not null.
     */
    public static AdManagerInterstitialAd mInterstitialAd;

    /**
     * Starts at 1 and grows by one on each call to interstitialAd_Show_Count_Intent. Being static,
     * it is shared across all screens for the life of the process.
     */
    public static int count = 1;

    /**
     * Starts an asynchronous load whose result lands in mInterstitialAd. The callback is also
     * stored in a field so the dismissal handler can reuse it for the next load. Calling this
     * while an ad is ready starts another load, and the new ad replaces the ready one when it
     * arrives.
     */
    public static void interstitialAd_Load() {
        try {

            // The callbacks capture this request and reuse it for the reload after dismissal.
            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

            interstitialAdLoadCallback = new AdManagerInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            if (adListener != null) {
                                adListener.onAdDismissed();
                            }
                            // Reloading on dismissal, with the same request and the stored
                            // callback, keeps an ad ready for the next show call without the
                            // caller asking.
                            AdManagerInterstitialAd.load(AppController.getContext(), PreferenceManager.getAdmobInterstitial(), adRequest, interstitialAdLoadCallback);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Clearing the field as soon as the ad appears stops an already used
                            // ad from being shown again. A fresh ad arrives only after dismissal
                            // starts the reload.
                            mInterstitialAd = null;

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            // The failed ad is dropped, so the next show call starts a new load,
                            // and the caller goes on as if it had been dismissed.
                            mInterstitialAd = null;
                            if (adListener != null) {
                                adListener.onAdDismissed();
                            }
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // A failed load leaves nothing ready and schedules no retry. The next show
                    // call that finds no ad starts a new load.
                    mInterstitialAd = null;
                }
            };
            AdManagerInterstitialAd.load(AppController.getContext(), PreferenceManager.getAdmobInterstitial(), adRequest, interstitialAdLoadCallback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept static so the dismissal handler inside interstitialAd_Load can pass the same callback
     * into the reload.
     */
    public static AdManagerInterstitialAdLoadCallback interstitialAdLoadCallback;

    public static void interstitialAd_Show(Activity activity) {
        try {

            // With no ad ready, nothing is shown this time and a load starts for later. No listener
            // is called for this show, so an earlier call's one is dropped.
            adListener = null;
            if (mInterstitialAd != null) {
                mInterstitialAd.show(activity);
            } else {
                interstitialAd_Load();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the next onAdDismissed from the shared ad. Each show call overwrites it, so only
     * the most recent caller is told.
     */
    public static AdListener adListener;

    /**
     * Shows the shared ad if one is ready. Otherwise the caller goes on at once and a load starts,
     * so this caller sees no ad.
     */
    public static void interstitialAd_Show_Intent(Activity activity, AdListener mAdListener) {
        try {

            adListener = mAdListener;

            if (mInterstitialAd != null) {
                mInterstitialAd.show(activity);
            } else {
                // The listener runs before the load is started, so the caller's next step does not
                // wait on the network.
                adListener.onAdDismissed();
                interstitialAd_Load();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries to show the shared ad only on every Nth call, where N is
     * PreferenceManager.getAdCount(). With N = 3 and count starting at 1, calls one and two go
     * straight to the listener, call three tries to show, then call six, and so on.
     */
    public static void interstitialAd_Show_Count_Intent(Activity activity, AdListener mAdListener) {
        try {

            adListener = mAdListener;

            if ((count % PreferenceManager.getAdCount()) == 0) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(activity);
                } else {
                    adListener.onAdDismissed();
                    interstitialAd_Load();
                }
            } else {
                adListener.onAdDismissed();
            }
            // count grows on every call, shown or not. With N = 3, a due call at count 3 that
            // finds no ad moves count to 4, so the next due call is still at 6.
            count+=1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Loads a fresh ad for this call alone while a progress dialog is up. The listener runs when
     * the ad is dismissed or fails to load or to show.
     */
    public static void interstitialAd_Load_Show_Intent(Activity activity, AdListener mAdListener) {
        try {

            adListener = mAdListener;

            Methods.progressDialogShow(activity);

            final AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

            // A one-element array lets the anonymous callbacks write this call's own ad, kept apart
            // from the shared mInterstitialAd.
            final AdManagerInterstitialAd[] loadedAd = new AdManagerInterstitialAd[1];

            AdManagerInterstitialAdLoadCallback loadCallback = new AdManagerInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                    loadedAd[0] = interstitialAd;
                    // These callbacks call mAdListener, this call's own listener, not the shared
                    // adListener. A later show call that overwrites adListener therefore cannot
                    // take this dismissal away.
                    loadedAd[0].setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {

                            if (mAdListener != null) {
                                mAdListener.onAdDismissed();
                            }

                            // Preloads the shared ad for the next show call.
                            interstitialAd_Load();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Drops this call's reference once the ad is on screen, so it is not
                            // shown again.
                            loadedAd[0] = null;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            if (mAdListener != null) {
                                mAdListener.onAdDismissed();
                            }
                        }
                    });

                    if (loadedAd[0] != null) {
                        // Shows the ad the moment it loads, so the only wait the user sees is the
                        // load itself, covered by the progress dialog.
                        loadedAd[0].show(activity);
                    } else {
                        mAdListener.onAdDismissed();
                    }

                    // The dialog closes only after show has been called, so it stays up until the
                    // full-screen ad has been asked to appear.
                    Methods.progressDialogDismiss();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    loadedAd[0] = null;

                    // On a failed load the dialog closes before the listener runs, so the caller
                    // moves on with no ad and no dialog left on screen.
                    Methods.progressDialogDismiss();
                    mAdListener.onAdDismissed();
                }
            };

            // Uses loadCallback rather than the shared interstitialAdLoadCallback, so this load
            // never writes mInterstitialAd.
            AdManagerInterstitialAd.load(AppController.getContext(), PreferenceManager.getAdmobInterstitial(), adRequest, loadCallback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a fresh standard-size banner into the activity's rlAdvertisement layout. The layout
     * must contain that id; otherwise the lookup gives null and the resulting exception is caught
     * and printed.
     */
    public static void bannerAd(Activity activity) {
        try {

            RelativeLayout rlAdvertisement = activity.findViewById(R.id.rlAdvertisement);

            AdManagerAdView mAdView = new AdManagerAdView(activity);
            mAdView.setAdSizes(AdSize.BANNER);
            mAdView.setAdUnitId(PreferenceManager.getAdmobBanner());

            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            // Clearing first means a second call on the same screen replaces the banner instead of
            // stacking another.
            rlAdvertisement.removeAllViews();
            rlAdvertisement.addView(mAdView);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads one native ad and, when it arrives, inflates the small template into the given layout.
     * No failure handler is set, so nothing is added if the load fails.
     */
    public static void smallNativeAd(Activity activity, RelativeLayout rlAdvertisement) {
        try {

            AdLoader adLoader = new AdLoader.Builder(activity, PreferenceManager.getAdmobNative())
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            View adView = activity.getLayoutInflater().inflate(R.layout.ads_small_native_ad_container, null);
                            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                            TemplateView template = adView.findViewById(R.id.templateView);
                            template.setStyles(styles);
                            template.setNativeAd(nativeAd);

                            ConstraintLayout background = adView.findViewById(R.id.background);
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) background.getLayoutParams();
                            // Native ad type 1 draws the card edge to edge. Any other value leaves
                            // a 20-pixel margin on each side, since layout margins are given in
                            // pixels.
                            if (PreferenceManager.getNativeAdType() == 1) {
                                layoutParams.leftMargin = 0;
                                layoutParams.rightMargin = 0;
                                layoutParams.topMargin = 0;
                                layoutParams.bottomMargin = 0;
                                background.setLayoutParams(layoutParams);
                            } else {
                                layoutParams.leftMargin = 20;
                                layoutParams.rightMargin = 20;
                                layoutParams.topMargin = 20;
                                layoutParams.bottomMargin = 20;
                                background.setLayoutParams(layoutParams);
                            }

                            AppCompatButton cta = adView.findViewById(R.id.cta);
                            // Color.parseColor expects a string such as #RRGGBB, #AARRGGBB or a
                            // supported colour name.
                            cta.setBackgroundColor(Color.parseColor(PreferenceManager.getNativeButtonColor()));

                            rlAdvertisement.removeAllViews();
                            rlAdvertisement.addView(adView);
                        }
                    })
                    .build();

            adLoader.loadAd(new AdManagerAdRequest.Builder().build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The single callback the ad methods use to tell the caller it may continue, whether or not an
     * ad was shown.
     */
    public interface AdListener {
        void onAdDismissed();
    }
}
