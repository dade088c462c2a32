package com.project.arface;

import android.content.Context;
import android.graphics.PointF;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.Landmark;
import com.project.arface.ui.camera.GraphicOverlay;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks one face from the Mobile Vision detector and feeds its landmarks, eye state and smile
 * into a FaceGraphic on the overlay. The graphic is created in onNewItem or by
 * setPosition/setChosenPosition, so onUpdate, onMissing and onDone expect one of those to have run
 * first.
 */
class FaceChooseTracker extends Tracker<Face> {
    private GraphicOverlay mOverlay;
    private FaceGraphic mFaceGraphic;
    private Context mContext;
    private boolean mIsFrontFacing;
    private FaceData mFaceData;
    private int mposition;
    private static final String TAG = "FaceTracker";

    // Previous landmark positions and eye states, kept so that when the detector
    // cannot report a facial feature or probability, the last known value is used.
    private Map<Integer, PointF> mPreviousLandmarkPositions = new HashMap<>();
    private boolean mPreviousIsLeftOpen = true;
    private boolean mPreviousIsRightOpen = true;

    // The Eye state, i.e. whether or not eyes are open, is determined by the probability that
    // the eye is open, provided through the Google Mobile Vision API.  This threshold
    // determines when these eyes are considered open or closed.
    private static final float EYE_CLOSED_THRESHOLD = 0.2f;
    private static final float SMILING_THRESHOLD = 0.65f;
    int drawble = 0;

    FaceChooseTracker(GraphicOverlay overlay, Context context, boolean isFrontFacing,int position) {
        mOverlay = overlay;
        mContext = context;
        mIsFrontFacing = isFrontFacing;
        mFaceData = new FaceData();
        mposition = position;
    }
    FaceChooseTracker(GraphicOverlay overlay, Context context, boolean isFrontFacing, int position,int i) {
        mOverlay = overlay;
        mContext = context;
        mIsFrontFacing = isFrontFacing;
        mFaceData = new FaceData();
        mposition = position;
        drawble=i;
    }

    @Override
    public void onNewItem(int faceId, Face item) {
        drawble=1;
        // The flag passed is the inverse of isFrontFacing, so the graphic mirrors for the back
        // camera. Every new face gets a graphic made with the fixed "go" choice, replacing
        // whatever setChosenPosition built.
        mFaceGraphic = new FaceGraphic(mOverlay, mContext, !mIsFrontFacing,mposition,"go"); //是否前置摄像头。后置需要镜像
    }
    @Override
    public void onUpdate(Detector.Detections<Face> detectionResults, Face face) {
        // The graphic is added again on every update because onMissing removes it from the
        // overlay, and this puts it back once the face reappears.
        mOverlay.add(mFaceGraphic);
        // Offsets are recorded before the landmark lookups below, so a landmark seen in this frame
        // always comes back directly and the stored values only cover landmarks missing from later
        // frames.
        updatePreviousLandmarkPositions(face);

        // Get face dimensions.
        mFaceData.setPosition(face.getPosition());
        mFaceData.setWidth(face.getWidth());
        mFaceData.setHeight(face.getHeight());
        mFaceData.setEulerY(face.getEulerY());
        mFaceData.setEulerZ(face.getEulerZ());

        // Get the positions of the facial landmarks.
        mFaceData.setLeftEyePosition(getLandmarkPosition(face, Landmark.LEFT_EYE));
        mFaceData.setRightEyePosition(getLandmarkPosition(face, Landmark.RIGHT_EYE));
        mFaceData.setLeftCheekPosition(getLandmarkPosition(face, Landmark.LEFT_CHEEK));
        mFaceData.setRightCheekPosition(getLandmarkPosition(face, Landmark.RIGHT_CHEEK));
        mFaceData.setNoseBasePosition(getLandmarkPosition(face, Landmark.NOSE_BASE));
        mFaceData.setLeftEarPosition(getLandmarkPosition(face, Landmark.LEFT_EAR));
        mFaceData.setLeftEarTipPosition(getLandmarkPosition(face, Landmark.LEFT_EAR_TIP));
        mFaceData.setRightEarPosition(getLandmarkPosition(face, Landmark.RIGHT_EAR));
        mFaceData.setRightEarTipPosition(getLandmarkPosition(face, Landmark.RIGHT_EAR_TIP));
        mFaceData.setMouthLeftPosition(getLandmarkPosition(face, Landmark.LEFT_MOUTH));
        mFaceData.setMouthBottomPosition(getLandmarkPosition(face, Landmark.BOTTOM_MOUTH));
        mFaceData.setMouthRightPosition(getLandmarkPosition(face, Landmark.RIGHT_MOUTH));

        // Determine if eyes are open/closed and if the face is smiling.
        float left = face.getIsLeftEyeOpenProbability();
        // An uncomputed probability keeps the last known state and does not overwrite it; the
        // state starts as open before any value is seen.
        if (left == Face.UNCOMPUTED_PROBABILITY) {
            // If the probability isn't available, then use the previous.
            mFaceData.setLeftEyeOpen(mPreviousIsLeftOpen);
        } else {
            // A probability of exactly 0.2 counts as closed, because the test is strictly greater
            // than the threshold.
            mFaceData.setLeftEyeOpen(left > EYE_CLOSED_THRESHOLD);
            mPreviousIsLeftOpen = mFaceData.isLeftEyeOpen();
        }

        float right = face.getIsRightEyeOpenProbability();
        if (right == Face.UNCOMPUTED_PROBABILITY) {
            // If the probability isn't available, then use the previous.
            mFaceData.setRightEyeOpen(mPreviousIsRightOpen);
        } else {
            mFaceData.setRightEyeOpen(right > EYE_CLOSED_THRESHOLD);
            mPreviousIsRightOpen = mFaceData.isRightEyeOpen();
        }
        // No fallback is used here, so an uncomputed smile probability (a negative value) always
        // reads as not smiling.
        mFaceData.setSmiling(face.getIsSmilingProbability() > SMILING_THRESHOLD);

        mFaceGraphic.update(mFaceData);
    }

    /**
     * Hide the graphic when the corresponding face was not detected.  This can happen for
     * intermediate frames temporarily (e.g., if the face was momentarily blocked from
     * view).
     */
    @Override
    public void onMissing(Detector.Detections<Face> detectionResults) {
        mOverlay.remove(mFaceGraphic);
    }

    /**
     * Removes the graphic when the tracked face is gone.
     */
    @Override
    public void onDone() {
        mOverlay.remove(mFaceGraphic);
    }

    /**
     * Finds a specific landmark position, or null if the landmark is not visible.
     * <p>
     * If a particular landmark wasn't detected (e.g., because part of the face is occluded),
     * this falls back on previous landmark positions, translated according to the updated
     * face position.
     */
    private PointF getLandmarkPosition(Face face, int landmarkId) {
        for (Landmark landmark : face.getLandmarks()) {
            if (landmark.getType() == landmarkId) {
                return landmark.getPosition();
            }
        }

        PointF prevLandmarkPosition = mPreviousLandmarkPositions.get(landmarkId);
        // A landmark never seen for this face has no stored offset, so callers can receive null
        // here.
        if (prevLandmarkPosition == null) {
            return null;
        }

        // Landmark offsets are stored as fractions of the face box, so they follow the face when
        // it moves or scales. Example: stored (0.3, 0.4) on a face at (100, 50) sized 200x250
        // gives (160, 150).
        float x = face.getPosition().x + (prevLandmarkPosition.x * face.getWidth());
        float y = face.getPosition().y + (prevLandmarkPosition.y * face.getHeight());
        return new PointF(x, y);
    }

    /**
     * Records the position of the facial landmarks relative to the detected face.  This is used so
     * that if a landmark isn't detected at some point in time, a previous frame's detected position
     * can be used instead.
     */
    private void updatePreviousLandmarkPositions(Face face) {
        for (Landmark landmark : face.getLandmarks()) {
            PointF position = landmark.getPosition();
            // The offset is divided by the face width and height, so a face with zero width or
            // height yields infinite or NaN offsets that are then reused in later frames.
            float xProp = (position.x - face.getPosition().x) / face.getWidth();
            float yProp = (position.y - face.getPosition().y) / face.getHeight();
            mPreviousLandmarkPositions.put(landmark.getType(), new PointF(xProp, yProp));
        }
    }
    public void setPosition(int position){
        mposition=position;
        // This rebuilds the graphic with the constructor that takes no choice string and points
        // the overlay at the new entry. The old graphic is taken off the overlay first, as
        // onMissing and onDone only know the new one.
        mOverlay.remove(mFaceGraphic);
        mFaceGraphic = new FaceGraphic(mOverlay, mContext, !mIsFrontFacing,mposition);
        mOverlay.setTattoo(mposition);
    }
    public void setChosenPosition(int position,String chose){
        mposition=position;
        drawble=1;
        // Same rebuild as setPosition but with the caller's choice string, and the old graphic is
        // taken off the overlay first; drawble is set to 1, the value onNewItem also sets.
        mOverlay.remove(mFaceGraphic);
        mFaceGraphic = new FaceGraphic(mOverlay, mContext, !mIsFrontFacing,mposition,chose); //是否前置摄像头。后置需要镜像
        mOverlay.setTattoo(mposition);
    }
}
