/* Stand-in for the ad service (not rebuilt here): it never has an ad. */
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports an error to the listener: there is never an ad. */
    public void loadAd() {
        // Calls back at once, unlike the SDK's networked load.
        if (adListener != null) {
            adListener.onError(this, new AdError());
        }
    }
}
