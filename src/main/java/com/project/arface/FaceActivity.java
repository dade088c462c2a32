/*
 * Builds the face screen in onCreate: a tappable strip with one icon per entry of allfacelist, and
 * a face detector whose MultiProcessor makes a FaceChooseTracker for each newly seen face, fed by
 * a front CameraSource. The camera starts only once the preview surface exists and camera
 * permission is held. startCameraSource is called from onResume, surfaceCreated and the permission
 * result, so whichever of these comes last starts it. A tap stores the chosen index for trackers
 * made later and pushes it to every tracker made so far. The camera is stopped on pause and when
 * the surface goes, and released on destroy.
 */
package com.project.arface;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.ixtatia.R;
import com.ixtatia.base.BaseActivity;
import com.project.arface.ui.camera.GraphicOverlay;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The AR face screen: the front camera's live preview with the decorations of the tracked faces
 * drawn over it, and a strip of the FaceInit entries; a tap on one applies it to every face.
 */
public class FaceActivity extends BaseActivity implements SurfaceHolder.Callback {
    private static final String TAG = "FaceActivity";
    private static final int RC_CAMERA = 2;
    /**
     * Entries shown in the strip and drawn on faces; the positions passed around this screen are
     * indexes into it.
     */
    public static ArrayList<FaceInit.FaceAt> allfacelist = new ArrayList<>();

    private SurfaceView mPreview;
    private GraphicOverlay mGraphicOverlay;
    private CameraSource mCameraSource;
    /**
     * Picks the front camera in the builder and is handed to every tracker.
     */
    private final boolean mIsFrontFacing = true;
    /**
     * True between surfaceCreated and surfaceDestroyed; the camera may only start while it holds.
     */
    private boolean mSurfaceReady;
    /**
     * Entry index each new tracker starts with; 0 until the first tap.
     */
    private int mPosition;
    private final List<FaceChooseTracker> mTrackers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face);
        mPreview = findViewById(R.id.face_preview);
        mGraphicOverlay = findViewById(R.id.face_overlay);
        mPreview.getHolder().addCallback(this);

        // The loop below reads allfacelist straight after this, so the entries must be in it by
        // then.
        new FaceInit();
        LinearLayout strip = findViewById(R.id.face_strip);
        int size = getResources().getDimensionPixelSize(R.dimen.face_item_size);
        for (int i = 0; i < allfacelist.size(); i++) {
            ImageView item = new ImageView(this);
            item.setImageResource(icon(allfacelist.get(i)));
            item.setContentDescription(getString(R.string.face_item, i + 1));
            final int position = i;
            item.setOnClickListener(v -> choose(position));
            strip.addView(item, new LinearLayout.LayoutParams(size, size));
        }

        FaceDetector detector = new FaceDetector.Builder(this)
                .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                .build();
        // The factory runs once per newly tracked face, so a face that appears after a tap starts
        // with the entry chosen then.
        detector.setProcessor(new MultiProcessor.Builder<Face>(face -> {
            FaceChooseTracker tracker = new FaceChooseTracker(mGraphicOverlay, this, mIsFrontFacing, mPosition);
            mTrackers.add(tracker);
            return tracker;
        }).build());
        mCameraSource = new CameraSource.Builder(this, detector)
                .setFacing(mIsFrontFacing ? CameraSource.CAMERA_FACING_FRONT : CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(640, 480)
                .build();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RC_CAMERA);
        }
    }

    /** The strip shows each entry by its first set part. */
    private static int icon(FaceInit.FaceAt f) {
        // R.drawable.trans marks an unset part, and parts are tried in this order, so an entry
        // with only a nose set shows its nose and one with nothing set shows trans.
        int[] parts = {f.getHalfface(), f.getUpmask(), f.getLowface(), f.getHat(), f.getLefteye(),
                f.getMouth(), f.getNose(), f.getLeftear(), f.getBackground()};
        for (int part : parts) {
            if (part != R.drawable.trans) return part;
        }
        return R.drawable.trans;
    }

    private void choose(int position) {
        mPosition = position;
        mGraphicOverlay.setTattoo(position);
        for (FaceChooseTracker tracker : mTrackers) {
            tracker.setChosenPosition(position, "go");
        }
    }

    private void startCameraSource() {
        if (!mSurfaceReady || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) return;
        try {
            mCameraSource.start(mPreview.getHolder());
            // The requested 640x480 is only a request; the overlay is given the size the camera
            // actually chose, since it scales graphic coordinates by it.
            Size size = mCameraSource.getPreviewSize();
            mGraphicOverlay.setCameraInfo(size.getWidth(), size.getHeight(), mCameraSource.getCameraFacing());
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Unable to start camera source.", e);
            mCameraSource.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // startCameraSource checks the permission again, so a denial simply leaves the camera off.
        if (requestCode == RC_CAMERA) startCameraSource();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCameraSource();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCameraSource.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCameraSource.release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startCameraSource();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        mCameraSource.stop();
    }
}
