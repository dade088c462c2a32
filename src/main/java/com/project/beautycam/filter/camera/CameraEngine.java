package com.project.beautycam.filter.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.project.beautycam.filter.camera.utils.CameraInfo;
import com.project.beautycam.filter.camera.utils.CameraUtils;

import java.io.IOException;

/**
 * The camera engine
 */
public class CameraEngine {
    private  Camera camera = null;
    /**
     * Starts at 1. switchCamera and getCameraInfo compare this ID with CAMERA_FACING_FRONT (1) and
     * CAMERA_FACING_BACK (0).
     */
    private  int cameraID = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int mOrientation=0;
    private SurfaceTexture surfaceTexture;
    private SurfaceView surfaceView;
    public int mPicWidth;
    public int mPicHeight;
    Camera.Parameters mParam;
    private int mWidth;
    private int mHeight;
    /**
     * mTempWidth and mTempHeight must be set before opening, because setDefaultParameters derives
     * the preview and picture sizes from them.
     */
    public int mTempHeight;
    public int mTempWidth;
    /**
     * Get the Camera instance
     * @return camera
     */

    public  Camera getCamera() {
        return camera;
    }

    public CameraEngine() {
	}


	/**
     * Open the default camera
     * @return Whether open the camera successfully
     */
    public boolean openCamera() {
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
                // The ID is updated only after the open succeeds, so a failed open keeps the old
                // ID.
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
            // The callback is cleared before stop and release so that no frame reaches it
            // afterwards. Nulling camera lets openCamera run again.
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
    	// Reopens with the stored ID; the preview is not started here.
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
        // Release comes first because openCamera(int) does nothing while a camera is held. Any ID
        // other than back (0) switches to back. The preview restarts on the texture last passed to
        // startPreview.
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
		//in case of changing aspect ratio we should change preview size
		Camera.Size previewSize = CameraUtils.getOptimalPreviewSize(camera,mTempWidth,mTempHeight,mOrientation);
		
		//Set the preview size
		if(mOrientation!=90 && mOrientation!=270) {
			// For 0 and 180 degrees the optimal size is used as is; for 90 and 270 its width and
			// height are swapped. mWidth and mHeight always hold the values given to
			// setPreviewSize.
			parameters.setPreviewSize(previewSize.width,previewSize.height);
			mWidth=previewSize.width;
			mHeight=previewSize.height;			
		}
		else
		{
			parameters.setPreviewSize(previewSize.height,previewSize.width);
			mWidth=previewSize.height;
			mHeight=previewSize.width;			
		}
		
        // Equal target dimensions always give a 1080x1080 picture.
        if (mTempWidth == mTempHeight) {
			mPicWidth = 1080;
			mPicHeight = 1080;
			parameters.setPictureSize(mPicWidth, mPicHeight);
		} else {
        	//Find a suitable picture size
            if(mWidth>mHeight){
            	// Landscape caps the width at 1920 and keeps the aspect. For example, 2560x1440
            	// scales by 0.75 to 1920x1080. The casts truncate.
            	double scale=1;
            	if(mWidth>1920)
            	scale=1920.0/mWidth;
            	mPicWidth=(int) (mWidth *scale);
            	mPicHeight=(int)(mHeight*scale);
            	parameters.setPictureSize(mPicWidth, mPicHeight);
            }else if(mWidth<mHeight){
            	// For portrait with a target ratio near 3:4 (between 0.74 and 0.77), the target
            	// size is used with its height capped at 1920; for example, 1500x2000 gives
            	// 1440x1920. Other ratios scale the preview size the same way.
            	float fScale=(float)mTempWidth/mTempHeight;
            	if(fScale<0.77F && fScale>0.74F){
            		double scale=1;
                	if(mTempHeight>1920)
                	scale=1920.0/mTempHeight;
                	mPicWidth=(int) (mTempWidth *scale);
                	mPicHeight=(int)(mTempHeight*scale);
            	}else{
            		double scale=1;
                	if(mHeight>1920)
                	scale=1920.0/mHeight;
                	mPicWidth=(int) (mWidth *scale);
                	mPicHeight=(int)(mHeight*scale);
            	}
            	parameters.setPictureSize(mPicWidth, mPicHeight);
            }
            else{
            		// A square preview larger than 1080 keeps its size; otherwise the picture is
            		// 1080x1080.
            		if(mWidth>1080){
            			mPicWidth=mWidth;
            			mPicHeight=mHeight;
            		}else{
            			mPicWidth=1080;
            			mPicHeight=1080;
            		}
            		
            		parameters.setPictureSize(mPicWidth, mPicHeight);
            }
		}
        if(parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        else if(parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO))
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        // The sizes are not checked against the supported picture sizes. A rejection throws here,
        // and openCamera then returns false.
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
            // Stored only after setPreviewTexture succeeds, so that switchCamera can reuse it.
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
     * Takes effect only at the next open.
     */
    public void setmOrientation(int mOrientation) {
        this.mOrientation = mOrientation;
    }

    /**
     * The sizes come from fields set at the last open, not from live parameters.
     */
    public CameraInfo getCameraInfo() {
        CameraInfo cameraInfo = new CameraInfo();

        Camera.CameraInfo info= new Camera.CameraInfo();
	    Camera.getCameraInfo(cameraID, info);
	    cameraInfo.previewWidth=mWidth;
	    cameraInfo.previewHeight=mHeight;
	    cameraInfo.pictureWidth=mPicWidth;
	    cameraInfo.pictureHeight=mPicHeight;
	    cameraInfo.orientation=mOrientation;
	    cameraInfo.isFront = (cameraID == Camera.CameraInfo.CAMERA_FACING_FRONT);
        return cameraInfo;
    }
}
