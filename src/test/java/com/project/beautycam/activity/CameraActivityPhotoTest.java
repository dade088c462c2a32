/*
 * Exercises the camera screen's first-run tutorial and its gallery-to-crop flow under the host.
 * Each test starts from cameras(), then start() builds the screen and gives its window focus,
 * which is when the tutorial check runs. The tutorial test reads the done flag from preferences
 * through tutorialFlag(). The crop tests set that flag first, seed MediaStore with
 * addToMediaStore, and go through pickAndCrop, which finds the picker's grid with findGrid and
 * returns the started crop screen for the test to finish or inspect.
 */
package com.project.beautycam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.project.beautycam.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import untils.ConstantValues;

/** Jobs 7 and 8 on the portrait camera screen: first-run tutorial, gallery pick, crop. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityPhotoTest {
    /**
     * The host application, set before each test and used for preferences, strings and the content
     * resolver.
     */
    private Application app;

    @Before public void cameras() {
        app = RuntimeEnvironment.getApplication();
        // The facing constants are 0 for back and 1 for front, so each camera's id matches its
        // facing.
        for (int facing : new int[] { Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT }) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private CameraActivity start() {
        ActivityController<CameraActivity> c = Robolectric.buildActivity(CameraActivity.class).setup();
        // Focus is delivered explicitly and posted work drained, so anything the screen shows on
        // gaining focus is in place on return.
        c.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private int tutorialFlag() {
        // Reads the int under ConstantValues.camTut in the preferences file named after the app; 0
        // means it was never written.
        return app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE).getInt(ConstantValues.camTut, 0);
    }

    @Test public void tutorialWalksTargetsWithNextEndsWithSkipAndIsNotShownAgain() {
        CameraActivity camera = start();
        View decor = camera.getWindow().getDecorView();
        List<String> seen = new ArrayList<>();
        for (int step = 0; step < 9; step++) {
            View next = decor.findViewById(R.id.close_target);
            // The target's label is the first child of the next button's grandparent.
            seen.add(((TextView) ((ViewGroup) next.getParent().getParent()).getChildAt(0)).getText().toString());
            // Steps 0 to 7 advance with next; the ninth target is dismissed with the close button
            // instead.
            if (step < 8) next.performClick();
            else decor.findViewById(R.id.close_spotlight).performClick();
        }
        // The expected order differs from the numbering of the strings: cam5 and cam6 come before
        // cam4, and cam9 before cam7 and cam8.
        int[] order = { R.string.tut_cam1, R.string.tut_cam2, R.string.tut_cam3, R.string.tut_cam5, R.string.tut_cam6,
                R.string.tut_cam4, R.string.tut_cam9, R.string.tut_cam7, R.string.tut_cam8 };
        List<String> expected = new ArrayList<>();
        for (int id : order) expected.add(app.getString(id));
        assertEquals(expected, seen);
        assertNull(decor.findViewById(R.id.close_target));
        // Closing the last target stores 1 as the done flag.
        assertEquals(1, tutorialFlag());

        // Regaining focus on the same screen, and starting a new one, must both leave the tutorial
        // hidden once the flag is 1.
        camera.onWindowFocusChanged(true);
        assertNull(decor.findViewById(R.id.close_target));
        assertNull(start().getWindow().getDecorView().findViewById(R.id.close_target));
    }

    /** Puts an image row into MediaStore; its file holds a JPEG of w x h, or nothing when w is 0. */
    private void addToMediaStore(int w, int h) throws Exception {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, "pick.jpg");
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri row = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        // A width of 0 leaves a row whose file was never written, which the crop screen then
        // cannot open.
        if (w == 0) return;
        try (OutputStream out = app.getContentResolver().openOutputStream(row)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Taps the gallery button, picks the newest image and runs the crop screen it starts. */
    private ActivityController<UCropActivity> pickAndCrop(CameraActivity camera) {
        camera.findViewById(R.id.btn_gallery_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is a dialog fragment added under this tag.
        DialogFragment picker = (DialogFragment) camera.getSupportFragmentManager().findFragmentByTag("TedBottomPicker");
        GridView grid = findGrid(picker.getDialog().getWindow().getDecorView());
        // Position 0 of the grid is taken as the newest image.
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The picker must be gone, either dismissed or already removed.
        assertFalse(picker.getDialog() != null && picker.getDialog().isShowing());
        // The request code comes from the for-result record; the intent itself is then read from
        // the plain started-activity queue.
        ShadowActivity.IntentForResult started = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, started.requestCode);
        Intent crop = shadowOf(camera).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen loads its input during setup, so a missing file already ends it here.
        return Robolectric.buildActivity(UCropActivity.class, crop).setup();
    }

    private static GridView findGrid(View v) {
        if (v instanceof GridView) return (GridView) v;
        // Depth-first: the loop only runs for view groups and returns the first grid found, or
        // null when none exists.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GridView g = findGrid(((ViewGroup) v).getChildAt(i));
            if (g != null) return g;
        }
        return null;
    }

    @Test public void galleryPickIsCroppedWithin1024AndOpensPhotoActivity() throws Exception {
        // Marking the tutorial done keeps its overlay from covering the gallery button.
        app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE).edit().putInt(ConstantValues.camTut, 1).commit();
        // A 2048x1536 source is 4:3, so capping the output at 1024 wide gives 1024x768, as checked
        // below.
        addToMediaStore(2048, 1536);
        CameraActivity camera = start();
        UCropActivity crop = pickAndCrop(camera).get();
        crop.findViewById(R.id.ucrop_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        // The crop result is handed back to the camera screen against the intent it started, as
        // the host would on return.
        shadowOf(camera).receiveResult(crop.getIntent(), Activity.RESULT_OK, result);

        Uri out = UCrop.getOutput(result);
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only the header is read, giving size and type without decoding pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out.getPath(), o);
        assertEquals(Arrays.asList(1024, 768, "image/jpeg"), Arrays.asList(o.outWidth, o.outHeight, o.outMimeType));
        // The photo screen gets the cropped file as its data, e1 set to 2 and post_type common,
        // and the camera screen finishes.
        Intent photo = shadowOf(camera).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(out, photo.getData());
        assertEquals(2, photo.getIntExtra("e1", 0));
        assertEquals("common", photo.getStringExtra("post_type"));
        assertTrue(camera.isFinishing());
    }

    @Test public void cropOfMissingFileReportsError() throws Exception {
        app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE).edit().putInt(ConstantValues.camTut, 1).commit();
        addToMediaStore(0, 0);
        CameraActivity camera = start();
        UCropActivity crop = pickAndCrop(camera).get();
        assertTrue(crop.isFinishing());
        assertEquals(UCrop.RESULT_ERROR, shadowOf(crop).getResultCode());
        // The failure is a FileNotFoundException for the empty row's file.
        assertTrue(UCrop.getError(shadowOf(crop).getResultIntent()) instanceof FileNotFoundException);
        shadowOf(camera).receiveResult(crop.getIntent(), UCrop.RESULT_ERROR, shadowOf(crop).getResultIntent());
        // An error result starts nothing and leaves the camera screen open with its gallery
        // button.
        assertNull(shadowOf(camera).getNextStartedActivity());
        assertFalse(camera.isFinishing());
        assertNotNull(camera.findViewById(R.id.btn_gallery_switch));
    }
}
