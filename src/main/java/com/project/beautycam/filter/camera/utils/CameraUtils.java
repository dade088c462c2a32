package com.project.beautycam.filter.camera.utils;

import android.hardware.Camera;

public class CameraUtils {

    /**
     * The supported preview size whose ratio is closest to width:height (swapped for 90 and 270,
     * as the sensor's sizes are landscape); among ratios within 0.05 of each other, the one whose
     * height is closest to the wanted height.
     */
    public static Camera.Size getOptimalPreviewSize(Camera camera, int width, int height, int orientation) {
        if (orientation == 90 || orientation == 270) {
            int t = width;
            width = height;
            height = t;
        }
        double ratio = height > 0 ? (double) width / height : 0;
        Camera.Size best = null;
        double bestRatio = 0, bestDiff = 0;
        for (Camera.Size size : camera.getParameters().getSupportedPreviewSizes()) {
            double r = Math.abs((double) size.width / size.height - ratio);
            double d = Math.abs(size.height - height);
            if (best == null || r < bestRatio - 0.05 || (r <= bestRatio + 0.05 && d < bestDiff)) {
                best = size;
                bestRatio = r;
                bestDiff = d;
            }
        }
        return best;
    }
}
