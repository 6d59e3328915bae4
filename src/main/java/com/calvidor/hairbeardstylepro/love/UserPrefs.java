/*
 * Opens the private SharedPreferences file named after the app's package and keeps a
 * package-private handle to it.
 */
package com.calvidor.hairbeardstylepro.love;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences; the services hold one.
 */
public class UserPrefs {

    SharedPreferences pref;

    public UserPrefs(Context context) {
        pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
