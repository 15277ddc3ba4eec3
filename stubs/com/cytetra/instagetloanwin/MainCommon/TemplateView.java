// Stand-in for Google's native-ad template view, which no registry here serves: a plain view group
// that holds the layout written inside it and takes the style and the ad without drawing them.
package com.cytetra.instagetloanwin.MainCommon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
