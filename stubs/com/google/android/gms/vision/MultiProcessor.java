// Stand-in for Mobile Vision's MultiProcessor (play-services-vision, not served): keeps one
// Tracker per detected id (made by the factory), calls onNewItem/onUpdate while the id is seen,
// onMissing for each frame it is not, and onDone once it has been missing for more than
// three frames or the detector is released.
package com.google.android.gms.vision;

import android.util.SparseArray;
import android.util.SparseIntArray;

public class MultiProcessor<T> implements Detector.Processor<T> {
    private final Factory<T> mFactory;
    private final SparseArray<Tracker<T>> mTrackers = new SparseArray<>();
    private final SparseIntArray mGaps = new SparseIntArray();
    private static final int MAX_GAP_FRAMES = 3;

    private MultiProcessor(Factory<T> factory) {
        mFactory = factory;
    }

    public interface Factory<T> {
        Tracker<T> create(T item);
    }

    @Override
    public synchronized void receiveDetections(Detector.Detections<T> detections) {
        SparseArray<T> items = detections.getDetectedItems();
        for (int i = 0; i < items.size(); i++) {
            int id = items.keyAt(i);
            T item = items.valueAt(i);
            Tracker<T> tracker = mTrackers.get(id);
            if (tracker == null) {
                tracker = mFactory.create(item);
                mTrackers.put(id, tracker);
                tracker.onNewItem(id, item);
            }
            mGaps.put(id, 0);
            tracker.onUpdate(detections, item);
        }
        for (int i = mTrackers.size() - 1; i >= 0; i--) {
            int id = mTrackers.keyAt(i);
            if (items.indexOfKey(id) >= 0) continue;
            int gap = mGaps.get(id) + 1;
            mGaps.put(id, gap);
            if (gap > MAX_GAP_FRAMES) {
                mTrackers.valueAt(i).onDone();
                mTrackers.removeAt(i);
                mGaps.delete(id);
            } else {
                mTrackers.valueAt(i).onMissing(detections);
            }
        }
    }

    @Override
    public synchronized void release() {
        for (int i = 0; i < mTrackers.size(); i++) {
            mTrackers.valueAt(i).onDone();
        }
        mTrackers.clear();
        mGaps.clear();
    }

    public static class Builder<T> {
        private final MultiProcessor<T> mProcessor;

        public Builder(Factory<T> factory) {
            mProcessor = new MultiProcessor<>(factory);
        }

        public MultiProcessor<T> build() {
            return mProcessor;
        }
    }
}
