/* Stand-in for the ad service (not rebuilt here): it never has an ad. */
package com.facebook.ads;

public class AdError {
    public String getErrorMessage() {
        // Fixed text here; the SDK reports the actual failure.
        return "No fill";
    }
}
