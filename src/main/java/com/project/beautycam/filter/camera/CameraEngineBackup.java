package com.project.beautycam.filter.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceView;

import com.project.beautycam.filter.camera.utils.CameraInfo;

import java.io.IOException;

/**
 * The camera engine
 */
public class CameraEngineBackup {
    private  Camera camera = null;
    /**
     * Starts at 0, the back-facing value that switchCamera compares against.
     */
    private  int cameraID = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int mOrientation=0;
    private SurfaceTexture surfaceTexture;
    private SurfaceView surfaceView;
    public int mPicWidth;
    public int mPicHeight;
    Camera.Parameters mParam;
    /**
     * mWidth and mHeight must be set before opening, because they are passed straight to
     * setPreviewSize.
     */
    public int mWidth;
    public int mHeight;
    /**
     * Get the Camera instance
     * @return camera
     */

    public  Camera getCamera() {
        return camera;
    }

    public CameraEngineBackup() {
	}


	/**
     * Open the default camera
     * @return Whether open the camera successfully
     */
    public boolean openCamera() {
        // Returns false when a camera is already open, or when opening or the default setup throws
        // a RuntimeException.
        if(camera == null) {
            try {
                camera = Camera.open(cameraID);
                setDefaultParameters();
                return true;
            } catch (RuntimeException e) {
                // A camera that opened but could not be set up is handed back.
                releaseCamera();
                return false;
            }
        }

        return false;
    }

    /**
     * Open the camera by cameraID
     * @param cameraID
     * @return Whether open the camera successfully
     */
    public  boolean openCamera(int cameraID) {
        if(camera == null) {
            try {
                camera = Camera.open(cameraID);
                this.cameraID = cameraID;
                setDefaultParameters();
                return true;
            } catch (RuntimeException e) {
                // A camera that opened but could not be set up is handed back.
                releaseCamera();
                return false;
            }
        }

        return false;
    }

    /**
     * Release the camera
     */
    public  void releaseCamera() {
        if(camera != null) {
            // Clearing the callback before release stops frames arriving afterwards. Nulling
            // camera lets it reopen.
            camera.setPreviewCallback(null);
        	camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Resume the camera
     */
    public  void resumeCamera() {
    	openCamera();
    }

    /**
     * Set camera parameters, such as preview size, picture size and so on.
     * @param parameters
     */
    public  void setParameters(Camera.Parameters parameters) {
        camera.setParameters(parameters);
    }

    /**
     * Get camera parameters.
     * @return {@link Camera.Parameters}, or null if no camera is open
     */
    public  Camera.Parameters getParameters() {
        if(camera != null) {
            return camera.getParameters();
        }
        return null;
    }



    /**
     * Switch the front or back camera
     */
    public void switchCamera() {
        releaseCamera();
        // Released first because openCamera(int) does nothing while a camera is held. Any ID but 0
        // switches to 0.
        cameraID = (cameraID == Camera.CameraInfo.CAMERA_FACING_BACK) ?
                Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        openCamera(cameraID);
        startPreview(surfaceTexture);
    }

    /**
     * Set the default camera parameters.
     */
    private void setDefaultParameters() {
    	//Get the camera parameters
        Camera.Parameters parameters = camera.getParameters();
		
        // Only continuous-picture focus is tried; without it, the device default focus mode stays.
        if(parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        
        // An unsupported size makes setParameters below throw, and openCamera then returns false.
        parameters.setPreviewSize(mWidth,mHeight);
        //Find a suitable picture size
        if(mWidth>mHeight){
        	// Landscape caps the width at 1920 and portrait caps the height at 1920, keeping the
        	// aspect. For example, 1080x2400 scales by 0.8 to 864x1920. The casts truncate.
        	double scale=1;
        	if(mWidth>1920)
        	scale=1920.0/mWidth;
        	mPicWidth=(int) (mWidth *scale);
        	mPicHeight=(int)(mHeight*scale);
        	parameters.setPictureSize(mPicWidth, mPicHeight);
        }else if(mWidth<mHeight){
        	double scale=1;
        	if(mHeight>1920)
        	scale=1920.0/mHeight;
        	mPicWidth=(int) (mWidth *scale);
        	mPicHeight=(int)(mHeight*scale);
        	parameters.setPictureSize(mPicWidth, mPicHeight);
        }
        else{
        		// A square size larger than 1080 is kept; otherwise the picture is 1080x1080.
        		if(mWidth>1080){
        			mPicWidth=mWidth;
        			mPicHeight=mHeight;
        		}else{
        			mPicWidth=1080;
        			mPicHeight=1080;
        		}
        		
        		parameters.setPictureSize(mPicWidth, mPicHeight);
        }
        camera.setParameters(parameters);
    }

     
    /**
     * Get the size of preview
     * @return #android.hardware.Camera.Size
     */
    private  Camera.Size getPreviewSize() {
        return camera.getParameters().getPreviewSize();
    }

    /**
     * Get the size of picture
     * @return #android.hardware.Camera.Size
     */
    private  Camera.Size getPictureSize() {
        return camera.getParameters().getPictureSize();
    }

    /**
     * Start camera preview
     * @param surfaceTexture
     */
    public  void startPreview(SurfaceTexture surfaceTexture) {
        if(camera == null){
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
            // Stored only after setPreviewTexture succeeds, for reuse by switchCamera.
            this.surfaceTexture = surfaceTexture;
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void startPreview() {
        if(camera != null) {
        camera.startPreview();
        }
    }

    /**
     * Stop camera preview.
     */
    public  void stopPreview() {
        camera.stopPreview();
    }

    public  void setRotation(int rotation) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(rotation);
        camera.setParameters(parameters);
    }

    /**
     * Take a picture
     * @param shutter
     * @param raw
     * @param jpeg
     */
    public  void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                             Camera.PictureCallback jpeg) {
        camera.takePicture(shutter, raw, jpeg);
    }

    /**
     * setDefaultParameters never reads this value; only getCameraInfo reports it.
     */
    public void setmOrientation(int mOrientation) {
        this.mOrientation = mOrientation;
    }

    public CameraInfo getCameraInfo() {
        CameraInfo cameraInfo = new CameraInfo();
        // Needs an open camera, because it reads the live parameters.
        Camera.Size size = getPreviewSize();
        Camera.CameraInfo info= new Camera.CameraInfo();
	    Camera.getCameraInfo(cameraID, info);
        cameraInfo.pictureWidth = mPicWidth;
        cameraInfo.pictureHeight = mPicHeight;
        // Width and height are swapped, so a 1920x1080 preview is reported as 1080x1920.
        cameraInfo.previewWidth = size.height;
        cameraInfo.previewHeight = size.width;
        cameraInfo.orientation = mOrientation;
        Log.d("preview w h",""+cameraInfo.previewWidth+","+cameraInfo.previewHeight);
        cameraInfo.isFront = (cameraID == Camera.CameraInfo.CAMERA_FACING_FRONT);
        Log.d("picture w h",""+cameraInfo.pictureWidth+","+cameraInfo.pictureHeight);
        return cameraInfo;
    }
}
