/*
 * Two public mutable strings for ad setup: an interstitial unit id and a test device id.
 */
package com.calvidor.hairbeardstylepro.love;

/**
 * The app's ad ids. The project has none of its own: these are plain placeholder values.
 */
public class AdIds {
    public static String AM_INTERTITIAL = "placeholder-ad-unit";
    public static String TestDeviceID = "placeholder-test-device";
}
