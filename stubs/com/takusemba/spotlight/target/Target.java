package com.takusemba.spotlight.target;

import android.graphics.PointF;
import android.view.View;

import com.takusemba.spotlight.shape.Circle;

/**
 * Stand-in for the Spotlight library's target (com.takusemba.spotlight.target): where the clear
 * shape goes, its shape, and the overlay view shown with it.
 */
public interface Target {
    PointF getPoint();

    Circle getShape();

    View getOverlay();
}
