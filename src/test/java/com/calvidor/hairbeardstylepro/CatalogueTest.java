/*
 * Robolectric tests that drive the home screen, the catalogue service and the more-apps screen
 * against a local HTTP server holding one canned catalogue response. The response has one app with
 * a promo banner and one without, arranged across the "huj", "edc" and "okn" sections. The first
 * test follows the whole path from home, through the service filling the lists, to a store-page
 * intent. The others check the home buttons and Back, the exit menu's two answers, and the offline
 * dialog.
 */
package com.calvidor.hairbeardstylepro;

import static android.os.Looper.getMainLooper;
import static com.calvidor.hairbeardstylepro.TestSupport.bytes;
import static com.calvidor.hairbeardstylepro.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvidor.hairbeardstylepro.Noah.Mason;
import com.calvidor.hairbeardstylepro.Noah.bhavik;
import com.calvidor.hairbeardstylepro.data.AppDataService;
import com.calvidor.hairbeardstylepro.data.AppRepository;
import com.calvidor.hairbeardstylepro.ui.AppListActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Home, the catalogue service, the more-apps / exit screen, the store page. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Template for one app's JSON fields; the four %s are Id, the AppName number, the PackageName
     * suffix and PromoBanner, e.g. format(APP, 1, 1, 1, "/b.png") gives Id "1", "App 1",
     * com.example.a1 and banner "/b.png".
     */
    static final String APP = "\"Id\":\"%s\",\"AcName\":\"Ex\",\"AppName\":\"App %s\",\"PackageName\":\"com.example.a%s\","
            + "\"ShortDiscription\":\"\",\"Logo\":\"/l.png\",\"Icon\":\"/i.png\",\"PromoBanner\":\"%s\",\"Views\":\"1\",\"Downloads\":\"2\"";
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server.
     */
    HttpServer server;

    @Before
    public void setUp() throws Exception {
        // The repository lists are static and outlive each test; clearing them also makes home
        // start the service, which it does only when allAppsArrayList is empty.
        AppRepository.allAppsArrayList.clear();
        AppRepository.withBannersArrayList.clear();
        AppRepository.withoutBannersArrayList.clear();
        AppRepository.commonAllAppsArrayList.clear();
        String banner = "{" + String.format(APP, 1, 1, 1, "/b.png") + "}";
        String plain = "{" + String.format(APP, 2, 2, 2, "") + "}";
        // Maps request path to response body for TestSupport.startServer; only the catalogue
        // endpoint is listed.
        Map<String, byte[]> files = new HashMap<>();
        files.put("/appAdmin/index.php/api/getappdata",
                bytes("{\"payload\":{\"huj\":[" + banner + "," + plain + "],\"edc\":[" + banner + "],\"okn\":[" + plain + "]}}"));
        server = TestSupport.startServer(files);
    }

    @After
    public void tearDown() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void homeLoadsCatalogueAndMoreAppsFillsListsAndOpensStorePage() throws Exception {
        bhavik home = Robolectric.buildActivity(bhavik.class).setup().get();
        // Home's first start queues the catalogue service because the cleared list is empty.
        Intent service = shadowOf(home).getNextStartedService();
        assertEquals(AppDataService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records started services, so the service is built and created here from
        // the queued intent.
        AppDataService catalogue = Robolectric.buildService(AppDataService.class, service).create().get();
        // Runs main-looper tasks until the service has stopped itself.
        idleMainUntil(() -> shadowOf(catalogue).isStoppedBySelf());
        // The two "huj" apps.
        assertEquals(2, AppRepository.allAppsArrayList.size());
        // the horizontal list takes every "huj" app and again every "okn" app
        assertEquals(3, AppRepository.commonAllAppsArrayList.size());
        // One from "edc" and one from "okn".
        assertEquals(1, AppRepository.withBannersArrayList.size());
        assertEquals(1, AppRepository.withoutBannersArrayList.size());
        // the service reverses the lists once all three sections are in
        assertEquals("com.example.a2", AppRepository.allAppsArrayList.get(0).getPackageName());

        // Opening the more-apps screen also leaves home finishing, as checked below.
        home.findViewById(R.id.btnMoreApps).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        ActivityController<AppListActivity> screen = Robolectric.buildActivity(AppListActivity.class, more).setup();
        AppListActivity list = screen.get();
        // Advances the main looper's clock so posts due within two seconds run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.AllApps_recycler_view);
        RecyclerView horizontal = (RecyclerView) list.findViewById(R.id.horizontal_recycler_view);
        // The grid has the two "huj" apps, the horizontal list the three common entries, and the
        // pager the single "edc" banner.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(3, horizontal.getAdapter().getItemCount());
        assertEquals(1, ((android.support.v4.view.ViewPager) list.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(home.isFinishing());

        // Waits until both grid rows are laid out before clicking.
        idleMainUntil(() -> grid.getChildCount() == 2);
        // Row 1 is App 1 because the lists were reversed, with App 2 in row 0, so the store intent
        // names com.example.a1.
        grid.getChildAt(1).findViewById(R.id.text_horizontal_image).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.a1"), shadowOf(list).getNextStartedActivity().getData());

        // once the screen is gone, its banner timer posts nothing more
        screen.destroy();
        // Runs what is already queued before the wait, so only posts made after destroy could
        // leave the looper busy.
        shadowOf(getMainLooper()).idle();
        Thread.sleep(2700);
        assertTrue(shadowOf(getMainLooper()).isIdle());
    }

    @Test
    public void homeButtonsAndBack() {
        bhavik home = Robolectric.buildActivity(bhavik.class).setup().get();
        home.findViewById(R.id.btnPickPhoto).performClick();
        // The picker is launched through a chooser, so the GET_CONTENT intent is read back from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // RESULT_OK with a data Uri makes home start the editor with that same Uri.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(Mason.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, editor.getData());

        // Back queues the exit screen instead of finishing home.
        home.onBackPressed();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(AppListActivity.class.getName(), exit.getComponent().getClassName());
        assertEquals("Exit", exit.getStringExtra("Exit Dialog"));
    }

    @Test
    public void exitMenuYesClosesAndNoGoesHome() {
        // A home screen is created first, so bhavik.activity holds a live instance while the exit
        // screen runs.
        Robolectric.buildActivity(bhavik.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppListActivity.class).putExtra("Exit Dialog", "Exit");
        AppListActivity yes = Robolectric.buildActivity(AppListActivity.class, intent).setup().get();
        // The "Exit Dialog" extra shows the exit menu.
        assertEquals(View.VISIBLE, yes.findViewById(R.id.ExitMenu).getVisibility());
        yes.findViewById(R.id.btnYes).performClick();
        assertTrue(yes.isFinishing());

        // A fresh screen from the same intent answers No: it finishes and starts home.
        AppListActivity no = Robolectric.buildActivity(AppListActivity.class, intent).setup().get();
        no.findViewById(R.id.btnNo).performClick();
        assertTrue(no.isFinishing());
        assertEquals(bhavik.class.getName(), shadowOf(no).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineWarnsAndContinueRestartsCatalogue() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectionDetector report no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class).setup().get();
        // Without the extra, the exit menu stays hidden.
        assertEquals(View.GONE, list.findViewById(R.id.ExitMenu).getVisibility());
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's confirm button finishes the screen and starts the catalogue service again.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(list.isFinishing());
        assertEquals(AppDataService.class.getName(), shadowOf(list).getNextStartedService().getComponent().getClassName());
    }
}
