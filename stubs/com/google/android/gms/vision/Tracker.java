// Stand-in for Mobile Vision's Tracker (play-services-vision, not served): the callbacks a
// MultiProcessor calls as one tracked item appears, moves, is missed and goes.
package com.google.android.gms.vision;

public class Tracker<T> {
    public void onNewItem(int id, T item) {
    }

    public void onUpdate(Detector.Detections<T> detections, T item) {
    }

    public void onMissing(Detector.Detections<T> detections) {
    }

    public void onDone() {
    }
}
