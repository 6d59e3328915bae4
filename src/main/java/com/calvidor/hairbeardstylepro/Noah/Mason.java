/*
 * Opens the photo whose Uri arrives as the intent's data and keeps a mutable ARGB_8888 copy of it
 * in the static SecondaryBitmap. It then hosts CurveFragment, which shows that bitmap and tones
 * it, above a four-column sticker grid built from the sticker table. DownloadClickHandler draws
 * stickers straight onto SecondaryBitmap and re-tones it with LastCurve, so both statics must be
 * set here before either is used. Save compresses whatever bitmap CurveFragment.imageView
 * currently shows and hands the new file's path to jacob.
 */
package com.calvidor.hairbeardstylepro.Noah;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.calvidor.hairbeardstylepro.R;
import com.calvidor.hairbeardstylepro.adapters.DatabaseAdapter;
import com.calvidor.hairbeardstylepro.adapters.ImageCardAdapter;
import com.calvidor.hairbeardstylepro.love.AppUtils;
import com.calvidor.hairbeardstylepro.qwe.CurveFragment;
import com.calvidor.hairbeardstylepro.services.PipFrameDownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The editor: the photo picked on the home screen, its colour curves, the stickers and Save.
 */
public class Mason extends AppCompatActivity {

    /**
     * Id of the curve last applied, as a string that CurveFragment.getCurvedBitmap parses into an
     * index; "0" picks the first curve read from res/raw/curves.
     */
    public static String LastCurve = "0";
    /**
     * The photo being edited, shared as static state with CurveFragment and DownloadClickHandler;
     * stickers are drawn into it in place, which is why it must be a mutable copy.
     */
    public static Bitmap SecondaryBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        // Reset on every new editor, so a curve id left over from an earlier photo is not used on
        // this one.
        LastCurve = "0";
        try {
            InputStream inputStream = getContentResolver().openInputStream(getIntent().getData());
            // decodeStream returns null for data it cannot decode, which lands in the catch as a
            // NullPointerException; copy with true gives the mutable bitmap that Canvas drawing
            // needs.
            SecondaryBitmap = BitmapFactory.decodeStream(inputStream).copy(Bitmap.Config.ARGB_8888, true);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "This image can't be opened", Toast.LENGTH_SHORT).show();
            // Finishing and returning skips the fragment and sticker setup, which would otherwise
            // show a null or stale SecondaryBitmap.
            finish();
            return;
        }

        // Added only after SecondaryBitmap is set, because the fragment's onCreateView shows that
        // bitmap.
        getSupportFragmentManager().beginTransaction().replace(R.id.curve_container, new CurveFragment()).commit();

        RecyclerView sticker_recycler_view = (RecyclerView) findViewById(R.id.sticker_recycler_view);
        sticker_recycler_view.setLayoutManager(new GridLayoutManager(this, 4));
        sticker_recycler_view.setAdapter(new ImageCardAdapter(new DatabaseAdapter(this).getAllStickers(), this));
        startService(new Intent(this, PipFrameDownloadService.class));

        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveImage();
            }
        });
    }

    /**
     * Writes the photo as shown to a new file in the app's folder and opens the final preview.
     */
    private void saveImage() {
        try {
            File dir = AppUtils.getSavedFolder();
            dir.mkdirs();
            // The millisecond timestamp keeps names distinct unless two saves fall in the same
            // millisecond.
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream outputStream = new FileOutputStream(file);
            ((BitmapDrawable) CurveFragment.imageView.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();

            Intent intent = new Intent(this, jacob.class);
            // jacob gets a plain filesystem path under "FinalURI", not a Uri.
            intent.putExtra("FinalURI", file.getPath());
            startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as an unwritable folder, only prints the stack trace; the user
            // sees no message and stays in the editor.
            e.printStackTrace();
        }
    }
}
