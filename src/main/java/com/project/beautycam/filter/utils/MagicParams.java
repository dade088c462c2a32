package com.project.beautycam.filter.utils;

import android.content.Context;

import com.project.beautycam.filter.widget.base.MagicBaseView;

/**
 * Settings shared by MagicEngine, the preview view and the camera screens.
 */
public class MagicParams {
    public static Context context;
    public static MagicBaseView magicBaseView;

    /** 0 (off) to 5, the range of the beauty dialog's slider. */
    public static int beautyLevel = 0;
    /** Index of the last flash and scene choices in the screens' dialogs (0 is auto). */
    public static int flashmode = 0;
    public static int scenemode = 0;

    public static String videoPath;
    public static String videoName;
}
