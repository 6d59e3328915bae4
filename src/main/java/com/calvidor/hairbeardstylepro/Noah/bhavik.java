/*
 * Home screen that starts the catalogue service when the app list is empty and sends a picked
 * image's Uri on to the Mason editor. It opens AppListActivity either as the more-apps screen or,
 * on Back, with the "Exit Dialog" extra set to "Exit". The public static activity field exposes
 * the latest home instance to other classes.
 */
package com.calvidor.hairbeardstylepro.Noah;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.calvidor.hairbeardstylepro.R;
import com.calvidor.hairbeardstylepro.data.AppDataService;
import com.calvidor.hairbeardstylepro.data.AppRepository;
import com.calvidor.hairbeardstylepro.ui.AppListActivity;

/**
 * The home screen: pick a photo to edit, or see more apps.
 */
public class bhavik extends AppCompatActivity implements View.OnClickListener {

    /**
     * Overwritten by every onCreate, so it refers to the most recent home instance; nothing here
     * clears it.
     */
    public static Activity activity;
    /**
     * Request code that onActivityResult matches to tell the photo pick apart from any other
     * result.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        activity = this;

        // The catalogue is loaded once; the service adds to the lists each time it runs.
        if (AppRepository.allAppsArrayList.size() == 0) {
            startService(new Intent(this, AppDataService.class));
        }

        findViewById(R.id.btnPickPhoto).setOnClickListener(this);
        findViewById(R.id.btnMoreApps).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPickPhoto:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The chooser wraps the GET_CONTENT intent, and the picker returns the chosen
                // image's Uri as the result's data.
                startActivityForResult(Intent.createChooser(intent, "Select Photo"), PICK_IMAGE);
                break;
            case R.id.btnMoreApps:
                startActivity(new Intent(this, AppListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data opens nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent(this, Mason.class);
            // The editor opens the image through this Uri with the content resolver.
            intent.setData(data.getData());
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close home itself; the exit screen decides, where Yes finishes and No
        // starts home again.
        Intent intent = new Intent(this, AppListActivity.class);
        intent.putExtra("Exit Dialog", "Exit");
        startActivity(intent);
    }
}
