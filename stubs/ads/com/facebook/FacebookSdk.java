/* Stand-in for the ad service (not rebuilt here): it never has an ad. */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    /**
     * Does nothing here, unlike the Facebook SDK, which initializes itself.
     */
    public static void sdkInitialize(Context context) {
    }
}
