/*
 * Robolectric tests of the Mason editor activity opened on a generated one-colour photo. They
 * check that tapping an entry in the curve list recolours the image that CurveFragment.imageView
 * shows, that repeating the same curve keeps the same bitmap, and that a file that is not an image
 * finishes the activity with a toast. The helpers are static so that other test classes can reuse
 * them to open the editor and read the shown pixel. CurveFragment.imageView is a static field, so
 * every read goes to whatever the most recently opened editor put there.
 */
package com.calvidor.hairbeardstylepro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.calvidor.hairbeardstylepro.Noah.Mason;
import com.calvidor.hairbeardstylepro.qwe.CurveFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The editor and its colour curves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * Each test gets a fresh folder for its photo.png, which is deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Starts the activity with the photo Uri as its intent data and runs setup (create, start,
     * resume, visible). It then idles the main looper so work posted while starting has run before
     * the caller asserts on the shown image.
     */
    static Mason openEditor(Uri photo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mason.class).setData(photo);
        Mason editor = Robolectric.buildActivity(Mason.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return editor;
    }

    static int shownPixel() {
        // The test photos are 40 by 30 and a single colour, so pixel (5, 5) stands for the whole
        // image. The call throws ClassCastException if the drawable is not a BitmapDrawable.
        return ((BitmapDrawable) CurveFragment.imageView.getDrawable()).getBitmap().getPixel(5, 5);
    }

    static void tapCurve(Mason editor, int position) {
        RecyclerView curves = (RecyclerView) editor.findViewById(R.id.curve_recycler_view);
        // The RecyclerView only has holders for rows that are laid out, so it must scroll and idle
        // the looper for a layout pass first. Without that, findViewHolderForAdapterPosition gives
        // null for an off-screen row and the click throws NullPointerException.
        curves.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        curves.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void tappingCurveTonesPhotoAsItsMapSaysOnceOnly() throws Exception {
        Mason editor = openEditor(TestSupport.writePhoto(folder.getRoot(), Color.rgb(0, 128, 255)));
        RecyclerView curves = (RecyclerView) editor.findViewById(R.id.curve_recycler_view);
        assertEquals(51, curves.getAdapter().getItemCount());
        assertEquals(Color.rgb(0, 128, 255), shownPixel());

        // curve 1 in res/raw/curves: red 0->0, green 128->103, blue 255->255
        tapCurve(editor, 1);
        // The tapped position is recorded in the static LastCurve as the String "1".
        assertEquals("1", Mason.LastCurve);
        assertEquals(Color.rgb(0, 103, 255), shownPixel());

        Bitmap shown = ((BitmapDrawable) CurveFragment.imageView.getDrawable()).getBitmap();
        tapCurve(editor, 1);
        // assertSame compares instances, not pixels: tapping the curve that is already applied
        // must leave the very same Bitmap on screen.
        assertSame(shown, ((BitmapDrawable) CurveFragment.imageView.getDrawable()).getBitmap());

        tapCurve(editor, 0);
        // Choosing another curve must produce a new Bitmap, and the expected pixel below is the
        // untouched source colour again.
        assertNotSame(shown, ((BitmapDrawable) CurveFragment.imageView.getDrawable()).getBitmap());
        assertEquals(Color.rgb(0, 128, 255), shownPixel());
    }

    @Test
    public void curveMapJoinsControlPointsByStraightLinesAndKeepsAlpha() throws Exception {
        // curve 2: red 0,30 128,199 255,255 - halfway from 0 to 128 lies 30 + (199 - 30) / 2
        openEditor(TestSupport.writePhoto(folder.getRoot(), Color.WHITE));
        Bitmap src = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        src.setPixel(0, 0, Color.rgb(64, 0, 255));
        src.setPixel(1, 0, Color.argb(128, 255, 255, 255));
        // The editor from openEditor is not used here; getCurvedBitmap is called directly with
        // curve name "2" on a 2 by 1 bitmap.
        Bitmap curved = CurveFragment.getCurvedBitmap("2", src);
        // Red 64 lies halfway between control points 0 and 128, giving 30 + 169 / 2 = 114.5. The
        // expected 115 shows the result is rounded, since truncating would give 114.
        assertEquals(115, Color.red(curved.getPixel(0, 0)));
        // Pixel 1 has alpha 128, which must come through the curve unchanged while the colour
        // channels are mapped.
        assertEquals(128, Color.alpha(curved.getPixel(1, 0)));
    }

    @Test
    public void unreadableImageClosesEditor() throws Exception {
        // An empty file named .png cannot be decoded, so the editor must finish itself and show
        // this toast text.
        Mason editor = openEditor(Uri.fromFile(folder.newFile("not-an-image.png")));
        assertTrue(editor.isFinishing());
        assertEquals("This image can't be opened", ShadowToast.getTextOfLatestToast());
    }
}
