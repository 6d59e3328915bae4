/* Stand-in for the ad service (not rebuilt here): it never has an ad. */
package com.facebook.ads;

public interface Ad {
}
