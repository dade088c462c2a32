/*
 * Drives FaceChooseTracker's callbacks directly with hand-built Face objects. It reads the
 * tracker's private FaceData by reflection to check eye positions and open/smile states. When a
 * landmark is reported, it is used. Otherwise the eye is re-placed from its last position relative
 * to the face box. Uncomputed probabilities keep the earlier eye states, and set thresholds decide
 * open and smiling. Finally, setPosition and onMissing must leave the overlay with no graphics.
 */
package com.project.arface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.Landmark;
import com.project.arface.ui.camera.GraphicOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FaceChooseTrackerTest {
    /**
     * A probability the detector did not compute; here it stands for "nothing reported".
     */
    private static final float NONE = Face.UNCOMPUTED_PROBABILITY;

    @Test public void missingValuesFallBackAndEyesUseThreshold() {
        new FaceInit();
        Context context = RuntimeEnvironment.getApplication();
        GraphicOverlay overlay = new GraphicOverlay(context, null);
        // Laying the overlay out gives it a 640x480 size for the draw call below.
        overlay.layout(0, 0, 640, 480);
        FaceChooseTracker tracker = new FaceChooseTracker(overlay, context, true, 0);
        FaceData data = ReflectionHelpers.getField(tracker, "mFaceData");

        // Left eye seen at (160, 150) on a face at (100, 50) sized 200x250; eye 0.2 counts as closed.
        Face seen = new Face(1, new PointF(100, 50), 200, 250, 0, 0,
                new Landmark[] {new Landmark(new PointF(160, 150), Landmark.LEFT_EYE)}, 0.9f, 0.2f, 0.7f);
        // onNewItem comes before onUpdate, in the order a detector reports a new face.
        tracker.onNewItem(1, seen);
        tracker.onUpdate(null, seen);
        assertEquals(160, data.getLeftEyePosition().x, 0.01);
        // The last three constructor values are left-eye-open 0.9, right-eye-open 0.2 and smiling
        // 0.7.
        assertTrue(data.isLeftEyeOpen());
        assertFalse(data.isRightEyeOpen());
        assertTrue(data.isSmiling());

        // Nothing reported: the eye follows the moved, scaled box; eye states stay; smile reads false.
        Face bare = new Face(1, new PointF(300, 100), 100, 125, 0, 0, new Landmark[0], NONE, NONE, NONE);
        tracker.onUpdate(null, bare);
        // The old eye sits at offset (60, 100) in a 200x250 box, i.e. fractions (0.3, 0.4). Scaled
        // into the new 100x125 box at (300, 100), that gives x = 300 + 30 = 330 and y = 100 + 50 =
        // 150.
        assertEquals(330, data.getLeftEyePosition().x, 0.01);
        assertEquals(150, data.getLeftEyePosition().y, 0.01);
        // The right eye was never seen, so it has no position to carry over.
        assertNull(data.getRightEyePosition());
        assertTrue(data.isLeftEyeOpen());
        assertFalse(data.isRightEyeOpen());
        assertFalse(data.isSmiling());
        // Draws once with the right eye position null, so the graphic's draw path runs on that
        // state.
        overlay.draw(new Canvas(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)));

        // Just above the threshold opens, and that state is then kept.
        tracker.onUpdate(null, new Face(1, new PointF(300, 100), 100, 125, 0, 0, new Landmark[0], 0.1f, 0.21f, 0.65f));
        // Left 0.1 closes and right 0.21 opens, so the eye cut lies between 0.2 and 0.21. Smile
        // 0.65 reads false while 0.7 read true.
        assertFalse(data.isLeftEyeOpen());
        assertTrue(data.isRightEyeOpen());
        assertFalse(data.isSmiling());
        // Uncomputed values again leave the latest eye states unchanged.
        tracker.onUpdate(null, bare);
        assertFalse(data.isLeftEyeOpen());
        assertTrue(data.isRightEyeOpen());

        // A new position replaces the drawn graphic, so none stays once the face is missing.
        tracker.setPosition(1);
        tracker.onMissing(null);
        // mGraphics is the overlay's private graphic set; it must be empty.
        assertTrue(ReflectionHelpers.<Set<?>>getField(overlay, "mGraphics").isEmpty());
    }
}
