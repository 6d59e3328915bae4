/*
 * Robolectric tests of sticker downloads inside the Mason editor. setUp serves one red 10 by 10
 * PNG from a local HttpServer and opens the editor on a blue photo. It then creates the
 * PipFrameDownloadService that the editor started, so the sticker list holds its four entries
 * before each test, and tearDown stops the server. The tests tap sticker cards and poll the main
 * looper until the card's LL_Progress view hides. They check the downloaded file, the progress
 * bar, a download that is cut off, and the offline case.
 */
package com.calvidor.hairbeardstylepro;

import static com.calvidor.hairbeardstylepro.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.calvidor.hairbeardstylepro.Noah.Mason;
import com.calvidor.hairbeardstylepro.love.AppUtils;
import com.calvidor.hairbeardstylepro.qwe.CurveFragment;
import com.calvidor.hairbeardstylepro.services.PipFrameDownloadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** The sticker grid, downloading a sticker, putting it on the photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Listens on a port chosen by the OS; startServer also points PreviewURL at it.
     */
    HttpServer server;
    Mason editor;
    /**
     * The card at adapter position 0, whose file is hair1.png in the Hair Style folder.
     */
    View card;

    @Before
    public void setUp() throws Exception {
        Bitmap sticker = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        sticker.compress(Bitmap.CompressFormat.PNG, 100, png);
        Map<String, byte[]> files = new HashMap<>();
        // The key holds a space because getRequestURI().getPath() decodes %20, so a request for
        // Hair%20Style/hair1.png matches it.
        files.put("/appAdmin/Hair Style/hair1.png", png.toByteArray());
        server = TestSupport.startServer(files);

        editor = EditorTest.openEditor(TestSupport.writePhoto(folder.getRoot(), Color.BLUE));
        // Opening the editor must have started PipFrameDownloadService. Robolectric does not run
        // started services by itself, so the test builds the service next.
        Intent service = shadowOf(editor).getNextStartedService();
        assertEquals(PipFrameDownloadService.class.getName(), service.getComponent().getClassName());
        // create() runs onCreate only, never onStartCommand, and the assertion below shows that is
        // enough for the list to have four entries.
        Robolectric.buildService(PipFrameDownloadService.class, service).create();
        RecyclerView stickers = (RecyclerView) editor.findViewById(R.id.sticker_recycler_view);
        assertEquals(4, stickers.getAdapter().getItemCount());
        // Position 0 is on screen without scrolling, unlike the curve rows tapCurve has to scroll
        // to.
        card = stickers.findViewHolderForAdapterPosition(0).itemView;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void stickerDownloadsWithProgressThenGoesOnPhoto() throws Exception {
        // The folder argument is passed still percent-encoded, the same form the offline test
        // uses.
        File file = AppUtils.getStickerFile("Hair%20Style", "hair1.png");
        assertFalse(file.exists());
        card.findViewById(R.id.imgPIPFramePreview).performClick();
        // These checks run right after the tap, before any idling: the card already shows progress
        // and hides its download icon.
        assertEquals(View.VISIBLE, card.findViewById(R.id.LL_Progress).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.download_icon).getVisibility());
        // one download at a time: another sticker waits
        View other = ((RecyclerView) editor.findViewById(R.id.sticker_recycler_view)).findViewHolderForAdapterPosition(2).itemView;
        other.findViewById(R.id.imgPIPFramePreview).performClick();
        assertEquals(View.GONE, other.findViewById(R.id.LL_Progress).getVisibility());

        // Polls until the progress view hides. On timeout the helper returns silently, so a stuck
        // download shows up as failures in the asserts below.
        idleMainUntil(() -> card.findViewById(R.id.LL_Progress).getVisibility() == View.GONE);
        assertTrue(file.length() > 0);
        // A completed download leaves the bar at 100.
        assertEquals(100, ((ProgressBar) card.findViewById(R.id.progressBar2)).getProgress());
        assertNotNull(((ImageView) card.findViewById(R.id.imgPIPFramePreview)).getDrawable());

        // on disk now: a tap draws it on the middle of the photo
        card.findViewById(R.id.imgPIPFramePreview).performClick();
        Bitmap shown = ((BitmapDrawable) CurveFragment.imageView.getDrawable()).getBitmap();
        // The photo is 40 by 30, so (20, 15) is its middle, where the red sticker lands. (2, 2)
        // near the corner stays blue, which shows the sticker is drawn over the photo rather than
        // replacing it.
        assertEquals(Color.RED, shown.getPixel(20, 15));
        assertEquals(Color.BLUE, shown.getPixel(2, 2));
    }

    @Test
    public void downloadCutOffLeavesNoFileAndTheCardCanBeTappedAgain() throws Exception {
        // HttpServer picks the context with the longest matching prefix, so Beard requests reach
        // this handler instead of setUp's "/" handler.
        server.createContext("/appAdmin/Beard/", exchange -> {
            // the connection drops after the first bytes
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[10]);
            exchange.getResponseBody().flush();
            throw new IOException();
        });
        // Position 2 is the Beard card, whose file is beard1.png.
        View beard = ((RecyclerView) editor.findViewById(R.id.sticker_recycler_view)).findViewHolderForAdapterPosition(2).itemView;
        beard.findViewById(R.id.imgPIPFramePreview).performClick();
        idleMainUntil(() -> beard.findViewById(R.id.LL_Progress).getVisibility() == View.GONE);
        // The 10 partial bytes must not remain as a file, and the download icon must come back so
        // the card can be tapped again.
        assertFalse(AppUtils.getStickerFile("Beard", "beard1.png").exists());
        assertEquals(View.VISIBLE, beard.findViewById(R.id.download_icon).getVisibility());
    }

    @Test
    public void offlineTapFetchesNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the tap must download nothing, keep progress hidden and show the
        // toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        card.findViewById(R.id.imgPIPFramePreview).performClick();
        assertEquals(View.GONE, card.findViewById(R.id.LL_Progress).getVisibility());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.getStickerFile("Hair%20Style", "hair1.png").exists());
    }
}
