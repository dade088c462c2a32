/*
 * Gives the app one entry point for filter, capture, recording and camera-setting requests. Some
 * requests go to the view stored in the static MagicParams fields; the others go to a CameraEngine
 * that this object owns. Builder.build must run first, because it stores that view and its context
 * and every view call reads them. Recording, beauty level, resume and pause act only when the
 * stored view is a MagicCameraView. Camera settings are read from cameraEngine, changed and
 * written back in a single setParameters call.
 */
package com.project.beautycam.filter;

import android.hardware.Camera;
import android.util.Log;

import com.project.beautycam.filter.camera.CameraEngine;
import com.project.beautycam.filter.filter.helper.MagicFilterType;
import com.project.beautycam.filter.helper.SavePictureTask;
import com.project.beautycam.filter.utils.MagicParams;
import com.project.beautycam.filter.widget.MagicCameraView;
import com.project.beautycam.filter.widget.base.MagicBaseView;

import java.io.File;

public class MagicEngine {
	/**
	 * Each MagicEngine creates its own engine, and the constructor does not open a camera on it.
	 */
	CameraEngine  cameraEngine ;
    /**
     * The builder argument is not read, because build has already written its state into
     * MagicParams.
     */
    private MagicEngine(Builder builder) {
    	cameraEngine= new CameraEngine();
    }

    public void setFilter(MagicFilterType type){
        MagicParams.magicBaseView.setFilter(type);
    }

    /**
     * The file and listener are wrapped in one task, and the stored view carries out the save.
     */
    public void savePicture(final File file, final SavePictureTask.OnPictureSaveListener listener) {
        SavePictureTask savePictureTask = new SavePictureTask(file, listener);
        MagicParams.magicBaseView.savePicture(savePictureTask);
    }

    /**
     * Start recording
     */
    public void startRecord(){
        // If the view is any other type, the call does nothing.
        if(MagicParams.magicBaseView instanceof MagicCameraView){
            ((MagicCameraView)MagicParams.magicBaseView).changeRecordingState(true);
        }
    }

    /**
     * Stop recording
     */
    public void stopRecord(){
        if(MagicParams.magicBaseView instanceof MagicCameraView){
            ((MagicCameraView)MagicParams.magicBaseView).changeRecordingState(false);
        }
    }

    /**
     * Set the beautification level
     */
    public void setBeautyLevel(int level){
        if(MagicParams.magicBaseView instanceof  MagicCameraView){
            // An unchanged level returns early, so setting 3 twice calls onBeautyLevelChanged only
            // once. For a non-camera view the level is not stored at all.
            if(MagicParams.beautyLevel == level){
                return;
            }
            MagicParams.beautyLevel = level;
            ((MagicCameraView)MagicParams.magicBaseView).onBeautyLevelChanged();
        }
    }

    public void resume(boolean auto) {
        if(MagicParams.magicBaseView instanceof MagicCameraView){
            ((MagicCameraView)MagicParams.magicBaseView).resume(auto);
        }
    }

    public void pause(boolean auto) {
        if(MagicParams.magicBaseView instanceof MagicCameraView){
            ((MagicCameraView)MagicParams.magicBaseView).pause(auto);
        }
    }

    public void refocus(){
        try {
            // This is null when no camera is open, and then nothing is applied.
            Camera.Parameters cameraParams = getCameraParameters();
            if (cameraParams != null){
                // Continuous-picture focus is preferred and auto is the fallback. If neither is
                // supported, the focus mode stays as it was, but the parameters are still written
                // back.
                if(cameraParams.getSupportedFocusModes()
                        .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
                else if(cameraParams.getSupportedFocusModes()
                        .contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                cameraEngine.setParameters(cameraParams);
            }
        }catch (Exception e){
            // Failures from reading or writing parameters are printed and not passed on to the
            // caller.
            e.printStackTrace();
        }
    }
     public void switchCamera() {
    	// The engine releases the current camera, flips between front and back, reopens it and
    	// restarts the preview on the last texture it was given.
    	cameraEngine.switchCamera();
	}
     public void changeflashmode(int flashmode){
    	 // The mapping is 0 to auto, 1 to on and 2 to off, and any other value means auto. If no
    	 // camera is open, the null result fails inside the try and is only printed.
    	 Camera.Parameters paramChange = cameraEngine.getParameters();    	 
         
    	 
       
    	 	try{
	    	 switch (flashmode) {
			case 0:
				paramChange.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
				break;
			case 1:
				paramChange.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
				break;
			case 2:
				paramChange.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				break;			
			default:
				paramChange.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
				break;
			}
	    	 cameraEngine.setParameters(paramChange);
    	 	}
       
            catch(Exception ex)
        	{
        	ex.printStackTrace();
        	}
     }
     public void changeScenemode(int scenemode){
    	 Camera.Parameters paramChange = cameraEngine.getParameters();        	     
              
    	 try{
	    	 // Codes 0 to 14 select the scene modes in the order listed, so 5 gives HDR, and an
	    	 // unknown code falls back to auto.
	    	 switch (scenemode) {
			case 0:
				paramChange.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
			Log.d("auto", "auto called");
				break;
			case 1:
				paramChange.setSceneMode(Camera.Parameters.SCENE_MODE_ACTION);
				break;
			case 2:
				paramChange.setSceneMode(Camera.Parameters.SCENE_MODE_BEACH);
				break;
			case 3:
				paramChange.setSceneMode(Camera.Parameters.SCENE_MODE_CANDLELIGHT);
			
				break;
			case 4:
				paramChange.setSceneMode(Camera.Parameters.SCENE_MODE_FIREWORKS);
				break;
			case 5:
				paramChange.setSceneMode(Camera.Parameters.SCENE_MODE_HDR);
				break;
			case 6:
				paramChange.setSceneMode(Camera.Parameters.SCENE_MODE_LANDSCAPE);
				break;
			case 7:
				paramChange.setSceneMode(Camera.Parameters.SCENE_MODE_NIGHT);
				break;
			case 8:
				paramChange.setSceneMode(Camera.Parameters.SCENE_MODE_NIGHT_PORTRAIT);
				break;
			case 9:
				paramChange.setSceneMode(Camera.Parameters.SCENE_MODE_PARTY);
				break;
			case 10:
				paramChange.setSceneMode(Camera.Parameters.SCENE_MODE_SNOW);
				break;
			case 11:
				paramChange.setSceneMode(Camera.Parameters.SCENE_MODE_SPORTS);
				break;
			case 12:
				paramChange.setSceneMode(Camera.Parameters.SCENE_MODE_STEADYPHOTO);
				break;
			case 13:
				paramChange.setSceneMode(Camera.Parameters.SCENE_MODE_SUNSET);
				break;		
			case 14:
				paramChange.setSceneMode(Camera.Parameters.SCENE_MODE_THEATRE);
				break;
			default:
				paramChange.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
				break;
			}
	    	 // If the device rejects the chosen mode, the exception is caught below.
	    	 cameraEngine.setParameters(paramChange);
    	 }
         
         catch(Exception ex){
         ex.printStackTrace();
         }
     }
     /**
      * Returns null when no camera is open on cameraEngine.
      */
     public Camera.Parameters getCameraParameters() {
     	return cameraEngine.getParameters();
 	}
    public void setOrientation( int orientation) {
    	// The engine reads this value only when it next opens the camera: at 90 or 270 it swaps
    	// the preview width and height. Set it before opening the camera.
    	cameraEngine.setmOrientation(orientation);
		
	}
    public void setZoom(int zoomVal) {
    	Camera.Parameters cameraParams = cameraEngine
				.getParameters();
		// Zoom and focus are applied in one write. This method has no try, so it needs an open
		// camera, and exceptions reach the caller.
		cameraParams.setZoom(zoomVal);
		if (cameraParams.getSupportedFocusModes()
				.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			cameraParams
					.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		} else if (cameraParams.getSupportedFocusModes()
				.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}
		cameraEngine.setParameters(cameraParams);
		
    	
	}
   	public CameraEngine getCameraEngine() {
		return cameraEngine;
	}

    public static class Builder{
        public Builder setVideoPath(String path){
            // These values are static, so every engine built afterwards shares them.
            MagicParams.videoPath = path;
            return Builder.this;
        }

        public Builder setVideoName(String name){
            MagicParams.videoName = name;
            return Builder.this;
        }

        public MagicEngine build(MagicBaseView magicBaseView) {
            // The context is taken from the view, so both always come from the same source.
            MagicParams.context = magicBaseView.getContext();
            MagicParams.magicBaseView = magicBaseView;
           
            return new MagicEngine(this);
        }
    }

}
