/*
 * Shows a camera preview on a TextureView, and takes filtered still pictures and records video
 * through the engine's camera. Window visibility drives the camera: becoming visible opens it once
 * and starts the preview if the surface already exists, and otherwise onSurfaceTextureAvailable
 * starts it when the surface arrives. Hiding the view releases the camera unless a recording is
 * running. Recording hands the unlocked camera to a MediaRecorder kept in recorder, and
 * releaseRecorder locks the camera again, so a non-null recorder means a recording is running.
 * shownCamera remembers which camera last had its display orientation set, so a swapped camera
 * gets oriented on the next frame.
 */
package com.project.beautycam.filter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.ViewGroup;

import com.project.beautycam.filter.camera.CameraEngine;
import com.project.beautycam.filter.camera.utils.CameraInfo;
import com.project.beautycam.filter.helper.SavePictureTask;
import com.project.beautycam.filter.widget.base.MagicBaseView;

import java.io.File;

/**
 * The camera preview. It opens the engine's camera while its window is shown (sized from the
 * layout size the screen gives it), shows the preview on its surface once there is one, releases
 * the camera while hidden, takes filtered pictures and records video with sound.
 */
public class MagicCameraView extends MagicBaseView implements TextureView.SurfaceTextureListener {
    private CameraEngine cameraEngine;
    private OnvideosavedListener listener;
    private String outputFile;
    private MediaRecorder recorder;
    /**
     * The camera whose display orientation was last set; it is compared by identity with the
     * engine's camera on each frame.
     */
    private Camera shownCamera;

    public MagicCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setCameraEngine(CameraEngine cameraEngine) {
        this.cameraEngine = cameraEngine;
        // Opens the camera at once when the view is already visible and attached; otherwise
        // onWindowVisibilityChanged opens it later.
        if (getWindowVisibility() == VISIBLE && isAttachedToWindow()) {
            openCamera();
        }
    }

    public void setListener(OnvideosavedListener listener) {
        this.listener = listener;
    }

    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    public String getOutputFile() {
        return outputFile;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            openCamera();
        } else if (recorder == null && cameraEngine != null) {
            cameraEngine.releaseCamera();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The screen is going away: a running recording is closed without a callback.
        if (recorder != null) {
            stopRecorder();
        }
        if (cameraEngine != null) {
            cameraEngine.releaseCamera();
        }
        super.onDetachedFromWindow();
    }

    private void openCamera() {
        // Returns when the engine's camera is already open, so repeated visibility changes don't
        // open it twice.
        if (cameraEngine == null || cameraEngine.getCamera() != null) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        // A layout size of zero or less, such as MATCH_PARENT (-1) or WRAP_CONTENT (-2), falls
        // back to the display's pixel size; for example, a MATCH_PARENT width on a 1080-pixel-wide
        // screen gives 1080.
        int width = params != null && params.width > 0 ? params.width : getResources().getDisplayMetrics().widthPixels;
        int height = params != null && params.height > 0 ? params.height : getResources().getDisplayMetrics().heightPixels;
        // The size is stored on the engine before openCamera is called.
        cameraEngine.mTempWidth = width;
        cameraEngine.mTempHeight = height;
        cameraEngine.openCamera();
        // If the surface does not exist yet, onSurfaceTextureAvailable starts the preview instead.
        if (isAvailable()) {
            startPreview(getSurfaceTexture());
        }
    }

    private void startPreview(SurfaceTexture surface) {
        if (cameraEngine != null && cameraEngine.getCamera() != null) {
            showCamera();
            cameraEngine.startPreview(surface);
        }
    }

    /** A portrait orientation (90, 270) turns the landscape sensor picture upright. */
    private void showCamera() {
        shownCamera = cameraEngine.getCamera();
        // Only 0 and 90 are ever set: a sensor orientation of 270 gives 90, and one of 180 gives
        // 0.
        shownCamera.setDisplayOrientation(cameraEngine.getCameraInfo().orientation % 180 == 0 ? 0 : 90);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        startPreview(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // After a front/back switch the engine holds a new camera, which needs its orientation.
        if (cameraEngine != null && cameraEngine.getCamera() != null && cameraEngine.getCamera() != shownCamera) {
            showCamera();
        }
    }

    public void onBeautyLevelChanged() {
        updatePreviewFilter();
    }

    /**
     * Takes a picture, turns it upright for the engine's orientation, applies the filter and the
     * beauty level, and hands it to the task. Does nothing without an open camera.
     */
    @Override
    public void savePicture(final SavePictureTask savePictureTask) {
        if (cameraEngine == null || cameraEngine.getCamera() == null) {
            return;
        }
        final CameraInfo info = cameraEngine.getCameraInfo();
        cameraEngine.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Taking a picture stops the preview, so the preview is restarted before the
                // picture is processed.
                cameraEngine.startPreview();
                Bitmap picture = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (picture == null) {
                    return;
                }
                Matrix rotation = new Matrix();
                // Uses the orientation read before the shot; a 90 or 270 rotation swaps the
                // picture's width and height.
                rotation.postRotate(info.orientation);
                Bitmap upright = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), rotation, true);
                Bitmap result = Bitmap.createBitmap(upright.getWidth(), upright.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint();
                // Uses the same matrix as the preview's layer paint, so the saved picture matches
                // what was shown.
                paint.setColorFilter(new ColorMatrixColorFilter(getColorMatrix()));
                new Canvas(result).drawBitmap(upright, 0, 0, paint);
                savePictureTask.execute(result);
            }
        });
    }

    /**
     * true starts recording the engine's camera with sound into getOutputFile(); false stops it
     * and calls onVidSaved.
     */
    public void changeRecordingState(boolean isRecording) {
        if (isRecording) {
            startRecording();
        } else if (recorder != null) {
            // Stopping when there is no recorder does nothing and calls no listener.
            stopRecorder();
            if (listener != null) {
                listener.onVidSaved();
            }
        }
    }

    private void startRecording() {
        Camera camera = cameraEngine == null ? null : cameraEngine.getCamera();
        // Nothing starts without an open camera and an output file, or while a recording is
        // already running.
        if (camera == null || recorder != null || outputFile == null) {
            return;
        }
        CameraInfo info = cameraEngine.getCameraInfo();
        new File(outputFile).getParentFile().mkdirs();
        // The camera must be unlocked before a MediaRecorder can use it; releaseRecorder locks it
        // again.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        // MediaRecorder needs its sources set before the output format, and its encoders and sizes
        // after it; reordering these calls makes it throw.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // The video size is the current preview size, recorded at 4 Mbit/s and 30 fps; the
        // orientation hint is the sensor orientation, so players turn the video upright.
        Camera.Size size = camera.getParameters().getPreviewSize();
        recorder.setVideoSize(size.width, size.height);
        recorder.setVideoEncodingBitRate(4000000);
        recorder.setVideoFrameRate(30);
        recorder.setOrientationHint(info.orientation);
        recorder.setOutputFile(outputFile);
        try {
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
        }
    }

    private void stopRecorder() {
        try {
            // stop throws when no valid data was recorded, for example right after start; the
            // recorder is released either way.
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        releaseRecorder();
    }

    private void releaseRecorder() {
        recorder.reset();
        recorder.release();
        recorder = null;
        // The camera is relocked only while the engine still holds one.
        if (cameraEngine.getCamera() != null) {
            cameraEngine.getCamera().lock();
        }
    }

    /** Pauses the recording, whether the user (false) or the screen's pause (true) asks. */
    public void pause(boolean auto) {
        // MediaRecorder pause and resume exist from API 24 (N); below that, the call does nothing
        // and the recording continues.
        if (recorder != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            recorder.pause();
        }
    }

    public void resume(boolean auto) {
        if (recorder != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            recorder.resume();
        }
    }

    public interface OnvideosavedListener {
        void onVidSaved();
    }
}
