/*
 * Drives the landscape camera screen end to end under Robolectric, with
 * CameraTestSupport.JpegCamera registered as a shadow. A portrait CameraActivity picks the small
 * landscape entry from its aspect dialog, and the intent it starts is used to build
 * LandscapeCameraActivity. That one screen then goes through these steps in order: an
 * empty-thumbnail popup, a cancelled permission result, a beautified and filtered photo, a paused
 * and resumed recording shared as MP4, a flash change and two back presses. Each step reads state
 * left by the ones before it, such as the album folder, the preview's colour matrix and the latest
 * dialog, so the steps cannot be reordered freely.
 */
package com.project.beautycam.activity;

import static com.project.beautycam.activity.CameraTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.hardware.Camera;
import android.view.View;
import android.widget.SeekBar;

import com.project.beautycam.R;
import com.project.beautycam.filter.filter.helper.MagicFilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraTestSupport.JpegCamera.class)
public class LandscapeCameraActivityTest {

    @Test
    public void landscapeScreenPhotographsRecordsFiltersAndSwitchesAspect() throws Exception {
        setUpDevice();
        CameraActivity portrait = Robolectric.buildActivity(CameraActivity.class).setup().get();
        idle(100);
        portrait.findViewById(R.id.btn_aspect_switch).performClick();
        // Tapping the small landscape entry makes the portrait screen start a new activity, and
        // the aspect extra it carries must be exactly 0.75 because the delta is 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.landscape_small).performClick();
        Intent intent = shadowOf(portrait).getNextStartedActivity();
        assertEquals(0.75f, intent.getFloatExtra("aspect", 0), 0);

        // The landscape screen is built from the very intent the portrait screen started, so it
        // receives the same aspect extra.
        ActivityController<LandscapeCameraActivity> controller = Robolectric.buildActivity(LandscapeCameraActivity.class, intent).setup();
        LandscapeCameraActivity screen = controller.get();
        idle(100);
        // Before any capture, Save and Share on the empty thumbnail's popup has nothing to crop.
        screen.findViewById(R.id.clicked_image).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        // The positive button must start no activity, because there is no capture yet that could
        // be cropped.
        assertNull(shadowOf(screen).getNextStartedActivity());
        View preview = screen.findViewById(R.id.glsurfaceview_camera);
        // With aspect 0.75 the preview's width is its height divided by 0.75, truncated to int.
        // For example, a height of 300 gives a width of 400.
        assertEquals((int) (preview.getLayoutParams().height / 0.75f), preview.getLayoutParams().width);

        // A cancelled permission request (empty result) takes no picture.
        screen.onRequestPermissionsResult(1001, new String[0], new int[0]);
        idle(200);
        // File.list() returns null only while the album folder is absent, so this proves nothing
        // was written, not even the folder.
        assertNull(albumDir().list());

        // Photo through EVIL and beauty 2: the front camera's 180 degrees keep the shot's shape.
        screen.findViewById(R.id.btn_camera_beauty).performClick();
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seek_val)).setProgress(2);
        // This matrix holds beauty level 2 with no filter yet, and it is compared again after the
        // first back press.
        float[] beautyOnly = previewMatrix(preview);
        chooseFilter(screen, 18);
        int shown = apply(new ColorMatrix(previewMatrix(preview)), GREY_BLUE);
        // The colour shown for GREY_BLUE must differ from what EVIL's matrix alone gives, so the
        // preview matrix is not the bare filter matrix.
        assertNotEquals(apply(MagicFilterType.EVIL.getColorMatrix(), GREY_BLUE), shown);
        screen.findViewById(R.id.mCapture).performClick();
        AlertDialog photoPopup = awaitPopup(null);
        // The album was empty before this capture, so the first listed file is this photo.
        File[] shots = albumDir().listFiles();
        Bitmap saved = BitmapFactory.decodeFile(shots[0].getPath());
        assertEquals(40, saved.getWidth());
        assertEquals(20, saved.getHeight());
        // The centre pixel (20, 10) of the 40 by 20 file must be close to the previewed colour, so
        // the saved photo carries the same beauty and filter effect.
        assertColourNear(shown, saved.getPixel(20, 10));
        assertEquals(View.VISIBLE, photoPopup.findViewById(R.id.popImg).getVisibility());
        photoPopup.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        // In video mode, the first capture press, two pause presses and a second capture press
        // must together end in a popup with its video view visible.
        screen.findViewById(R.id.btn_camera_mode).performClick();
        screen.findViewById(R.id.mCapture).performClick();
        screen.findViewById(R.id.btn_camera_pause).performClick();
        screen.findViewById(R.id.btn_camera_pause).performClick();
        screen.findViewById(R.id.mCapture).performClick();
        AlertDialog videoPopup = awaitPopup(photoPopup);
        assertEquals(View.VISIBLE, videoPopup.findViewById(R.id.popVid).getVisibility());
        videoPopup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        // The started activity is a chooser whose EXTRA_INTENT holds the actual send intent; only
        // that inner intent carries the MIME type.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());

        screen.findViewById(R.id.btn_flash_switch).performClick();
        // Choosing item 2 of the flash list must leave FLASH_MODE_OFF in the parameters read
        // through params(1).
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, params(1).getFlashMode());

        // With a filter set, the first back press only drops the filter: the matrix returns to the
        // beauty-only one and the screen stays open.
        screen.onBackPressed();
        assertArrayEquals(beautyOnly, previewMatrix(preview), 1e-4f);
        assertFalse(screen.isFinishing());
        // Finished while recording: the progress worker ends with the screen.
        screen.findViewById(R.id.mCapture).performClick();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        // After destroy, the screen's executorService must shut down within one second, so no
        // progress task outlives the activity.
        assertTrue(screen.executorService.awaitTermination(1, TimeUnit.SECONDS));
    }
}
