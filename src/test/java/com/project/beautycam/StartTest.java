/*
 * Boots the app under the host, registers a back and a front camera and grants camera, audio and
 * storage permissions, then builds one activity through its full start-up. The activity is the
 * class named by the screen system property, or else the first launcher match for the app's
 * package. The test then waits about two seconds of real time, draining the main looper as it
 * goes. printControls walks the decor view to list controls, the decor is drawn into a PNG, and
 * the only assertions are on the application class and the content frame.
 */
package com.project.beautycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under the host (Robolectric): boots MyApp, opens the manifest's launcher activity
 * (or the declared activity named by -Dscreen=<class>) with a back and a front camera registered,
 * prints the visible controls and writes a screenshot to target/start-<Activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test public void launcherOpensUnderMyApp() throws Exception {
        assertEquals(MyApp.class, RuntimeEnvironment.getApplication().getClass());
        for (int facing : new int[] { Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT }) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            // Both cameras report an orientation of 90 degrees. Cameras and grants are set before
            // the activity is built so its start-up finds them.
            info.orientation = 90;
            ShadowCamera.addCameraInfo(facing, info);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        // An empty default means the property is absent, which selects the launcher lookup below.
        String screen = System.getProperty("screen", "");
        if (screen.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Takes the first match; with no launcher activity in the app's package, get(0) throws
            // and the test fails.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            screen = launcher.activityInfo.name;
        }
        // The name must be fully qualified; asSubclass throws if the class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class)).setup().get();
        for (int i = 0; i < 20; i++) { // lets replies from the network and other threads arrive
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + screen + ":");
        printControls(root, "  ");
        // createBitmap rejects a zero width or height, so a decor view that was never laid out
        // still yields a 1x1 image.
        Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and opening the stream fails if target
        // does not exist there.
        File png = new File("target", "start-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        assertNotNull(activity.findViewById(android.R.id.content));
    }

    private static void printControls(View view, String indent) {
        // An invisible or gone view ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() != View.NO_ID && (view.isClickable() || view instanceof TextView)) {
            String name;
            try {
                // Ids made at runtime have no resource entry and the lookup throws, so the number
                // is printed with a # instead.
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException generatedId) {
                name = "#" + view.getId();
            }
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + " " + name + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The same indent is passed down, so the listing is flat rather than nested.
                printControls(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
