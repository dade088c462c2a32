// Stand-in for Mobile Vision's Frame (play-services-vision, not served): one camera image
// (NV21 bytes) with its size, as CameraSource hands it to a Detector.
package com.google.android.gms.vision;

import java.nio.ByteBuffer;

public class Frame {
    private final Metadata mMetadata = new Metadata();
    private ByteBuffer mData;

    /** The image data; for NV21 frames the luma plane comes first, followed by the VU plane. */
    public ByteBuffer getGrayscaleImageData() {
        return mData;
    }

    public Metadata getMetadata() {
        return mMetadata;
    }

    public static class Metadata {
        private int mWidth;
        private int mHeight;

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }
    }

    public static class Builder {
        private final Frame mFrame = new Frame();

        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            mFrame.mData = data;
            mFrame.mMetadata.mWidth = width;
            mFrame.mMetadata.mHeight = height;
            return this;
        }

        public Frame build() {
            return mFrame;
        }
    }
}
