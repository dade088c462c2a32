/*
 * Runs the face-decoration flow end to end under Robolectric. It registers back and front cameras,
 * grants permissions and starts the camera screen. Clicking the face button there must open
 * FaceActivity. Synthetic NV21 frames holding a skin-coloured ellipse go to the opened camera. The
 * overlay is rendered into bitmaps and probed at the pixels where the chosen decoration should
 * appear. The helpers share inFace: nv21 builds the frames, draw renders the overlay, and save
 * writes a mirrored composite PNG under target/ for inspection.
 */
package com.project.arface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.ixtatia.R;
import com.project.arface.ui.camera.GraphicOverlay;
import com.project.beautycam.activity.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FaceActivityTest {
    /**
     * HAT and HALF are the colours expected from the two decorations; SKIN and WALL are used only
     * to paint the saved PNGs.
     */
    private static final int HAT = Color.rgb(128, 32, 192);
    private static final int HALF = Color.rgb(255, 105, 180);
    private static final int SKIN = Color.rgb(201, 160, 138);
    private static final int WALL = Color.rgb(60, 60, 60);

    @Test public void decorationFollowsFaceFromCameraScreen() throws Exception {
        // Both cameras are registered so the screen has a choice; the test then expects the front
        // one to be opened.
        for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class).setup().get();
        screen.findViewById(R.id.btn_face).performClick();
        Intent toFace = shadowOf(screen).getNextStartedActivity();
        assertEquals(FaceActivity.class.getName(), toFace.getComponent().getClassName());
        ActivityController<FaceActivity> controller = Robolectric.buildActivity(FaceActivity.class, toFace).setup();
        FaceActivity face = controller.get();
        LinearLayout strip = face.findViewById(R.id.face_strip);
        assertEquals(19, strip.getChildCount());

        // The host creates the preview surface; the front camera then starts.
        SurfaceView preview = face.findViewById(R.id.face_preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        // The camera is private, so it is reached in two reflective steps, first mCameraSource and
        // then its mCamera; its shadow is what delivers frames.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(face, "mCameraSource"), "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        GraphicOverlay overlay = face.findViewById(R.id.face_overlay);
        // The overlay's size differs from the preview size, so frame coordinates are scaled by
        // vw/w and vh/h before pixels are probed.
        int vw = overlay.getWidth(), vh = overlay.getHeight();

        // A face-like skin ellipse left of centre in the frame: mirrored (front camera) it lies right.
        float fx = 0.35f * w, fy = 0.5f * h, rx = 0.15f * w, ry = 0.25f * h;
        shadowOf(camera).invokePreviewCallback(nv21(w, h, fx, fy, rx, ry));
        // Idling the main looper runs work posted from the preview callback, so the overlay holds
        // the new graphic before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        // The x coordinate is mirrored for the front camera. For example, with w = vw = 640, fx =
        // 224 maps to cx = 640 - 224 = 416.
        float cx = vw - fx * vw / w, top = (fy - ry) * vh / h, faceH = 2 * ry * vh / h;
        // The hat is probed 0.3 face heights above the face top. With h = vh = 480: fy = 240 and
        // ry = 120, so top = 120, faceH = 240 and hatY = 120 - 72 = 48; midY is the face's centre
        // row.
        int hatX = (int) cx, hatY = (int) (top - 0.3f * faceH), midY = (int) (fy * vh / h);
        Bitmap first = draw(overlay);
        save(first, w, h, fx, fy, rx, ry, "target/face-entry1.png");
        assertEquals(HAT, first.getPixel(hatX, hatY));
        // The same row on the unmirrored side must be empty, which proves the graphic was placed
        // mirrored.
        assertEquals(Color.TRANSPARENT, first.getPixel(vw - hatX, hatY));

        // Another decoration (a half-face mask, no hat) replaces it on the next frame.
        strip.getChildAt(4).performClick();
        // The chosen decoration appears only once another frame has been processed.
        shadowOf(camera).invokePreviewCallback(nv21(w, h, fx, fy, rx, ry));
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap second = draw(overlay);
        save(second, w, h, fx, fy, rx, ry, "target/face-entry5.png");
        assertEquals(Color.TRANSPARENT, second.getPixel(hatX, hatY));
        assertEquals(HALF, second.getPixel(hatX, midY));

        // The face leaves the frame: its graphic goes.
        shadowOf(camera).invokePreviewCallback(nv21(w, h, 0, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap empty = draw(overlay);
        // Stepping by 2 in both directions probes a quarter of the pixels, enough to catch any
        // leftover graphic.
        for (int y = 0; y < vh; y += 2) {
            for (int x = 0; x < vw; x += 2) {
                assertEquals(Color.TRANSPARENT, empty.getPixel(x, y));
            }
        }

        controller.pause().stop().destroy();
        // Destroying the activity must release the camera.
        assertTrue(shadowOf(camera).isReleased());
    }

    private static boolean inFace(int x, int y, float fx, float fy, float rx, float ry) {
        // The rx > 0 guard avoids dividing by zero and makes rx = 0 mean "no face", giving an
        // all-wall frame.
        return rx > 0 && Math.pow((x - fx) / rx, 2) + Math.pow((y - fy) / ry, 2) <= 1;
    }

    /** NV21: grey wall, skin (Y 170, Cb 110, Cr 150) inside the ellipse. */
    private static byte[] nv21(int w, int h, float fx, float fy, float rx, float ry) {
        // NV21 holds w*h luma bytes followed by w*h/2 interleaved chroma bytes; 640x480 gives
        // 307200 + 153600 = 460800.
        byte[] data = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean skin = inFace(x, y, fx, fy, rx, ry);
                data[y * w + x] = (byte) (skin ? 170 : 60);
                // One chroma pair covers each 2x2 block and is taken from the block's top-left
                // pixel.
                if (x % 2 == 0 && y % 2 == 0) {
                    // Chroma row y/2 is w bytes wide (w/2 pairs), and an even x lands on the first
                    // byte of a pair.
                    int vu = w * h + (y / 2) * w + x;
                    // NV21 stores V (Cr) before U (Cb), so 150 comes first and 110 second; 128 is
                    // neutral chroma, which leaves the wall grey.
                    data[vu] = (byte) (skin ? 150 : 128);
                    data[vu + 1] = (byte) (skin ? 110 : 128);
                }
            }
        }
        return data;
    }

    private static Bitmap draw(GraphicOverlay overlay) {
        // The bitmap matches the overlay view's size, so probe coordinates are in view pixels.
        Bitmap bitmap = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        overlay.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The frame as the mirrored preview shows it, with the overlay drawn over it. */
    private static void save(Bitmap overlay, int w, int h, float fx, float fy, float rx, float ry, String path) throws Exception {
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                frame.setPixel(x, y, inFace(x, y, fx, fy, rx, ry) ? SKIN : WALL);
            }
        }
        Bitmap shot = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        Matrix mirror = new Matrix();
        // The negative x scale both mirrors the frame and stretches it to the shot's size; the
        // translation then moves x from [-width, 0] back into [0, width].
        mirror.setScale(-(float) shot.getWidth() / w, (float) shot.getHeight() / h);
        mirror.postTranslate(shot.getWidth(), 0);
        canvas.drawBitmap(frame, mirror, null);
        // The overlay is drawn after the frame so it sits on top of it.
        canvas.drawBitmap(overlay, 0, 0, null);
        // The path is relative to the working directory; try-with-resources closes the stream even
        // if compression fails.
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
