package com.project.beautycam.filter.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.project.beautycam.filter.camera.utils.CameraUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraEngineTest {

    private static String size(Camera.Size size) {
        return size.width + "x" + size.height;
    }

    private static String open(CameraEngine engine, int width, int height, int orientation) {
        engine.releaseCamera();
        engine.mTempWidth = width;
        engine.mTempHeight = height;
        engine.setmOrientation(orientation);
        engine.openCamera(0);
        return size(engine.getParameters().getPreviewSize()) + " " + engine.mPicWidth + "x" + engine.mPicHeight;
    }

    @Test
    public void previewAndPictureSizesFollowTheWantedShape() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        shadowOf(parameters).initSupportedPreviewSizes();
        for (int[] s : new int[][]{{640, 480}, {1280, 720}, {1920, 1080}, {2560, 1440}, {1440, 1920}}) {
            shadowOf(parameters).addSupportedPreviewSize(s[0], s[1]);
        }
        // Same ratio: the closest size wins; for 90 and 270 the wanted shape is turned first.
        assertEquals("1280x720", size(CameraUtils.getOptimalPreviewSize(camera, 1280, 700, 0)));
        assertEquals("1280x720", size(CameraUtils.getOptimalPreviewSize(camera, 700, 1280, 270)));
        assertEquals("640x480", size(CameraUtils.getOptimalPreviewSize(camera, 800, 600, 180)));
        assertEquals("2560x1440", size(CameraUtils.getOptimalPreviewSize(camera, 2560, 1440, 0)));
        camera.release();

        CameraEngine engine = new CameraEngine();
        // Square wanted: always 1080x1080 (3:4 is the closest ratio to 1).
        assertEquals("1440x1920 1080x1080", open(engine, 500, 500, 0));
        // Landscape: width capped at 1920, aspect kept.
        assertEquals("2560x1440 1920x1080", open(engine, 2560, 1440, 0));
        assertEquals("1280x720 1280x720", open(engine, 1280, 720, 180));
        // Portrait near 3:4: the wanted size, height capped at 1920.
        assertEquals("1440x1920 1440x1920", open(engine, 1500, 2000, 0));
        // Other portraits (90/270 turn the sensor size): the preview size.
        assertEquals("720x1280 720x1280", open(engine, 720, 1280, 90));
        assertEquals(90, engine.getCameraInfo().orientation);

        // Camera 1 offers no preview size, so the default setup fails: the camera is handed back.
        ShadowCamera.addCameraInfo(1, back);
        Camera other = Camera.open(1);
        shadowOf(other.getParameters()).initSupportedPreviewSizes();
        other.release();
        engine.releaseCamera();
        assertFalse(engine.openCamera(1));
        assertNull(engine.getCamera());
        assertFalse(engine.openCamera());
        assertNull(engine.getCamera());
    }
}
