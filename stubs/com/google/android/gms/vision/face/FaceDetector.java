// Stand-in for Mobile Vision's FaceDetector (play-services-vision, not served). Its own simple
// rule: in an NV21 frame, the face is the largest 4-connected region of skin-coloured pixels
// (chroma Cb 77..127, Cr 133..173, luma above 40, sampled on the chroma grid) covering at least
// 1% of the frame. Landmarks (with ALL_LANDMARKS) sit at fixed proportions of that box; eye and
// smile probabilities are not computed. A face whose centre lies in the last face's box keeps that
// face's id (also after frames without a face), otherwise it gets a new one.
package com.google.android.gms.vision.face;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.nio.ByteBuffer;

public class FaceDetector extends Detector<Face> {
    public static final int NO_LANDMARKS = 0;
    public static final int ALL_LANDMARKS = 1;

    // Landmark type, x and y as fractions of the face box (the subject's left is the frame's right).
    private static final float[][] LANDMARKS = {
            {Landmark.LEFT_EYE, 0.68f, 0.40f}, {Landmark.RIGHT_EYE, 0.32f, 0.40f},
            {Landmark.NOSE_BASE, 0.5f, 0.62f}, {Landmark.LEFT_CHEEK, 0.75f, 0.65f},
            {Landmark.RIGHT_CHEEK, 0.25f, 0.65f}, {Landmark.LEFT_MOUTH, 0.64f, 0.78f},
            {Landmark.RIGHT_MOUTH, 0.36f, 0.78f}, {Landmark.BOTTOM_MOUTH, 0.5f, 0.84f},
            {Landmark.LEFT_EAR, 1.0f, 0.45f}, {Landmark.RIGHT_EAR, 0.0f, 0.45f},
            {Landmark.LEFT_EAR_TIP, 1.0f, 0.25f}, {Landmark.RIGHT_EAR_TIP, 0.0f, 0.25f}};

    private int mLandmarkType = NO_LANDMARKS;
    private RectF mLastBox;
    private int mLastId;

    private FaceDetector() {
    }

    public static class Builder {
        private final FaceDetector mDetector = new FaceDetector();

        public Builder(Context context) {
        }

        public Builder setLandmarkType(int landmarkType) {
            mDetector.mLandmarkType = landmarkType;
            return this;
        }

        public FaceDetector build() {
            return mDetector;
        }
    }

    @Override
    public synchronized SparseArray<Face> detect(Frame frame) {
        SparseArray<Face> faces = new SparseArray<>();
        int w = frame.getMetadata().getWidth();
        int h = frame.getMetadata().getHeight();
        ByteBuffer data = frame.getGrayscaleImageData();
        int cw = w / 2;
        int ch = h / 2;
        if (data == null || data.limit() < w * h + cw * ch * 2) return faces;
        boolean[] skin = new boolean[cw * ch];
        for (int y = 0; y < ch; y++) {
            for (int x = 0; x < cw; x++) {
                int vu = w * h + y * w + 2 * x;
                int cr = data.get(vu) & 0xff;
                int cb = data.get(vu + 1) & 0xff;
                int luma = data.get(2 * y * w + 2 * x) & 0xff;
                skin[y * cw + x] = luma > 40 && cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
            }
        }
        int[] queue = new int[cw * ch];
        int best = 0;
        int[] box = null;
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start]) continue;
            skin[start] = false;
            int head = 0;
            int tail = 0;
            queue[tail++] = start;
            int[] b = {cw, ch, -1, -1};
            while (head < tail) {
                int p = queue[head++];
                int x = p % cw;
                int y = p / cw;
                b[0] = Math.min(b[0], x);
                b[1] = Math.min(b[1], y);
                b[2] = Math.max(b[2], x);
                b[3] = Math.max(b[3], y);
                int[] next = {x > 0 ? p - 1 : -1, x < cw - 1 ? p + 1 : -1, p - cw, p + cw};
                for (int n : next) {
                    if (n >= 0 && n < skin.length && skin[n]) {
                        skin[n] = false;
                        queue[tail++] = n;
                    }
                }
            }
            if (tail > best) {
                best = tail;
                box = b;
            }
        }
        if (box == null || best * 100 < cw * ch) return faces;
        float left = box[0] * 2;
        float top = box[1] * 2;
        float width = (box[2] - box[0] + 1) * 2;
        float height = (box[3] - box[1] + 1) * 2;
        int id = mLastBox != null && mLastBox.contains(left + width / 2, top + height / 2)
                ? mLastId : mLastId + 1;
        mLastId = id;
        mLastBox = new RectF(left, top, left + width, top + height);
        Landmark[] landmarks = new Landmark[mLandmarkType == ALL_LANDMARKS ? LANDMARKS.length : 0];
        for (int i = 0; i < landmarks.length; i++) {
            landmarks[i] = new Landmark(new PointF(left + LANDMARKS[i][1] * width,
                    top + LANDMARKS[i][2] * height), (int) LANDMARKS[i][0]);
        }
        faces.put(id, new Face(id, new PointF(left, top), width, height, 0, 0, landmarks,
                Face.UNCOMPUTED_PROBABILITY, Face.UNCOMPUTED_PROBABILITY, Face.UNCOMPUTED_PROBABILITY));
        return faces;
    }
}
