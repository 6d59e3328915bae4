/*
 * Lists the files in AppUtils.getSavedFolder(), the folder Mason saves to, once when the screen is
 * created. An anonymous BaseAdapter shows each file as a square-cropped thumbnail in a grid.
 * Images saved after onCreate appear only when the activity is created again.
 */
package com.calvidor.hairbeardstylepro.Noah;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.calvidor.hairbeardstylepro.R;
import com.calvidor.hairbeardstylepro.love.AppUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * The gallery: the images saved by the editor, as a grid.
 */
public class mohan extends AppCompatActivity {

    /**
     * Snapshot in whatever order listFiles returns; nothing sorts or filters it, so any file in
     * the folder gets a cell.
     */
    File[] savedImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        savedImages = AppUtils.getSavedFolder().listFiles();
        // listFiles gives null when the folder does not exist yet or cannot be read; the empty
        // array turns that into an empty grid.
        if (savedImages == null) {
            savedImages = new File[0];
        }

        GridView gridView = (GridView) findViewById(R.id.gridGallery);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return savedImages.length;
            }

            @Override
            public Object getItem(int position) {
                return savedImages[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as is; only a newly made cell gets its size and scale
                // type.
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    // 120 dp in pixels, e.g. 240 px tall at density 2.0, while the width fills the
                    // column.
                    int size = (int) (120 * getResources().getDisplayMetrics().density);
                    imageView = new ImageView(mohan.this);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // Picasso decodes the file off the main thread at 300x300 px, so full-size JPEGs
                // are never loaded, and a new load into a reused cell replaces its pending one.
                Picasso.with(mohan.this).load(savedImages[position]).resize(300, 300).centerCrop().into(imageView);
                return imageView;
            }
        });
    }
}
