/*
 * A manual run that asserts nothing. It points AppRepository.PreviewURL at a server and starts
 * whatever activity the package manager reports as the launcher. If that activity started a
 * service, the run creates the service and idles until it stops itself. It then idles the main
 * looper until the helper's 10-second deadline, draws the decor view to a PNG, and prints the
 * catalogue size and the text of every visible TextView. The qualifiers fix a 360 by 640 dp screen
 * at xhdpi, which is 720 by 1280 pixels.
 */
package com.calvidor.hairbeardstylepro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvidor.hairbeardstylepro.data.AppRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start (not in the default test run): with the app server replacement running,
 * starts the launcher activity as the host does, saves target/screen.png and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        AppRepository.PreviewURL = System.getProperty("previewUrl", "http://127.0.0.1:8089/appAdmin");
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is loaded by name from the launch intent, so the run starts whichever activity
        // the package declares as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Only the first started service is run; getNextStartedService gives null when none was
        // started.
        Intent started = shadowOf(activity).getNextStartedService();
        if (started != null) {
            Class<? extends Service> service = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            Service running = Robolectric.buildService(service, started).create().get();
            // Returns once the service has called stopSelf, or silently after 10 seconds.
            TestSupport.idleMainUntil(() -> shadowOf(running).isStoppedBySelf());
        }
        // A condition that is never true makes idleMainUntil run until its full 10-second
        // deadline, letting delayed UI work run.
        TestSupport.idleMainUntil(() -> false);

        View screen = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws IllegalArgumentException if the decor view was never laid out
        // and has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if target/ does not exist.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
        System.out.println("Screen " + launcher.getSimpleName() + " (target/screen.png), catalogue: "
                + AppRepository.allAppsArrayList.size() + " apps");
        print(screen);
    }

    /**
     * Walks the views depth first and prints each shown TextView, including subclasses such as
     * Button. The instanceof check in the loop condition stops leaf views from being cast.
     */
    static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
