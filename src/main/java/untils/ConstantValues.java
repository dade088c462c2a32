/*
 * Shared constants: short string keys, one folder name and integer request codes, with no
 * behaviour of their own. Each request code in this class has a different value, so any two of
 * them can be told apart.
 */
package untils;

public class ConstantValues {
    static final public String EXTRA_KEY_IMAGE_SOURCE = "e1";
    static final public String EXTRA_KEY_EFFECT = "e2";
    /**
     * These key strings are all different from each other and from the two extra keys above.
     */
    static final public String KEY_BITMAP="a1";
    static final public String KEY_URL="a2";
    static final public String KEY_EFFECTS_LIST="a3";
    static final public String KEY_SOURCE_ID="a5";
    /**
     * Holds the same folder name as the one MyUntility uses to build its storage paths.
     */
    static final public String appFolder="Camera91";
    /**
     * Not final, so any code can reassign this shared value at run time.
     */
    static public String camTut = "tutorial";
    static final public int REQUEST_GALLERY=20;
    static final public int REQUEST_CAMERA=10;
    static final public int REQUEST_CAMERA_PROFILE=500;
    static final public int REQUEST_GALLERY_PROFILE=600;
    static final public int REQUEST_VirtualTattoo=50;
    static final public int AUDIO_RECORD=1;
    static final public int CROP_RECODE=40;
    static final public int CROP_RECODE_PROFILE_PROFILE=700;
    static final public int CROP_RECODE_PROFILE_BACK=1000;
    static final public int REQUEST_GALLERY_PROFILE_BACK=900;
    static final public int REQUEST_FILTER_NEW=1100;
    static final public int REQUEST_FILTER_NEW_BASE=1200;
    static final public int REQUEST_CAMERA_PROFILE_BACK=800;
    static final public int VIDEO_REQUEST_CAMERA=30;
    static final public int VIDEO_REQUEST_GALLERY=31;
    static final public int REQUEST_STORY=120;
}
