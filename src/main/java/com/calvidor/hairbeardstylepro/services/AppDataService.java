/*
 * Service that builds user preferences, a database adapter and a Volley request queue when it is
 * created, then calls getAppSettingData. Binding calls getData and then getAppSettingData again.
 * The queue is stopped when the service is destroyed.
 */
package com.calvidor.hairbeardstylepro.services;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.calvidor.hairbeardstylepro.adapters.DatabaseAdapter;
import com.calvidor.hairbeardstylepro.love.UserPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDataService extends Service {
    private ProgressDialog mProgress;
    private RequestQueue mVolleyQueue;
    private static final String TAG_REQUEST = "MY_TAG";
    UserPrefs objPref;
    DatabaseAdapter objDb;
    SQLiteDatabase myDatabase;
    Handler mHandler;
    String StickerCategoryMasterSuccess, StickerMasterSuccess, TodayTrandingSuccess, AppDataSuccess;
    JsonObjectRequest jsonObjRequest;
    JSONObject response, responseAppData;
    JSONArray jsonTrandingData, jsonArrsubEffect, jsonEffectMaster, jsonAppData;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Service", "Created");
        objPref = new UserPrefs(this);
        objDb = new DatabaseAdapter(this);

        // One queue per service instance; it lives until onDestroy stops it.
        mVolleyQueue = Volley.newRequestQueue(this);

        getAppSettingData();
    }

    private void getAppSettingData() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Service", "Bind");
        getData();
        getAppSettingData();
        // Returning null gives binding clients no interface to call.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("Service", "Destroyed");
        super.onDestroy();
        // Stops the queue's dispatcher threads, so requests still waiting in it are not run after
        // the service ends.
        mVolleyQueue.stop();

        stopSelf();
    }

    private void getData() {
    }

    public void startDecodingLatestData(String AppDataSuccess) {
    }
}
