package com.takusemba.spotlight.shape;

import android.graphics.Path;
import android.graphics.PointF;

/**
 * Stand-in for the Spotlight library's circle shape (com.takusemba.spotlight.shape): the clear
 * circle of the given radius (pixels) cut out of the overlay at a target's point.
 */
public class Circle {
    private final float radius;

    public Circle(float radius) {
        this.radius = radius;
    }

    public float getRadius() {
        return radius;
    }

    /** Adds this circle around point to path. */
    public void addTo(Path path, PointF point) {
        if (radius > 0) path.addCircle(point.x, point.y, radius, Path.Direction.CW);
    }
}
