/*
 * Robolectric tests that follow a photo from the editor's save button into the jacob preview
 * activity and on to the bhavik and mohan activities it launches. The first test saves a green
 * photo and checks where the file lands and its width. It then opens jacob with the same intent
 * and advances the clock to see when the button bar appears. Finally it checks the share chooser's
 * payload, the Home and Gallery navigation, and that the gallery grid lists one item. The second
 * test covers jacob started with no image.
 */
package com.calvidor.hairbeardstylepro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.calvidor.hairbeardstylepro.Noah.Mason;
import com.calvidor.hairbeardstylepro.Noah.bhavik;
import com.calvidor.hairbeardstylepro.Noah.jacob;
import com.calvidor.hairbeardstylepro.Noah.mohan;
import com.calvidor.hairbeardstylepro.love.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/** Save, the final preview and the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Pops the next started-activity intent from the shadow's queue, so consecutive clicks are
     * checked in order. It throws NullPointerException if nothing was started.
     */
    static String startedClass(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void saveOpensPreviewWhoseBarShowsWhenFrameIsFull() throws Exception {
        Mason editor = EditorTest.openEditor(TestSupport.writePhoto(folder.getRoot(), Color.GREEN));
        editor.findViewById(R.id.btnSave).performClick();
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(jacob.class.getName(), preview.getComponent().getClassName());
        // FinalURI holds a plain file path, not a Uri string, since it goes straight into new
        // File.
        File saved = new File(preview.getStringExtra("FinalURI"));
        assertEquals(AppUtils.getSavedFolder(), saved.getParentFile());
        // 40 is writePhoto's bitmap width, so the saved image keeps the photo's width.
        assertEquals(40, BitmapFactory.decodeFile(saved.getPath()).getWidth());

        jacob finalPreview = Robolectric.buildActivity(jacob.class, preview).setup().get();
        View bar = finalPreview.findViewById(R.id.LL_Share_Gallery);
        // The bar is still hidden after 4 seconds of looper time and visible after 2 more (6 in
        // all), so its delay lies between 4 and 6 seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, bar.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, bar.getVisibility());

        finalPreview.findViewById(R.id.LL_Share).performClick();
        // The click starts a chooser, and the actual share intent is nested inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(finalPreview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.calvidor.hairbeardstylepro"));

        finalPreview.findViewById(R.id.LL_Home).performClick();
        assertEquals(bhavik.class.getName(), startedClass(finalPreview));
        finalPreview.findViewById(R.id.LL_Gallery).performClick();
        assertEquals(mohan.class.getName(), startedClass(finalPreview));

        // A newly built mohan activity's grid must hold exactly one item, the image saved above.
        mohan gallery = Robolectric.buildActivity(mohan.class).setup().get();
        assertEquals(1, ((GridView) gallery.findViewById(R.id.gridGallery)).getAdapter().getCount());
    }

    @Test
    public void previewWithoutImageOpensHome() {
        // With no FinalURI extra, jacob must start bhavik during setup.
        jacob finalPreview = Robolectric.buildActivity(jacob.class).setup().get();
        assertEquals(bhavik.class.getName(), startedClass(finalPreview));
    }
}
