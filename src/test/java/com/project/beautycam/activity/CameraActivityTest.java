/*
 * Drives the camera screen end to end under the host, with JpegCamera in place of the camera
 * shadow, so every capture delivers the one-colour 40x20 JPEG made in CameraTestSupport. setUp
 * resets devices, permissions, the tutorial flag, the static MagicParams values and the album
 * folder. launch builds the screen and runs 100 ms of looper time. Tests and screen share state
 * through the per-id camera parameters returned by params and through MagicParams, which is how
 * settings chosen in dialogs are checked. Capture results are awaited with awaitPopup, which also
 * waits in real time, rather than with a single idle.
 */
package com.project.beautycam.activity;

import static com.project.beautycam.activity.CameraTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.project.beautycam.R;
import com.project.beautycam.filter.camera.CameraEngine;
import com.project.beautycam.filter.filter.helper.MagicFilterType;
import com.project.beautycam.filter.utils.MagicParams;
import com.project.beautycam.filter.widget.MagicCameraView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The Config line applies JpegCamera to every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraTestSupport.JpegCamera.class)
public class CameraActivityTest {
    private Application app;

    @Before
    public void setUp() {
        // Runs before every test, so files, flags and static settings left by one test do not
        // reach the next.
        app = setUpDevice();
    }

    private ActivityController<CameraActivity> launch(Intent intent) {
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        // 100 ms of looper time lets work the screen posts during start-up run before the test
        // touches it.
        idle(100);
        return controller;
    }

    @Test
    public void photoIsSavedFilteredShownAndDeleted() throws Exception {
        CameraActivity screen = launch(null).get();
        // Before any capture, Save and Share on the empty thumbnail's popup has nothing to crop.
        screen.findViewById(R.id.clicked_image).performClick();
        // The positive button is Save and Share; with no shot yet it must start no activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The saved pixel is checked against SUNSET's matrix, so position 2 of the strip must hold
        // that filter.
        chooseFilter(screen, 2);
        screen.findViewById(R.id.mCapture).performClick();
        // The earlier popup was dismissed by its button, so any showing alert counts as the new
        // one.
        AlertDialog popup = awaitPopup(null);

        File[] shots = albumDir().listFiles();
        // setUp emptied the album folder, so the one capture gives exactly one file, named IMG_
        // followed by eight digits, an underscore and six digits.
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(shots[0].getPath());
        // The front camera's 270 degrees turn the 40x20 shot upright.
        assertEquals(20, saved.getWidth());
        assertEquals(40, saved.getHeight());
        // (10, 20) is the centre of the 20x40 upright image.
        int pixel = saved.getPixel(10, 20);
        // Each channel must be within 8 of GREY_BLUE passed through SUNSET's matrix.
        assertColourNear(apply(MagicFilterType.SUNSET.getColorMatrix(), GREY_BLUE), pixel);
        // The blue channel must also move more than 40 from the raw 160, so an unfiltered shot
        // cannot pass the tolerance check above.
        assertTrue(Math.abs((pixel & 0xff) - (GREY_BLUE & 0xff)) > 40);

        // A photo popup shows the image view and hides the video view.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.popImg).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.popVid).getVisibility());
        assertNotNull(((ImageView) screen.findViewById(R.id.clicked_image)).getDrawable());
        // The negative button deletes the saved file and clears the thumbnail.
        popup.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(shots[0].exists());
        assertNull(((ImageView) screen.findViewById(R.id.clicked_image)).getDrawable());
    }

    @Test
    public void videoStartsPausesResumesStopsIntoGalleryAndPopup() throws Exception {
        ActivityController<CameraActivity> controller = launch(null);
        CameraActivity screen = controller.get();
        MagicCameraView preview = screen.findViewById(R.id.glsurfaceview_camera);
        // The mode button switches to video; its label then offers the way back to photo.
        screen.findViewById(R.id.btn_camera_mode).performClick();
        assertEquals("Go to Photo", ((TextView) screen.findViewById(R.id.gotomode)).getText().toString());

        screen.findViewById(R.id.mCapture).performClick();
        // The recorder is read from the preview's private field, and its shadow reports state,
        // sources and output path.
        MediaRecorder recorder = ReflectionHelpers.getField(preview, "recorder");
        ShadowMediaRecorder shadowRecorder = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowRecorder.getState());
        assertEquals(MediaRecorder.AudioSource.CAMCORDER, shadowRecorder.getAudioSource());
        assertEquals(MediaRecorder.VideoSource.CAMERA, shadowRecorder.getVideoSource());
        String path = shadowRecorder.getOutputPath();
        assertEquals(preview.getOutputFile(), path);
        // Videos go to the same album folder as photos, named VID_ with an .mp4 extension.
        assertTrue(path.startsWith(albumDir().getPath() + "/VID_") && path.endsWith(".mp4"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_camera_pause).getVisibility());
        // Real time passes so the recording worker runs before the pause.
        Thread.sleep(200);

        screen.findViewById(R.id.btn_camera_pause).performClick();
        // Capture while paused only shows a toast; the same recorder stays in place, so nothing
        // was stopped or restarted.
        screen.findViewById(R.id.mCapture).performClick();
        assertEquals("Oops, Video Paused. Kindly un-pause", ShadowToast.getTextOfLatestToast());
        assertSame(recorder, ReflectionHelpers.getField(preview, "recorder"));
        screen.findViewById(R.id.btn_camera_pause).performClick();

        // With pause lifted, capture stops the recording: the recorder is released, the popup
        // shows the video view and the pause button hides.
        screen.findViewById(R.id.mCapture).performClick();
        AlertDialog popup = awaitPopup(null);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowRecorder.getState());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.popVid).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.popImg).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_camera_pause).getVisibility());
        // The finished file must also be registered in MediaStore under its file name with the mp4
        // type.
        Cursor row = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.MIME_TYPE}, MediaStore.Video.Media.DISPLAY_NAME + " = ?",
                new String[]{new File(path).getName()}, null);
        assertTrue(row.moveToFirst());
        assertEquals("video/mp4", row.getString(0));
        row.close();

        // Save and Share offers the video's gallery row to other apps.
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        // The started activity is a chooser whose EXTRA_INTENT holds the share intent.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        // The stream URI resolves to the same type through the content resolver.
        assertEquals("video/mp4", app.getContentResolver().getType((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)));
        // A worker that sees the stop only after leaving its sleep starts no new recording.
        screen.recordRunnable.run();
        idle(10);
        // The preview's recorder field stays null after that run.
        assertNull(ReflectionHelpers.getField(preview, "recorder"));
        // Leaving the screen while recording ends the progress worker.
        screen.findViewById(R.id.mCapture).performClick();
        // A recording is started again, then the screen is torn down in lifecycle order.
        controller.pause().stop().destroy();
        // awaitTermination returning true within a second means the executor was shut down and its
        // tasks ended.
        assertTrue(screen.executorService.awaitTermination(1, TimeUnit.SECONDS));
    }

    @Test
    public void filterBeautyFlashAndSceneReachPreviewAndCamera() {
        CameraActivity screen = launch(null).get();
        View preview = screen.findViewById(R.id.glsurfaceview_camera);
        // A new ColorMatrix is the identity, which is what the preview shows with no filter.
        float[] identity = new ColorMatrix().getArray();
        assertArrayEquals(identity, previewMatrix(preview), 1e-4f);

        // Position 23 is expected to give INKWELL's matrix.
        chooseFilter(screen, 23);
        assertArrayEquals(MagicFilterType.INKWELL.getColorMatrix().getArray(), previewMatrix(preview), 1e-4f);
        // Back with a filter applied removes the filter and keeps the screen open; the later back
        // with no filter finishes it.
        screen.onBackPressed();
        assertArrayEquals(identity, previewMatrix(preview), 1e-4f);
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.btn_camera_beauty).performClick();
        Dialog beauty = ShadowDialog.getLatestDialog();
        ((SeekBar) beauty.findViewById(R.id.seek_val)).setProgress(3);
        // Confirming stores the chosen level 3 in MagicParams and moves the preview matrix away
        // from the identity.
        beauty.findViewById(R.id.select_beauty).performClick();
        assertEquals(3, MagicParams.beautyLevel);
        assertFalse(Arrays.equals(identity, previewMatrix(preview)));

        screen.findViewById(R.id.btn_flash_switch).performClick();
        // Flash item 1 sets FLASH_MODE_ON on camera 1, the one the screen opened by default.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(Camera.Parameters.FLASH_MODE_ON, params(1).getFlashMode());
        screen.findViewById(R.id.btn_scene_mode).performClick();
        // Scene item 7 maps to night mode, and the index is kept in MagicParams.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7);
        assertEquals(Camera.Parameters.SCENE_MODE_NIGHT, params(1).getSceneMode());
        assertEquals(7, MagicParams.scenemode);

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    private static MotionEvent pinch(int action, float spacing) {
        // Builds a two-finger event with pointer ids 0 and 1, both at y 0 and spacing apart in x.
        // The remaining arguments are zero times, no meta or button state, precision 1, device 0,
        // and no edge flags, source or flags.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 10;
        coords[1].x = 10 + spacing;
        return MotionEvent.obtain(0, 0, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchZoomsASupportingCameraStepByStep() {
        Camera.Parameters front = params(1);
        // params(1) returns the object the screen also uses, so the zoom support, maximum of 3 and
        // starting zoom of 2 set here are what the pinch sees.
        front.set("zoom-supported", "true");
        front.set("max-zoom", "3");
        front.setZoom(2);
        View preview = launch(null).get().findViewById(R.id.glsurfaceview_camera);
        // The second finger lands (its index rides in the action), then the fingers close in.
        preview.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300));
        // Closing from 300 to 250 apart takes zoom one step down, from 2 to 1.
        preview.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 250));
        assertEquals(1, front.getZoom());
        // Three widening moves take zoom from 1 up to the maximum of 3.
        preview.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 350));
        preview.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 450));
        preview.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 550));
        assertEquals(3, front.getZoom());
    }

    @Test
    public void aspectChoiceRestartsWithItsRatioAndSwitchTurnsToBack() {
        CameraActivity screen = launch(null).get();
        screen.findViewById(R.id.btn_aspect_switch).performClick();
        Dialog aspect = ShadowDialog.getLatestDialog();
        // The dialog bolds the current choice, which starts as full portrait.
        assertEquals(Typeface.BOLD, ((TextView) aspect.findViewById(R.id.portrait_full)).getTypeface().getStyle());
        aspect.findViewById(R.id.square).performClick();
        // Choosing square restarts the screen with aspect 1 and finishes the current one.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1f, next.getFloatExtra("aspect", 0), 0);
        assertTrue(screen.isFinishing());

        // The restart intent is launched as a fresh screen so its extra is read on creation.
        ActivityController<CameraActivity> controller = launch(next);
        CameraActivity square = controller.get();
        View preview = square.findViewById(R.id.glsurfaceview_camera);
        // A square preview has equal layout width and height.
        assertEquals(preview.getLayoutParams().width, preview.getLayoutParams().height);
        // The front camera, id 1, is opened first, and the square choice gives a 1080x1080 picture
        // size.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(1080, params(1).getPictureSize().width);
        assertEquals(1080, params(1).getPictureSize().height);
        // Switching opens the back camera, id 0, with the same 1080 width.
        square.findViewById(R.id.btn_camera_switch).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(1080, params(0).getPictureSize().width);
        // Leaving the screen hides its window (as the host does on stop), handing the camera back.
        CameraEngine engine = ReflectionHelpers.getField(preview, "cameraEngine");
        Camera held = engine.getCamera();
        controller.pause().stop();
        square.getWindow().getDecorView().setVisibility(View.INVISIBLE);
        idle(10);
        // The camera held before leaving must be released, and the engine must no longer hold one.
        assertTrue(shadowOf(held).isReleased());
        assertNull(engine.getCamera());
    }

    @Test
    public void permissionResultsResumeOrDropTheAction() throws Exception {
        // Storage and audio start denied, so both the mode switch and the capture must first ask
        // for them.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        CameraActivity screen = launch(null).get();
        screen.findViewById(R.id.btn_camera_mode).performClick();
        // The audio request's code is kept to answer it later.
        int audioCode = shadowOf(screen).getLastRequestedPermission().requestCode;
        screen.onRequestPermissionsResult(audioCode, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        // Denied audio keeps the screen in photo mode.
        assertEquals("Go to Video", ((TextView) screen.findViewById(R.id.gotomode)).getText().toString());

        screen.findViewById(R.id.mCapture).performClick();
        int storageCode = shadowOf(screen).getLastRequestedPermission().requestCode;
        // Storage uses its own request code, so the results for the two are told apart.
        assertNotEquals(audioCode, storageCode);
        screen.onRequestPermissionsResult(storageCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A cancelled request answers with empty arrays: no grant either.
        screen.onRequestPermissionsResult(storageCode, new String[0], new int[0]);
        idle(200);
        // After the denials and 200 ms, no capture has written anything; the folder may not exist
        // at all.
        String[] files = albumDir().list();
        assertTrue(files == null || files.length == 0);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Granting storage carries out the held capture: a popup appears and one file is saved.
        screen.onRequestPermissionsResult(storageCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        awaitPopup(null);
        assertEquals(1, albumDir().listFiles().length);
        // A late audio grant still completes the earlier switch to video mode.
        screen.onRequestPermissionsResult(audioCode, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Go to Photo", ((TextView) screen.findViewById(R.id.gotomode)).getText().toString());
    }
}
