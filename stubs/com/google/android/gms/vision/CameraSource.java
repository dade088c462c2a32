// Stand-in for Mobile Vision's CameraSource (play-services-vision, not served): opens the
// android.hardware.Camera facing the requested way, shows its preview on the given surface and
// hands every NV21 preview frame the camera delivers to the detector (on the camera's callback
// thread). Frames are passed upright (rotation 0).
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.android.gms.common.images.Size;

import java.io.IOException;
import java.nio.ByteBuffer;

public class CameraSource {
    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int CAMERA_FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private final Detector<?> mDetector;
    private int mFacing = CAMERA_FACING_BACK;
    private int mRequestedWidth = 640;
    private int mRequestedHeight = 480;
    private Camera mCamera;
    private Size mPreviewSize;

    private CameraSource(Detector<?> detector) {
        mDetector = detector;
    }

    public static class Builder {
        private final CameraSource mSource;

        /**
         * The context is ignored in this stub, whereas Mobile Vision's builder stores it for the
         * camera source to use.
         */
        public Builder(Context context, Detector<?> detector) {
            mSource = new CameraSource(detector);
        }

        public Builder setFacing(int facing) {
            mSource.mFacing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            mSource.mRequestedWidth = width;
            mSource.mRequestedHeight = height;
            return this;
        }

        public CameraSource build() {
            return mSource;
        }
    }

    /**
     * Frames reach the detector directly on the camera's preview-callback thread, with no rotation
     * set. Mobile Vision's CameraSource instead passes them to the detector on its own processing
     * thread and sets each frame's rotation from the display orientation.
     */
    public synchronized CameraSource start(SurfaceHolder holder) throws IOException {
        if (mCamera != null) return this;
        int id = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras() && id < 0; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == mFacing) id = i;
        }
        if (id < 0) throw new IOException("Could not find requested camera.");
        Camera camera = Camera.open(id);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = null;
        for (Camera.Size s : parameters.getSupportedPreviewSizes()) {
            if (best == null || distance(s) < distance(best)) best = s;
        }
        final int width = best.width;
        final int height = best.height;
        parameters.setPreviewSize(width, height);
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);
        mPreviewSize = new Size(width, height);
        camera.setPreviewCallback((data, cam) -> {
            if (data == null || data.length < width * height * 3 / 2) return;
            mDetector.receiveFrame(new Frame.Builder()
                    .setImageData(ByteBuffer.wrap(data), width, height, ImageFormat.NV21)
                    .build());
        });
        camera.setPreviewDisplay(holder);
        camera.startPreview();
        mCamera = camera;
        return this;
    }

    private int distance(Camera.Size s) {
        return Math.abs(s.width - mRequestedWidth) + Math.abs(s.height - mRequestedHeight);
    }

    public synchronized void stop() {
        if (mCamera == null) return;
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    /** Stops the camera and releases the detector (and so its processor's trackers). */
    public void release() {
        stop();
        mDetector.release();
    }

    public Size getPreviewSize() {
        return mPreviewSize;
    }

    public int getCameraFacing() {
        return mFacing;
    }
}
