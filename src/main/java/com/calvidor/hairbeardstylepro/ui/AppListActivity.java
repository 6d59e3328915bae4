/*
 * Shows the apps held in AppRepository's static lists in three views: a banner pager that advances
 * by itself, a two-row horizontal grid of commonAllAppsArrayList and a three-column grid of
 * allAppsArrayList. When the device is online, the views are built 2 s after creation from
 * whatever the lists hold by then, and bhavik.activity is then finished. When it is offline, a
 * warning dialog appears, and its confirm button closes this screen and starts AppDataService. An
 * intent extra "Exit Dialog" equal to "Exit" shows the exit menu and changes what back does.
 */
package com.calvidor.hairbeardstylepro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.calvidor.hairbeardstylepro.Noah.bhavik;
import com.calvidor.hairbeardstylepro.R;
import com.calvidor.hairbeardstylepro.adapter.HorizontalAppAdapter;
import com.calvidor.hairbeardstylepro.adapter.AppGridAdapter;
import com.calvidor.hairbeardstylepro.adapter.BannerPagerAdapter;
import com.calvidor.hairbeardstylepro.data.AppRepository;
import com.calvidor.hairbeardstylepro.love.ConnectionDetector;
import com.calvidor.hairbeardstylepro.data.AppDataService;

import java.util.EmptyStackException;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class AppListActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager mPager;
    /**
     * Static, so the banner position carries over to the next instance of this screen and keeps
     * advancing from there.
     */
    private static int currentPage = 0;
    ConnectionDetector connectionDetector;
    RecyclerView horizontal_recycler_view, AllApps_recycler_view;
    HorizontalAppAdapter horizontalAdapter;
    FrameLayout indicator1;
    LinearLayout ExitMenu;
    TextView btnYes, btnNo;
    Timer swipeTimer;
    Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);

        connectionDetector = new ConnectionDetector(this);
        if (connectionDetector.isConnectingToInternet()) {
            // Kept in a field so onDestroy can remove the delayed runnable if the screen closes
            // before it fires.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    init();
                    AllAppWithoutBanner();
                    AllAppsData();
                    // bhavik.activity must be non-null when this runs, or the call throws inside
                    // the runnable after the lists are already bound.
                    bhavik.activity.finish();
                }
            }, 2000);

        } else {

            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Network / Internet Problem !")
                    .setContentText("Themes might not work properly!")
                    .setConfirmText("Continue!")
                    .showCancelButton(false)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                            AppListActivity.this.finish();
                            // The service is started here only after the user confirms, and this
                            // screen has already been finished by then.
                            startService(new Intent(AppListActivity.this, AppDataService.class));
                        }
                    })
                    .show();
        }

        ExitMenu = (LinearLayout) findViewById(R.id.ExitMenu);
        btnYes = (TextView) findViewById(R.id.btnYes);
        btnNo = (TextView) findViewById(R.id.btnNo);
        btnNo.setOnClickListener(this);
        btnYes.setOnClickListener(this);


        try {
            // When the extra is absent, getStringExtra returns null and the equals call throws;
            // the catch prints the exception and the exit menu stays hidden.
            if (getIntent().getStringExtra("Exit Dialog").equals("Exit")) {
                ExitMenu.setVisibility(View.VISIBLE);
            }
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    private void AllAppsData() {

        AllApps_recycler_view = (RecyclerView) findViewById(R.id.AllApps_recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        AllApps_recycler_view.setLayoutManager(gridLayoutManager);

        // With an empty list no adapter is set and the grid stays empty; the check runs once, at
        // the 2 s mark.
        if (AppRepository.allAppsArrayList.size() > 0) {
            AllApps_recycler_view.setAdapter(new AppGridAdapter(AppRepository.allAppsArrayList, AppListActivity.this));
        }
    }

    private void AllAppWithoutBanner() {
        horizontal_recycler_view = (RecyclerView) findViewById(R.id.horizontal_recycler_view);
        Log.e("With Banner", "" + AppRepository.commonAllAppsArrayList.size());
        // The layout manager and the adapter are both set only when the list has entries; each
        // column of this horizontal grid holds two items.
        if (AppRepository.commonAllAppsArrayList.size() > 0) {
            horizontalAdapter = new HorizontalAppAdapter(AppRepository.commonAllAppsArrayList, AppListActivity.this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
            horizontal_recycler_view.setLayoutManager(gridLayoutManager);
            horizontal_recycler_view.setAdapter(horizontalAdapter);

        }
    }

    private void init() {
        mPager = (ViewPager) findViewById(R.id.pager);
        indicator1 = (FrameLayout) findViewById(R.id.indicator1);

        // With no banners, the indicator container is hidden and no timer starts.
        if (AppRepository.withBannersArrayList.size() > 0) {
            mPager.setAdapter(new BannerPagerAdapter(AppListActivity.this, AppRepository.withBannersArrayList));

            CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
            indicator.setViewPager(mPager);

            // After setting the adapter, use the timer
            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
                public void run() {
                    try {
                        // Wraps to the first page after the last one: with 3 banners, currentPage
                        // runs 0, 1, 2, then equals 3 and resets to 0 before the next move.
                        if (currentPage == AppRepository.withBannersArrayList.size()) {
                            currentPage = 0;
                        }
                        mPager.setCurrentItem(currentPage++, true);
                    } catch (EmptyStackException e) {
                        e.printStackTrace();
                    }
                }
            };

            // Timer runs its task on its own thread, so each tick posts Update to the main-thread
            // handler instead of touching the pager directly; the first tick comes after 2500 ms
            // and then one every 2500 ms.
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 2500, 2500);

        } else {
            indicator1.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen closed within the first 2 s starts no timer; one opened later stops its timer.
        if (handler != null) {
            // Passing null removes every pending callback, including the delayed init runnable.
            handler.removeCallbacksAndMessages(null);
        }
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // With the Exit extra, back closes only this screen; otherwise it also opens bhavik
            // with slide animations. A missing extra throws in the check, and the catch leaves the
            // screen open.
            if (getIntent().getStringExtra("Exit Dialog").equals("Exit")) {
                ExitMenu.setVisibility(View.VISIBLE);
                finish();
            } else {
                finish();
                startActivity(new Intent(AppListActivity.this, bhavik.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Yes closes the screen; No behaves like back without the Exit extra.
            case R.id.btnYes:
                finish();
                break;
            case R.id.btnNo:
                finish();
                startActivity(new Intent(AppListActivity.this, bhavik.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            default:
                break;
        }
    }
}
