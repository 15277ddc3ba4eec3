// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the stand-in ads never fail, so nothing makes one.
package com.google.android.gms.ads;

public class AdError {
}
