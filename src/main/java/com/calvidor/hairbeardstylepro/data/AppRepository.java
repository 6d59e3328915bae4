/*
 * Holds the app lists shared process-wide as static fields, which AppDataService fills and
 * AppListActivity and its adapters read, plus the device id and base address used in requests.
 */
package com.calvidor.hairbeardstylepro.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class AppRepository {

    public static ArrayList<AppItem> allAppsArrayList = new ArrayList<AppItem>();
    public static ArrayList<BannerAppItem> withBannersArrayList = new ArrayList<>();
    public static ArrayList<AppItemNoBanner> withoutBannersArrayList = new ArrayList<>();
    public static ArrayList<CommonAppItem> commonAllAppsArrayList = new ArrayList<>();

    public static String devidId = "5";
    public static String PreviewURL = "http://appserver.example/appAdmin";

    public static void getApp(Context mContext, String packageName) {
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

}
