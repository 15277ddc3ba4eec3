// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad request with no options.
package com.google.android.gms.ads.admanager;

public class AdManagerAdRequest {

    public static class Builder {

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
