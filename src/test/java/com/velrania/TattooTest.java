/*
 * Tests the tattoo camera flow and its helper classes under Robolectric, with the JpegCamera
 * shadow. The first test enters MainActivity from CameraActivity's tattoo button twice. On the
 * front camera it checks cancelling and camera release. On the back camera it places, resizes and
 * fades a tattoo, captures a sky-coloured JPEG and locates the tattoo in the saved photo. Finally
 * it returns the result so CameraActivity starts a crop. The other two tests check
 * StorageOperations' sample sizes and file rules, and the sizes, margins and padding of the two
 * custom layouts at density 1.5.
 */
package com.velrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.ixtatia.R;
import com.project.beautycam.MyApp;
import com.project.beautycam.activity.CameraActivity;
import com.project.beautycam.activity.CameraTestSupport;
import com.velrania.utils.CustomRelativeLayout;
import com.velrania.utils.CustomRelativeLayout2;
import com.velrania.utils.StorageOperations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraTestSupport.JpegCamera.class)
public class TattooTest {

	/**
	 * SKY fills the fake sensor image, so any photo pixel outside the tattoo should be close to
	 * this colour.
	 */
	private static final int SKY = Color.rgb(40, 160, 220);

	@Test public void tattooFromCameraScreen() throws Exception {
		// Camera 0 faces back at 90 degrees and camera 1 faces front at 270 degrees. The checks on
		// opened camera ids and the display orientation of 90 depend on these values.
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
		// All four permissions are granted up front, so the camera screen has no permission
		// request to wait for.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		CameraActivity screen = Robolectric.buildActivity(CameraActivity.class).setup().get();
		ShadowActivity shadowScreen = shadowOf(screen);

		// Front camera first (the screen starts on it); back leaves with RESULT_CANCELED.
		screen.findViewById(R.id.btn_tattoo).performClick();
		Intent toTattoo = shadowScreen.getNextStartedActivityForResult().intent;
		// The default of true means this passes only if the extra is present and false.
		assertFalse(toTattoo.getBooleanExtra("IS_BACK_CAMERA_ACTIVE", true));
		ActivityController<MainActivity> front = Robolectric.buildActivity(MainActivity.class, toTattoo).setup();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		// The camera field is read now, while it is still set, so its release can be checked after
		// destroy.
		Camera frontCamera = ReflectionHelpers.getField(front.get(), "camera");
		front.get().onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(front.get()).getResultCode());
		assertTrue(front.get().isFinishing());
		front.pause().stop().destroy();
		// The camera opened for the front tattoo screen must be released once that activity is
		// destroyed.
		assertTrue(shadowOf(frontCamera).isReleased());

		// Switch to the back camera; place, enlarge and fade a tattoo, then capture.
		screen.findViewById(R.id.btn_camera_switch).performClick();
		screen.findViewById(R.id.btn_tattoo).performClick();
		ShadowActivity.IntentForResult request = shadowScreen.getNextStartedActivityForResult();
		// Request code 50 is the code the camera screen must use for the tattoo screen; the same
		// request is replayed at the end of the test.
		assertEquals(50, request.requestCode);
		assertTrue(request.intent.getBooleanExtra("IS_BACK_CAMERA_ACTIVE", false));
		ActivityController<MainActivity> back = Robolectric.buildActivity(MainActivity.class, request.intent).setup();
		MainActivity tattoo = back.get();
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		SurfaceView preview = tattoo.findViewById(R.id.tattoo_preview);
		// The fake holder only records callbacks, so surfaceCreated is fired on each one by hand
		// to let the activity start its preview.
		for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(preview.getHolder());
		Camera camera = ReflectionHelpers.getField(tattoo, "camera");
		assertTrue(shadowOf(camera).isPreviewing());
		// The display orientation must be 90, matching the back camera registered with orientation
		// 90.
		assertEquals(90, shadowOf(camera).getDisplayOrientation());

		GridView grid = tattoo.findViewById(R.id.gridview_tattoo);
		grid.performItemClick(null, 0, 0);
		CustomRelativeLayout frame = tattoo.findViewById(R.id.tattoo_frame);
		int size = frame.getViewWidth();
		tattoo.findViewById(R.id.tattoo_larger).performClick();
		tattoo.findViewById(R.id.tattoo_larger).performClick();
		tattoo.findViewById(R.id.tattoo_smaller).performClick();
		// Two steps larger and one step smaller must leave the frame at 1.25 times its start size.
		// For example, a 200 wide frame ends at 250. Because the height is checked against the
		// same starting width, the frame must be square.
		assertEquals(Math.round(size * 1.25f), frame.getViewWidth());
		assertEquals(Math.round(size * 1.25f), frame.getViewHeight());
		((SeekBar) tattoo.findViewById(R.id.tattoo_alpha)).setProgress(128);
		// Idling runs the pending layout pass, so getWidth() and the margins reflect the resize.
		shadowOf(Looper.getMainLooper()).idle();
		View image = tattoo.findViewById(R.id.tattoo_image);
		assertEquals(frame.getViewWidth(), frame.getWidth());
		// The right margin must equal the gap between the frame's right edge and the preview's
		// width.
		assertEquals(preview.getWidth() - frame.getRight(), ((RelativeLayout.LayoutParams) frame.getLayoutParams()).rightMargin);

		View root = tattoo.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		png(shot, "target/tattoo-screen.png");

		// A 400 by 300 sky JPEG is stored in the shadow's static field before capture, so the
		// capture receives these bytes.
		Bitmap sensor = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		sensor.eraseColor(SKY);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		sensor.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
		CameraTestSupport.JpegCamera.jpeg = jpeg.toByteArray();
		tattoo.findViewById(R.id.tattoo_capture).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(tattoo).getResultCode());
		assertTrue(tattoo.isFinishing());
		Uri saved = shadowOf(tattoo).getResultIntent().getData();
		assertEquals("file", saved.getScheme());
		Bitmap photo = BitmapFactory.decodeFile(saved.getPath());
		png(photo, "target/tattoo-capture.png");
		assertEquals(300, photo.getWidth());
		// The saved photo is 300 by 400, which is the 400 by 300 sensor image turned a quarter
		// turn.
		assertEquals(400, photo.getHeight());
		// The disc tattoo sits where the frame's image shows it, half faded over the sky.
		float sx = 300f / preview.getWidth(), sy = 400f / preview.getHeight();
		int[] at = new int[2], origin = new int[2];
		image.getLocationInWindow(at);
		preview.getLocationInWindow(origin);
		// The image's offset inside the preview is taken in window coordinates and then scaled
		// into photo space.
		float left = (at[0] - origin[0]) * sx, top = (at[1] - origin[1]) * sy;
		float w = image.getWidth() * sx, h = image.getHeight() * sy;
		int y = Math.round(top + h / 2);
		// The centre of the image, and a point 15% in from its left edge, must both show the
		// half-faded disc colour.
		assertColor(Color.rgb(120, 80, 110), photo.getPixel(Math.round(left + w / 2), y));
		assertColor(Color.rgb(120, 80, 110), photo.getPixel(Math.round(left + w * 0.15f), y));
		// Points 3 photo pixels left of the image and 3 pixels below it must show bare sky, so
		// nothing is drawn outside the image's box.
		assertColor(SKY, photo.getPixel(Math.round(left - 3), y));
		assertColor(SKY, photo.getPixel(Math.round(left + w / 2), Math.round(top + h + 3)));
		back.pause();
		// Pausing the tattoo screen must release the back camera.
		assertTrue(shadowOf(camera).isReleased());

		// The camera screen crops the returned image.
		shadowScreen.receiveResult(request.intent, Activity.RESULT_OK, shadowOf(tattoo).getResultIntent());
		Intent crop = shadowScreen.getNextStartedActivity();
		assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
		boolean found = false;
		// Every extra is checked because the test does not rely on the crop library's key name;
		// one value only has to equal the saved URI.
		for (String key : crop.getExtras().keySet()) found |= saved.equals(crop.getExtras().get(key));
		assertTrue(found);
	}

	@Test public void storageOperationsRules() {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.outWidth = 4000;
		o.outHeight = 3000;
		// For a 4000 by 3000 image, a 1000 by 750 target gives 2 (2000 by 1500), not 4, even
		// though 4 would land exactly on the target.
		assertEquals(2, StorageOperations.calculateInSampleSize(o, 1000, 750));
		assertEquals(4, StorageOperations.calculateInSampleSize(o, 500, 375));
		assertEquals(1, StorageOperations.calculateInSampleSize(o, 4000, 3000));

		Context context = RuntimeEnvironment.getApplication();
		assertFalse(StorageOperations.isImageAvailable(context, "new", "a.jpg"));
		// With no file saved yet, isImageAvailable is false and getBitmap returns null rather than
		// throwing.
		assertNull(StorageOperations.getBitmap(context, "new", "a.jpg", 100, 75));
		Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		StorageOperations.saveImage(context, "new", "a.jpg", b);
		assertTrue(StorageOperations.isImageAvailable(context, "new", "a.jpg"));
		assertFalse(StorageOperations.isImageAvailable(context, "new", "b.jpg"));
		Bitmap read = StorageOperations.getBitmap(context, "new", "a.jpg", 100, 75);
		assertEquals(200, read.getWidth());
		// A 400 by 300 image read for a 100 by 75 target comes back at 200 by 150, which is sample
		// 2, following the same rule as above.
		assertEquals(150, read.getHeight());
		// Only one folder level is made: a nested missing folder gets no file and no error.
		StorageOperations.saveImage(context, "x/y", "a.jpg", b);
		// The path checked is under the app's external files directory; no file exists there for
		// the nested folder.
		assertFalse(new File(context.getExternalFilesDir(null), "x/y/a.jpg").exists());
	}

	@Test public void layoutsSizing() {
		// MyApp.density is set before the layouts are built, so the margins and padding below are
		// the values computed at 1.5.
		MyApp.density = 1.5f;
		Context context = RuntimeEnvironment.getApplication();
		CustomRelativeLayout frame = new CustomRelativeLayout(context, null);
		// Layout params are given first because the sizes and rules are read back through
		// getLayoutParams().
		frame.setLayoutParams(new RelativeLayout.LayoutParams(100, 80));
		frame.setViewWidth(200);
		frame.setViewHeight(150);
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) frame.getLayoutParams();
		assertEquals(200, frame.getViewWidth());
		assertEquals(150, frame.getViewHeight());
		// The frame must be anchored to its parent's right edge, with top and right margins of 38
		// px at this density.
		assertEquals(RelativeLayout.TRUE, p.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertEquals(38, p.topMargin);
		assertEquals(38, p.rightMargin);
		assertEquals(8, frame.getPaddingLeft());

		CustomRelativeLayout2 panel = new CustomRelativeLayout2(context, null);
		panel.setLayoutParams(new RelativeLayout.LayoutParams(100, 80));
		panel.setViewHeight(60);
		panel.setViewWidth(300);
		p = (RelativeLayout.LayoutParams) panel.getLayoutParams();
		assertEquals(300, panel.getViewWidth());
		assertEquals(60, panel.getViewHeight());
		// The panel must sit above the tattoo grid, with left and bottom margins of 33 and 18 px
		// at this density.
		assertEquals(R.id.gridview_tattoo, p.getRules()[RelativeLayout.ABOVE]);
		assertEquals(33, p.leftMargin);
		assertEquals(18, p.bottomMargin);
		assertEquals(8, panel.getPaddingBottom());
	}

	/**
	 * Registers a CameraInfo with the given facing and orientation under the given camera id in
	 * ShadowCamera.
	 */
	private static void addCamera(int id, int facing, int orientation) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		info.orientation = orientation;
		ShadowCamera.addCameraInfo(id, info);
	}

	/**
	 * Sums the absolute red, green and blue differences and passes below 40. For example,
	 * (120,80,110) against (130,75,100) gives 25. The failure message prints both colours as six
	 * hex digits with alpha masked off.
	 */
	private static void assertColor(int expected, int actual) {
		int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
				+ Math.abs(Color.blue(expected) - Color.blue(actual));
		assertTrue(String.format("%06x vs %06x", expected & 0xffffff, actual & 0xffffff), d < 40);
	}

	/**
	 * Writes a lossless PNG, for looking at the result. It throws if the folder in the path is
	 * missing.
	 */
	private static void png(Bitmap b, String path) throws Exception {
		try (FileOutputStream out = new FileOutputStream(path)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
