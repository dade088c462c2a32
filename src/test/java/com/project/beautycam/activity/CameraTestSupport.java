/*
 * Static helpers shared by the camera screen tests. setUpDevice runs before each test. It
 * registers cameras 0 (back) and 1 (front), grants permissions, marks the tutorial done, resets
 * the static MagicParams values, loads the JPEG that JpegCamera hands out and empties albumDir.
 * The other helpers drive or inspect the screen: idle and awaitPopup advance time, chooseFilter
 * taps the strip, params reads a camera's shared parameters, and previewMatrix, apply and
 * assertColourNear compare a saved pixel with a filter's expected colour.
 */
package com.project.beautycam.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.project.beautycam.R;
import com.project.beautycam.filter.utils.MagicParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import untils.ConstantValues;

/** Shared set-up for the camera screen tests: devices, permissions, a JPEG-returning camera. */
public class CameraTestSupport {

    /** The host camera, except that takePicture hands over the JPEG a test made. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Set by setUpDevice; until then a capture delivers zero bytes. Being static, it holds
         * across tests.
         */
        public static byte[] jpeg = new byte[0];

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpg) {
            // Only the JPEG callback runs, at once and with a null camera; the shutter and raw
            // callbacks are never invoked.
            jpg.onPictureTaken(jpeg, null);
        }
    }

    /**
     * The one colour of the test shot: red 120, green 140, blue 160.
     */
    static final int GREY_BLUE = Color.rgb(120, 140, 160);

    static Application setUpDevice() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                .putInt(ConstantValues.camTut, 1).commit();
        // MagicParams fields are static and outlive a test, so they are put back to 0 here.
        MagicParams.beautyLevel = 0;
        MagicParams.flashmode = 0;
        MagicParams.scenemode = 0;
        // A 40x20 landscape shot in one colour.
        Bitmap shot = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        shot.eraseColor(GREY_BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the decoded colour close to GREY_BLUE for the tolerance checks.
        shot.compress(Bitmap.CompressFormat.JPEG, 100, out);
        JpegCamera.jpeg = out.toByteArray();
        File[] old = albumDir().listFiles();
        // listFiles gives null when the folder does not exist, which skips the loop.
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        return app;
    }

    /**
     * The app-named folder under the public Pictures directory, where the tests look for saved
     * photos and videos.
     */
    static File albumDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    /** Parameters of camera id: the host keeps one object per id, shared with the screen. */
    static Camera.Parameters params(int id) {
        Camera camera = Camera.open(id);
        Camera.Parameters parameters = camera.getParameters();
        // The camera is released before returning so the screen can still open the same id.
        camera.release();
        return parameters;
    }

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task due by then; no real time
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the filter strip, taps entry position, closes the strip. */
    static void chooseFilter(Activity screen, int position) {
        screen.findViewById(R.id.btn_camera_filter).performClick();
        // 300 ms of looper time lets the strip open before it is used.
        idle(300);
        RecyclerView strip = screen.findViewById(R.id.filter_listView);
        strip.scrollToPosition(position);
        // Scrolling then idling binds the holder; without it findViewHolderForAdapterPosition can
        // return null.
        idle(50);
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        screen.findViewById(R.id.btn_camera_closefilter).performClick();
        idle(300);
    }

    /** Waits for an alert dialog other than before to be shown. */
    static AlertDialog awaitPopup(AlertDialog before) throws InterruptedException {
        // Up to 250 rounds of 10 ms looper time plus 20 ms of real sleep, about 5 s of real time
        // in all; the sleep gives other threads time to post their result.
        for (int i = 0; i < 250; i++) {
            idle(10);
            // A dialog that is the same as before, or not showing, is skipped.
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            if (latest != null && latest != before && latest.isShowing()) {
                return latest;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no popup");
    }

    /** The colour matrix the preview's layer paint applies. */
    static float[] previewMatrix(View preview) {
        // Reads the private layer paint; its colour filter must be a ColorMatrixColorFilter.
        Paint paint = ReflectionHelpers.getField(preview, "mLayerPaint");
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) paint.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    /** colour through matrix, as the framework applies it. */
    static int apply(ColorMatrix matrix, int colour) {
        float[] m = matrix.getArray();
        int[] in = {Color.red(colour), Color.green(colour), Color.blue(colour), Color.alpha(colour)};
        int[] out = new int[3];
        for (int row = 0; row < 3; row++) {
            // The matrix is 4x5 row-major, so row r's offset sits at r*5+4 and its weights for R,
            // G, B, A at r*5 to r*5+3. With the identity and GREY_BLUE, red is 0 + 1*120 = 120.
            float v = m[row * 5 + 4];
            for (int col = 0; col < 4; col++) {
                v += m[row * 5 + col] * in[col];
            }
            // Each channel is rounded and clamped to 0..255; the alpha row is not computed and the
            // result is opaque.
            out[row] = Math.max(0, Math.min(255, Math.round(v)));
        }
        return Color.rgb(out[0], out[1], out[2]);
    }

    static void assertColourNear(int expected, int actual) {
        // Each channel may differ by up to 8, allowing for JPEG loss; the message shows both
        // colours as six hex digits.
        assertTrue(String.format("expected #%06x, got #%06x", expected & 0xffffff, actual & 0xffffff),
                Math.abs(Color.red(expected) - Color.red(actual)) <= 8
                        && Math.abs(Color.green(expected) - Color.green(actual)) <= 8
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 8);
    }
}
