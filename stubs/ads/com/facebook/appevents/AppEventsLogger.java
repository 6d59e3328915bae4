/* Stand-in for the ad service (not rebuilt here): it never has an ad. */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    /**
     * Logs nothing, unlike the SDK's activation event.
     */
    public static void activateApp(Context context) {
    }
}
