// Stand-in for Mobile Vision's Detector (play-services-vision, not served): runs detect() on each
// frame it receives and hands the detections to its processor.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {
    private Processor<T> mProcessor;

    public abstract SparseArray<T> detect(Frame frame);

    public void receiveFrame(Frame frame) {
        SparseArray<T> items = detect(frame);
        Processor<T> processor;
        synchronized (this) {
            processor = mProcessor;
        }
        if (processor != null) {
            processor.receiveDetections(new Detections<>(items));
        }
    }

    public synchronized void setProcessor(Processor<T> processor) {
        mProcessor = processor;
    }

    public synchronized void release() {
        if (mProcessor != null) {
            mProcessor.release();
            mProcessor = null;
        }
    }

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }

    /** The items found in one frame, keyed by their tracking id. */
    public static class Detections<T> {
        private final SparseArray<T> mItems;

        public Detections(SparseArray<T> items) {
            mItems = items;
        }

        public SparseArray<T> getDetectedItems() {
            return mItems;
        }
    }
}
