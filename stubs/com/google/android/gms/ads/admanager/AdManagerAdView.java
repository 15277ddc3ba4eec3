// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the banner is a plain grey
// strip of its ad size, and loading fills nothing in.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.google.android.gms.ads.AdSize;

public class AdManagerAdView extends View {

    private AdSize adSize = AdSize.BANNER;

    public AdManagerAdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSizes(AdSize... adSizes) {
        adSize = adSizes[0];
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdManagerAdRequest adRequest) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.getWidth() * density), widthMeasureSpec), resolveSize((int) (adSize.getHeight() * density), heightMeasureSpec));
    }
}
