/*
 * Runs the app against the local server at a fixed 360x640 dp xhdpi screen with native drawing, so
 * views really paint into bitmaps. It launches the launcher and grants the permissions it asked
 * for. It then opens the main screen from the intent the launcher started, and writes a PNG of
 * each of three bottom tabs under target/screens. Unlike the ServerTest jobs, it neither reseeds
 * the server nor watches RxJava for errors; it only saves pictures.
 */
package com.dorrodor.bpn;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dorrodor.bpn.base.ApiConfig;
import com.dorrodor.bpn.ui.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.server.StandInServer;

/**
 * The start example (README), the host's part only: start the stand-in server, point the app at it,
 * launch LauncherActivity, grant what it asks for, and save a picture of each tab of the main screen.
 * Run: mvn -B -o test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        ApiConfig.BASE_URL = StandInServer.start().baseUrl();

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The launcher is expected to have asked for permissions during setup; the next two lines
        // answer exactly that request.
        ShadowActivity.PermissionsRequest asked = shadowOf(launcher).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array holds only zeros, which is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted, matching the shadow grant above.
        launcher.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);

        Intent next = shadowOf(launcher).getNextStartedActivity();
        // Building the main screen from the launcher's own intent keeps whatever extras the
        // launcher put on it.
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
        File dir = new File("target/screens");
        dir.mkdirs();
        int[] tabs = {R.id.navigation_1, R.id.navigation_2, R.id.navigation_3};
        // The names run parallel to tabs, so pass i pairs tab i with its name; the first file is
        // main-1-rent.png.
        String[] names = {"rent", "charge", "mine"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            View root = main.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size: 360 dp by 640 dp at xhdpi's factor
            // of 2 gives 720x1280 pixels.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File file = new File(dir, "main-" + (i + 1) + "-" + names[i] + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + file.getAbsolutePath());
        }
    }

    /** Gives the server's answers two seconds to arrive and be shown. */
    private static void settle() throws InterruptedException {
        // Each of the 20 rounds moves looper time 100 ms and sleeps 100 ms of real time, so
        // answers from network threads can land and be drawn.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
