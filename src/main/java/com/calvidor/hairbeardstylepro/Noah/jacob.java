/*
 * Shows the finished image from the FinalURI extra inside a square progress frame that fills over
 * a few seconds, then reveals the share/gallery bar and shows an AdMob interstitial if one has
 * loaded by then. onCreate reads the extras and starts the interstitial load. It then requests a
 * Facebook native ad, which is added to the placeholder once it loads, wires the buttons and
 * starts the ticking handler. The preview, onResume and the share intent all read FinalURI as a
 * file path. Gallery, home and back each leave this screen for another activity.
 */
package com.calvidor.hairbeardstylepro.Noah;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.calvidor.hairbeardstylepro.R;
import com.calvidor.hairbeardstylepro.lkj.SquareProgressBar;
import com.calvidor.hairbeardstylepro.love.AdIds;

import java.io.File;

public class jacob extends AppCompatActivity implements View.OnClickListener {

    LinearLayout LL_share, LL_Share_Gallery, LL_Gallery, LL_Home;
    public SquareProgressBar squareProgressBar;
    /**
     * Progress percentage; each tick adds 0.2, so reaching 100 takes about 500 ticks of at least
     * 10 ms each, roughly five seconds or more.
     */
    double counter = 0;
    Handler handler;
    public InterstitialAd interstitial;
    Bundle bundle;
    /**
     * Static, so each new instance's ad replaces the earlier one; the listener renders it into the
     * placeholder of the instance that created it.
     */
    public static NativeAd nativeAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.final_image_preview);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        // Read before the image steps, because the preview, onResume and shareImage all look up
        // FinalURI in it.
        this.bundle = getIntent().getExtras();
        // Started early so the interstitial has the whole progress animation to load before the
        // last tick checks isLoaded.
        displayAdMobInAd();


        final FrameLayout frameLayout = (FrameLayout)findViewById(R.id.fl_adplaceholder);



        nativeAd = new NativeAd(this, AdIds.AM_INTERTITIAL);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
               // Rendering happens only after a successful load; on error the placeholder stays
               // empty.
               View adView = NativeAdView.render(jacob.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                frameLayout.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();



        this.LL_share = (LinearLayout) findViewById(R.id.LL_Share);
        this.LL_Share_Gallery = (LinearLayout) findViewById(R.id.LL_Share_Gallery);
        this.LL_Gallery = (LinearLayout) findViewById(R.id.LL_Gallery);
        this.LL_Home = (LinearLayout) findViewById(R.id.LL_Home);
        this.LL_share.setOnClickListener(this);
        this.LL_Gallery.setOnClickListener(this);
        this.LL_Home.setOnClickListener(this);
        this.squareProgressBar = (SquareProgressBar) findViewById(R.id.subi2);
        try {
            // decodeFile treats the extra as a file path; a null bundle or missing key throws here
            // and is only logged, leaving the frame without an image.
            this.squareProgressBar.setImageBitmap(BitmapFactory.decodeFile(this.bundle.get("FinalURI").toString()));
            this.squareProgressBar.setColor("#C9C9C9");
            this.squareProgressBar.setWidth(8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run after interstitial and LL_Share_Gallery are assigned, since the final tick uses
        // both.
        startHandler();
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // onResume also runs right after onCreate, so this colour replaces the grey one set
            // there; if the extra is missing, the bhavik screen is opened instead.
            this.squareProgressBar.setImageBitmap(BitmapFactory.decodeFile(this.bundle.get("FinalURI").toString()));
            this.squareProgressBar.setColor("#5D4037");
            this.squareProgressBar.setWidth(8);
        } catch (Exception e) {
            e.printStackTrace();
            startActivity(new Intent(this, bhavik.class));
        }
    }


    // Advances the progress frame every 10 ms until it reaches 100, then reveals the share/gallery bar
    private void startHandler() {
        this.handler = new Handler();
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jacob.this.counter += 0.2d;
                jacob.this.squareProgressBar.setProgress(jacob.this.counter);
                // Each tick schedules only the next one, so one callback is pending at a time, and
                // none is posted once counter reaches 100.
                if (jacob.this.counter < 100.0d) {
                    jacob.this.startHandler();
                }
                if (jacob.this.counter >= 100.0d) {
                    if (jacob.this.interstitial.isLoaded()) {
                        jacob.this.displayInterstitial();
                    }
                    // The share and gallery buttons appear only after the progress frame completes.
                    jacob.this.LL_Share_Gallery.setVisibility(View.VISIBLE);
                }
            }
        }, 10);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LL_Gallery:
                // The screen is finished before the next one is launched, so pressing back there
                // does not return here.
                finish();
                startActivity(new Intent(this, mohan.class));
                return;
            case R.id.LL_Home:
                finish();
                startActivity(new Intent(this, bhavik.class));
                return;
            case R.id.LL_Share:
                shareImage();
                return;
            default:
                return;
        }
    }

    private void shareImage() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            // The store link is built from the running package name, so it points at whichever app
            // package runs this code.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
            // The extra is taken as a local file path, which Uri.fromFile turns into a file URI.
            File imageFileToShare = new File(this.bundle.get("FinalURI").toString());
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFileToShare));
            startActivity(Intent.createChooser(shareIntent, "Share Image!"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the progress frame's ticks once the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling closes this screen, the bhavik screen is opened
        // explicitly, so back leads there instead of to the caller.
        startActivity(new Intent(this, bhavik.class));
        finish();
    }

    public void displayAdMobInAd() {
        try {
            this.interstitial = new InterstitialAd(this);
            this.interstitial.setAdUnitId(AdIds.AM_INTERTITIAL);
        } catch (NullPointerException e) {
        } catch (Exception e2) {
        }
        // The request is marked for the AdIds.TestDeviceID device; every listener callback below
        // only calls the default behaviour.
        this.interstitial.loadAd(new AdRequest.Builder().addTestDevice(AdIds.TestDeviceID).build());
        this.interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * isLoaded is checked again so a call made before loading finishes does nothing; any exception
     * from show is discarded.
     */
    public void displayInterstitial() {
        try {
            if (this.interstitial.isLoaded()) {
                this.interstitial.show();
            }
        } catch (Exception e) {
        }
    }
}
