/*
 * Runs a camera screen where a tattoo chosen from a grid sits over the preview in a resizable
 * frame with adjustable alpha, and capture returns the photo with the tattoo drawn in. onResume
 * opens the camera and computes rotation. The preview starts from whichever of onResume and
 * surfaceCreated comes last, tracked by surfaceReady. capture sets busy, and save decodes the
 * shot, turns and mirrors it, then draws the tattoo onto it. Success returns RESULT_OK with a file
 * Uri; failure shows a toast and restarts the preview.
 */
package com.velrania;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.ixtatia.R;
import com.ixtatia.base.BaseActivity;
import com.velrania.models.ImageData;
import com.velrania.utils.CustomRelativeLayout;
import com.velrania.utils.StorageOperations;

import java.io.File;
import java.io.IOException;

/**
 * Virtual tattoo screen: camera preview with a chosen tattoo over it; capture returns the photo
 * with the tattoo drawn in as a file Uri.
 */
public class MainActivity extends BaseActivity implements SurfaceHolder.Callback {

	private static final String FOLDER = "tattoo";
	private static final int[] TATTOOS = {R.drawable.tattoo_1, R.drawable.tattoo_2, R.drawable.tattoo_3, R.drawable.tattoo_4};
	private static final int MAX_PICTURE_SIDE = 2048;

	/**
	 * Holds the grid position and the seek bar alpha that save uses to draw the tattoo into the
	 * photo.
	 */
	private final ImageData imageData = new ImageData(255, -1);
	private SurfaceView preview;
	private CustomRelativeLayout frame;
	private ImageView tattoo;
	private Camera camera;
	/**
	 * front starts from the intent and is then reset from the camera actually opened; busy blocks
	 * a second capture until the current one ends.
	 */
	private boolean front, surfaceReady, busy;
	private int rotation;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tattoo);
		// A missing extra counts as the back camera.
		front = !getIntent().getBooleanExtra("IS_BACK_CAMERA_ACTIVE", true);
		preview = findViewById(R.id.tattoo_preview);
		preview.getHolder().addCallback(this);
		frame = findViewById(R.id.tattoo_frame);
		tattoo = findViewById(R.id.tattoo_image);

		GridView grid = findViewById(R.id.gridview_tattoo);
		grid.setAdapter(new BaseAdapter() {
			@Override public int getCount() { return TATTOOS.length; }
			@Override public Object getItem(int position) { return TATTOOS[position]; }
			@Override public long getItemId(int position) { return position; }
			@Override public View getView(int position, View view, ViewGroup parent) {
				ImageView image = view instanceof ImageView ? (ImageView) view : new ImageView(MainActivity.this);
				// Each cell fills its grid column at the tattoo_cell height; a recycled view is
				// reused when it is an ImageView.
				image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.tattoo_cell)));
				image.setImageResource(TATTOOS[position]);
				return image;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				imageData.index = position;
				tattoo.setImageResource(TATTOOS[position]);
				frame.setVisibility(View.VISIBLE);
			}
		});
		((SeekBar) findViewById(R.id.tattoo_alpha)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				imageData.alpha = progress;
				tattoo.setImageAlpha(progress);
			}
			@Override public void onStartTrackingTouch(SeekBar seekBar) { }
			@Override public void onStopTrackingTouch(SeekBar seekBar) { }
		});
		findViewById(R.id.tattoo_larger).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) { resize(1.25f); }
		});
		findViewById(R.id.tattoo_smaller).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) { resize(0.8f); }
		});
		findViewById(R.id.tattoo_capture).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) { capture(); }
		});
	}

	/** Scales the frame by factor, kept between tattoo_min_size and the preview's width. */
	private void resize(float factor) {
		int min = getResources().getDimensionPixelSize(R.dimen.tattoo_min_size);
		// Before layout the preview width is 0, so max falls back to min. Example: a 400-pixel
		// frame enlarged by 1.25 becomes 500 when the preview is 1080 wide. Width and height are
		// clamped separately, so at a bound the aspect ratio can change.
		int max = Math.max(min, preview.getWidth());
		frame.setViewWidth(Math.max(min, Math.min(max, Math.round(frame.getViewWidth() * factor))));
		frame.setViewHeight(Math.max(min, Math.min(max, Math.round(frame.getViewHeight() * factor))));
	}

	@Override protected void onResume() {
		super.onResume();
		int id = 0;
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Scanning down from the last camera, the lowest index with the wanted facing wins; if
		// none matches, id stays 0 and front is taken from camera 0.
		for (int i = Camera.getNumberOfCameras() - 1; i >= 0; i--) {
			Camera.getCameraInfo(i, info);
			if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == front) id = i;
		}
		try {
			Camera.getCameraInfo(id, info);
			camera = Camera.open(id);
		} catch (RuntimeException e) {
			Toast.makeText(this, R.string.tattoo_no_camera, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
		// The display rotation constants 0..3 index into these degrees.
		int degrees = new int[] {0, 90, 180, 270}[getWindowManager().getDefaultDisplay().getRotation()];
		// Rotation that turns the sensor image upright on the screen; the front preview is
		// mirrored, so its display orientation is counted the other way.
		rotation = front ? (info.orientation + degrees) % 360 : (info.orientation - degrees + 360) % 360;
		// Example: a back sensor at 90 on an unrotated display gives rotation 90 and display
		// orientation 90; a front sensor at 270 gives rotation 270 and display orientation (360 -
		// 270) % 360 = 90.
		camera.setDisplayOrientation(front ? (360 - rotation) % 360 : rotation);
		// A freshly opened camera can capture again, even if a capture was pending when the screen
		// paused.
		busy = false;
		if (surfaceReady) startPreview();
	}

	@Override protected void onPause() {
		super.onPause();
		if (camera != null) {
			// Releasing in onPause frees the camera while the screen is away; onResume opens it
			// again.
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void startPreview() {
		if (camera == null) return;
		try {
			camera.setPreviewDisplay(preview.getHolder());
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		startPreview();
	}

	@Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }

	@Override public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		// Only the preview stops here; the camera is kept until onPause.
		if (camera != null) camera.stopPreview();
	}

	private void capture() {
		// Ignored without a camera or while a picture is being taken.
		if (camera == null || busy) return;
		busy = true;
		camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override public void onPictureTaken(byte[] data, Camera cam) {
				File file = save(data);
				if (file == null) {
					Toast.makeText(MainActivity.this, R.string.tattoo_not_saved, Toast.LENGTH_SHORT).show();
					busy = false;
					// The preview stops when a picture is taken, so a failed save restarts it.
					startPreview();
					return;
				}
				setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
				finish();
			}
		});
	}

	/** Turns the JPEG as the preview shows it, draws the tattoo over the frame's place and saves it. */
	private File save(byte[] data) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		// The first decode reads only the bounds; the sample size then shrinks the decoded picture
		// towards at most 2048 pixels a side to limit memory.
		options.inSampleSize = StorageOperations.calculateInSampleSize(options, MAX_PICTURE_SIDE, MAX_PICTURE_SIDE);
		options.inJustDecodeBounds = false;
		Bitmap shot = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		if (shot == null) return null;
		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);
		// The front photo is mirrored after turning, matching the mirrored preview on which the
		// tattoo was placed.
		if (front) matrix.postScale(-1, 1);
		// copy makes a mutable ARGB_8888 bitmap, which a Canvas needs to draw into.
		Bitmap photo = Bitmap.createBitmap(shot, 0, 0, shot.getWidth(), shot.getHeight(), matrix, true).copy(Bitmap.Config.ARGB_8888, true);
		if (imageData.index >= 0) {
			int[] at = new int[2], origin = new int[2];
			tattoo.getLocationInWindow(at);
			preview.getLocationInWindow(origin);
			// Maps the tattoo's window position, relative to the preview, into photo pixels,
			// scaling each axis separately: with a 1000-pixel-wide preview and a 2000-pixel-wide
			// photo, a tattoo 100 pixels from the preview's left edge is drawn from x = 200.
			float sx = photo.getWidth() / (float) preview.getWidth(), sy = photo.getHeight() / (float) preview.getHeight();
			RectF place = new RectF((at[0] - origin[0]) * sx, (at[1] - origin[1]) * sy,
					(at[0] - origin[0] + tattoo.getWidth()) * sx, (at[1] - origin[1] + tattoo.getHeight()) * sy);
			Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
			paint.setAlpha(imageData.alpha);
			// The tattoo resource is scaled into place at the chosen alpha; a null source
			// rectangle draws the whole bitmap.
			new Canvas(photo).drawBitmap(BitmapFactory.decodeResource(getResources(), TATTOOS[imageData.index]), null, place, paint);
		}
		String name = "IMG_" + System.currentTimeMillis() + ".jpg";
		StorageOperations.saveImage(this, FOLDER, name, photo);
		// The saved file is looked for under the app's external files directory; a missing or
		// empty file counts as failure and makes save return null.
		File file = new File(getExternalFilesDir(null), FOLDER + "/" + name);
		return file.length() > 0 ? file : null;
	}

	@Override public void onBackPressed() {
		// Back reports RESULT_CANCELED, so the caller gets no Uri.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}
}
