/*
 * Sends error messages, with an optional throwable, to the Android log under one fixed tag.
 */
package com.calvidor.hairbeardstylepro.util;

import android.util.Log;

class CropLog {
    private static final String TAG = "android-crop";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }
}
