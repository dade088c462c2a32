package com.project.beautycam.filter.camera.utils;

/**
 * Sizes and orientation of the open camera, as CameraEngine.getCameraInfo fills them.
 */
public class CameraInfo {
    public int previewWidth;
    public int previewHeight;
    public int pictureWidth;
    public int pictureHeight;
    public int orientation;
    public boolean isFront;
}
