/*
 * Runs a portrait camera screen that previews through MagicEngine on a GL surface and takes photos
 * or records videos with live filters, beauty level, pinch zoom, scene mode and flash mode. The
 * capture button first needs storage permission, then goes to takePhoto, whose saved file comes
 * back through onSaved, or to takeVideo, which starts and stops recording while a single-thread
 * worker advances the progress ring and stops recording at the time limit. A finished video comes
 * back through onVidSaved, which registers it with MediaStore and shows the preview popup. The
 * shared fields mode, is_video, is_gallery, imageUri, outputPath, videoUri and videoContentUri
 * decide which branch the popup, delete, crop and share steps take, so each capture sets them
 * before its popup appears. Changing the aspect restarts the activity with an "aspect" extra, and
 * a spotlight tutorial runs on window focus until a preference flag records that it has ended.
 */
package com.project.beautycam.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.project.arface.FaceActivity;
import com.project.beautycam.R;
import com.project.beautycam.adapter.FilterAdapter;
import com.project.beautycam.filter.MagicEngine;
import com.project.beautycam.filter.filter.helper.MagicFilterType;
import com.project.beautycam.filter.helper.SavePictureTask;
import com.project.beautycam.filter.utils.MagicParams;
import com.project.beautycam.filter.widget.MagicCameraView;
import com.project.beautycam.widget.CircularProgressView;
import com.takusemba.spotlight.OnSpotlightStateChangedListener;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.shape.Circle;
import com.takusemba.spotlight.target.CustomTarget;
import com.takusemba.spotlight.target.Target;
import com.velrania.MainActivity;
import com.yalantis.ucrop.UCrop;

import gun0912.tedbottompicker.TedBottomPicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import untils.ConstantValues;
import untils.MyUntility;

public class CameraActivity extends AppCompatActivity implements SavePictureTask.OnPictureSaveListener, MagicCameraView.OnvideosavedListener {
    /**
     * Flips in takeVideo on each accepted start or stop. The worker thread reads recordFlag
     * instead, so this field stays on the UI thread.
     */
    private boolean isRecording = false;
    /**
     * Set by onPause when a recording is running and the user has not paused it, and cleared by
     * onResume. The worker stops counting while it is set, so time in the background does not use
     * up the recording limit.
     */
    private volatile boolean autoPausing = false;
    /**
     * Largest width and height in pixels that the crop step may output.
     */
    private final static int PROFILE_IMAGE_OUTPUT_X = 1024;
    private final static int PROFILE_IMAGE_OUTPUT_Y = 1024;
    /**
     * Passed unchanged to UCrop's withAspectRatio as the x and y parts of the crop ratio.
     */
    private final static int PROFILE_IMAGE_ASPECT_X = 0;
    private final static int PROFILE_IMAGE_ASPECT_Y = 0;
    private final static String TYPE_IMAGE = "image/*";
    /**
     * Recording limit in milliseconds, 60 seconds. It is also the progress ring's total, so
     * setProcess values run from 0 to 60000.
     */
    private final static int maxTime = 60000;
    private CircularProgressView mCapture;
    private LinearLayout mFilterLayout;
    private RecyclerView mFilterListView;
    ImageView bt_flash_mode;
    TextView bt_scene_mode;
    ExecutorService executorService;
    /**
     * Milliseconds of unpaused recording counted by the worker. Each new recording resets it to 0.
     */
    int timeCount;
    /**
     * Volatile because the worker thread polls it. takeVideo sets it to true before it submits the
     * worker, and a stop or onDestroy sets it back to false.
     */
    volatile boolean recordFlag = false;
    private ImageView btn_mode, btn_aspect_switch;
    /**
     * Path of the image last handed to the crop step, or of a video picked from the gallery.
     */
    String mSelectedFile = "";
    private FilterAdapter mAdapter;
    private MagicEngine magicEngine;
    /**
     * Manual pause from the pause button. While it is true the worker freezes the progress and
     * takeVideo refuses to stop the recording.
     */
    private volatile boolean paused = false;
    private final int MODE_PIC = 1, MODE_VIDEO = 2;
    /**
     * Starts in photo mode. It changes to MODE_VIDEO only after RECORD_AUDIO has been granted, in
     * switchMode.
     */
    private int mode = MODE_PIC;
    /**
     * True once a filter has been picked from the list. The first back press then resets the
     * filter to NONE instead of leaving the screen.
     */
    private boolean filter = false;
    MagicCameraView cameraView;
    private ImageView btn_preview_mode;
    String strCameraOutputFilePath, finlpath = "";
    String strCropedFilePath;
    /**
     * Starts true to match the 270 orientation that initView sets. The switch button flips it and
     * picks 270 for front or 90 for back before it switches camera.
     */
    boolean isfront = true;
    private ImageView btn_pause;
    Uri imageUri;
    /**
     * Distance between the first two pointers at the last pinch event, in pixels. handleZoom
     * compares each new distance with it.
     */
    float mDist;
    /**
     * Tells the popup, delete, crop and share paths whether the latest media is a video.
     * takePhoto, takeVideo, call_crop and onActivityResult set it.
     */
    boolean is_video = false;
    /**
     * True when the image came from the bottom gallery picker. The crop result then goes to
     * displaySharePopupGallery instead of displaySharePopupImageClick.
     */
    boolean is_gallery = false;
    public ArrayList<Uri> bulkuri = new ArrayList<>();
    String tedhead = " Select Recent Images or Open Gallery ";
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;
    /**
     * Request code for the microphone permission. The storage request in btn_listener uses this
     * value plus 1, and onRequestPermissionsResult tells the two apart by comparing against this
     * value.
     */
    int AUDIO_PERMISSION = 1000;

    // Advances the capture progress while recording and stops the recording once maxTime is reached
    Runnable recordRunnable = new Runnable() {
        // Runs on executorService's single thread. takeVideo's stop path calls shutdownNow, which
        // interrupts the sleep, so the catch ends the worker without posting takeVideo.
        @Override public void run() {
            // Reset here, not in takeVideo, so each recording counts from zero even when a
            // previous worker was interrupted mid-count.
            timeCount = 0;
            try {
                // With 50 ms steps the last pass sets progress to 60000 and raises the count to
                // 60050, so a full recording takes 1201 passes before the loop ends.
                while (timeCount <= maxTime && recordFlag) {
                    // While either pause flag is set, the count and the ring stay where they are
                    // and the loop keeps checking recordFlag.
                    if (!paused && !autoPausing) {
                        mCapture.setProcess(timeCount);
                        Thread.sleep(50);
                        timeCount += 50;
                    }
                }
                // This is reached when the time limit runs out. recordFlag is still true then, so
                // takeVideo stops and finalizes the recording on the UI thread. A manual stop
                // clears recordFlag first, so a worker that leaves its loop after it starts no
                // second recording.
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // Checked again on the UI thread because a manual stop may have cleared
                        // recordFlag after the worker left its loop.
                        if (recordFlag) takeVideo();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The filters in the order the adapter lists them. Index 0 is NONE, and onBackPressed also
     * resets to NONE.
     */
    private final MagicFilterType types[] = {MagicFilterType.NONE, MagicFilterType.BRANNAN, MagicFilterType.SUNSET,
            MagicFilterType.SKINWHITEN, MagicFilterType.ROMANCE, MagicFilterType.SAKURA, MagicFilterType.WARM,
            MagicFilterType.ANTIQUE, MagicFilterType.NOSTALGIA, MagicFilterType.CALM, MagicFilterType.LATTE,
            MagicFilterType.TENDER, MagicFilterType.COOL, MagicFilterType.EMERALD, MagicFilterType.EVERGREEN,
            MagicFilterType.CRAYON, MagicFilterType.SKETCH, MagicFilterType.AMARO, MagicFilterType.BROOKLYN,
            MagicFilterType.EARLYBIRD, MagicFilterType.FREUD, MagicFilterType.HEFE, MagicFilterType.HUDSON,
            MagicFilterType.INKWELL, MagicFilterType.KEVIN, MagicFilterType.LOMO, MagicFilterType.GOGH,
            MagicFilterType.AURORA, MagicFilterType.N1977, MagicFilterType.NASHVILLE, MagicFilterType.PIXAR,
            MagicFilterType.RISE, MagicFilterType.SIERRA, MagicFilterType.OVERCAST, MagicFilterType.SUTRO,
            MagicFilterType.TOASTER2, MagicFilterType.VALENCIA, MagicFilterType.WALDEN, MagicFilterType.XPROII,
            MagicFilterType.SEPIA, MagicFilterType.VGOGH, MagicFilterType.FAIRYTALE, MagicFilterType.HEALTHY,
            MagicFilterType.SWEETS, MagicFilterType.SUNRISE, MagicFilterType.WHITECAT, MagicFilterType.BLACKCAT};

    /**
     * Reads the optional aspect extra, builds the engine on the GL surface view and only then
     * calls initView, because initView calls into magicEngine.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        Intent in = getIntent();
        // Bundle.getFloat returns 0 for a missing key, so an intent without "aspect" leaves
        // aspectRatio at 0, which means full-screen portrait.
        if (in != null && in.getExtras() != null) aspectRatio = in.getExtras().getFloat("aspect");
        // Single-thread executor for recordRunnable. takeVideo replaces it after each shutdownNow,
        // because a shut-down executor accepts no new tasks.
        executorService = Executors.newSingleThreadExecutor();
        magicEngine = new MagicEngine.Builder().build(findViewById(R.id.glsurfaceview_camera));
        initView();
    }

    /**
     * Binds every control, builds the filter list, sizes the preview from the display and the
     * aspect ratio, and installs the touch handler for pinch zoom and tap-to-focus.
     */
    private void initView() {
        mFilterLayout = findViewById(R.id.layout_filter);
        mFilterListView = findViewById(R.id.filter_listView);
        // 270 matches the initial isfront value of true. The camera switch button changes this
        // later.
        magicEngine.setOrientation(270);
        mCapture = findViewById(R.id.mCapture);
        mCapture.setTotal(maxTime);
        // The tutorial flag is stored in a private preferences file named after the app name
        // string.
        pref = getSharedPreferences(getResources().getString(R.string.app_name), MODE_PRIVATE);
        editor = pref.edit();
        mCapture.setOnClickListener(btn_listener);
        btn_mode = findViewById(R.id.btn_camera_mode);
        btn_pause = findViewById(R.id.btn_camera_pause);
        findViewById(R.id.btn_camera_filter).setOnClickListener(btn_listener);
        findViewById(R.id.btn_camera_closefilter).setOnClickListener(btn_listener);
        findViewById(R.id.btn_camera_switch).setOnClickListener(btn_listener);
        findViewById(R.id.btn_camera_mode).setOnClickListener(btn_listener);
        findViewById(R.id.btn_camera_beauty).setOnClickListener(btn_listener);
        findViewById(R.id.clicked_image).setOnClickListener(btn_listener);
        findViewById(R.id.btn_camera_pause).setOnClickListener(btn_listener);
        findViewById(R.id.btn_tattoo).setOnClickListener(btn_listener);
        findViewById(R.id.btn_face).setOnClickListener(btn_listener);
        bt_scene_mode = findViewById(R.id.btn_scene_mode);
        bt_flash_mode = findViewById(R.id.btn_flash_switch);
        bt_scene_mode.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The index of the chosen item goes to changeScenemode and is stored in
                // MagicParams.scenemode, which also preselects that item the next time the dialog
                // opens.
                String[] mItems = { "Auto", "Action", "Beach", "Candlelight", "Fireworks", "HDR", "Landscape", "Night", "Portrait Night", "Party",
                        "Snow", "Sports", "Steady", "Sunset", "Theatre" };
                new AlertDialog.Builder(CameraActivity.this).setTitle("Choose Scene Mode")
                        .setSingleChoiceItems(mItems, MagicParams.scenemode, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int scenemode) {
                                magicEngine.changeScenemode(scenemode);
                                MagicParams.scenemode = scenemode;
                                dialog.dismiss();
                            }
                        }).setNegativeButton("Back", null).show();
            }

        });
        bt_flash_mode.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Like the scene dialog, the chosen index drives the engine and is kept in
                // MagicParams.flashmode for the next preselection.
                String[] mItems = { "Auto", "On", "Off" };
                new AlertDialog.Builder(CameraActivity.this).setTitle("Choose Flash Mode")
                        .setSingleChoiceItems(mItems, MagicParams.flashmode, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int flashmode) {
                                magicEngine.changeflashmode(flashmode);
                                MagicParams.flashmode = flashmode;
                                dialog.dismiss();
                            }
                        }).setNegativeButton("Back", null).show();
            }
        });
        findViewById(R.id.btn_gallery_switch).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                displayImageGallery();
            }
        });
        // A horizontal strip of filter thumbnails. A selection goes to onFilterChangeListener.
        LinearLayoutManager layoutManage = new LinearLayoutManager(this);
        layoutManage.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFilterListView.setLayoutManager(layoutManage);
        mAdapter = new FilterAdapter(this, types);
        mFilterListView.setAdapter(mAdapter);
        mAdapter.setOnFilterChangeListener(onFilterChangeListener);
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        cameraView = findViewById(R.id.glsurfaceview_camera);
        cameraView.setCameraEngine(magicEngine.getCameraEngine());
        cameraView.setListener(this);
        // The preview always takes the full screen width. Its height is the full screen height, or
        // the width times aspectRatio when a ratio was passed. For example, 1080 px wide with
        // 1.33333334 gives 1440, and with 1 gives 1080.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cameraView.getLayoutParams();
        params.width = point.x;
        params.height = point.y;
        if (aspectRatio != 0.0f) {
            params.height = (int) (point.x * aspectRatio);
        }
        cameraView.setLayoutParams(params);
        btn_preview_mode = findViewById(R.id.btn_preview_mode);
        btn_aspect_switch = findViewById(R.id.btn_aspect_switch);
        btn_aspect_switch.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                final Dialog aspectDialog = new Dialog(CameraActivity.this);
                LayoutInflater inflater = (LayoutInflater) CameraActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.aspect_dialog, findViewById(R.id.aspect_pop));
                aspectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                aspectDialog.setContentView(layout);
                Button btn_back = layout.findViewById(R.id.select_back);
                TextView portrait_full = layout.findViewById(R.id.portrait_full);
                TextView portrait_small = layout.findViewById(R.id.portrait_small);
                TextView landscapeSmall = layout.findViewById(R.id.landscape_small);
                TextView landscapeFull = layout.findViewById(R.id.landscape_full);
                TextView square = layout.findViewById(R.id.square);
                // Marks the current layout in bold. A ratio of 0 is full portrait, one above 1 is
                // the 4:3 portrait, and any other value, such as 1, is square.
                if (aspectRatio == 0.0f) {
                    portrait_full.setTypeface(null, Typeface.BOLD);
                } else if (aspectRatio > 1) {
                    portrait_small.setTypeface(null, Typeface.BOLD);
                } else {
                    square.setTypeface(null, Typeface.BOLD);
                }
                portrait_full.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // The aspect is applied by starting a fresh CameraActivity and finishing
                        // this one, so each aspect choice sizes the preview once in initView.
                        Intent i = new Intent(CameraActivity.this, CameraActivity.class);
                        aspectDialog.dismiss();
                        startActivity(i);
                        finish();
                    }
                });
                portrait_small.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        Intent i = new Intent(CameraActivity.this, CameraActivity.class);
                        i.putExtra("aspect", 1.33333334f);
                        aspectDialog.dismiss();
                        startActivity(i);
                        finish();
                    }
                });
                landscapeFull.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // Landscape layouts open LandscapeCameraActivity. The small landscape
                        // passes 0.75, and the full one passes no ratio.
                        Intent i = new Intent(CameraActivity.this, LandscapeCameraActivity.class);
                        aspectDialog.dismiss();
                        startActivity(i);
                        finish();
                    }
                });
                landscapeSmall.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        Intent i = new Intent(CameraActivity.this, LandscapeCameraActivity.class);
                        i.putExtra("aspect", 0.75f);
                        aspectDialog.dismiss();
                        startActivity(i);
                        finish();
                    }
                });
                square.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        Intent i = new Intent(CameraActivity.this, CameraActivity.class);
                        i.putExtra("aspect", 1f);
                        aspectDialog.dismiss();
                        startActivity(i);
                        finish();
                    }
                });
                btn_back.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        aspectDialog.dismiss();
                    }
                });
                aspectDialog.show();
            }
        });
        btn_preview_mode.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Switches straight to the landscape camera with no ratio, which is the same as
                // choosing full landscape in the dialog.
                Intent i = new Intent(CameraActivity.this, LandscapeCameraActivity.class);
                startActivity(i);
                finish();
            }
        });
        // With two or more pointers, a second finger down records the starting spacing, and moves
        // then zoom step by step when the camera supports zoom. With one pointer the camera
        // refocuses, but not during recording. Returning true consumes every event, so the view
        // receives the whole gesture.
        cameraView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                // Read fresh on each event so that isZoomSupported, getZoom and getMaxZoom reflect
                // the camera currently in use.
                Camera.Parameters params = magicEngine.getCameraParameters();
                if (event.getPointerCount() > 1) {
                    if (action == MotionEvent.ACTION_POINTER_DOWN) {
                        mDist = getFingerSpacing(event);
                    } else if (action == MotionEvent.ACTION_MOVE && params.isZoomSupported()) {
                        handleZoom(event, params);
                    }
                } else {
                    if (!recordFlag) {
                        magicEngine.refocus();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Screen height to width ratio for the preview, where 0 means full screen. It is read from the
     * intent in onCreate before initView uses it.
     */
    float aspectRatio = 0.0f;
    private FilterAdapter.onFilterChangeListener onFilterChangeListener = new FilterAdapter.onFilterChangeListener() {
        @Override public void onFilterChanged(MagicFilterType filterType) {
            // Applies the filter on the engine and sets the flag that makes the next back press
            // undo it.
            magicEngine.setFilter(filterType);
            filter = true;
        }
    };
    /**
     * Moves zoom one step per move event in the direction the finger spacing changed, within 0 to
     * maxZoom. For example, at zoom 5 of 30, a spacing change from 200 to 220 gives 6, and from
     * 200 to 180 gives 4. Equal spacing keeps the zoom. Storing newDist makes each step relative
     * to the previous event rather than the first one.
     */
    private void handleZoom(MotionEvent event, Camera.Parameters params) {
        int maxZoom = params.getMaxZoom();
        int zoom = params.getZoom();
        float newDist = getFingerSpacing(event);
        if (newDist > mDist) {
            if (zoom < maxZoom) {
                zoom++;
            }
        } else if (newDist < mDist) {
            if (zoom > 0) {
                zoom--;
            }
        }
        mDist = newDist;
        magicEngine.setZoom(zoom);
    }

    /**
     * The tutorial starts every time the window gains focus while the stored flag is still 0. Only
     * its onEnded callback writes 1, so an unfinished tutorial shows again on the next focus.
     */
    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            int check = pref.getInt(ConstantValues.camTut, 0);
            if (check == 0) {
                callspotlight();
            }
        }
    }

    /**
     * Builds spotlight targets, each with its own overlay layout. The first is a zero-radius
     * circle at 0,0 that only shows its overlay. Targets are added in this order: intro, gallery,
     * face, filter, capture, camera switch, tattoo, beauty and flash. Every overlay has a
     * close_target button that moves to the next target and a close_spotlight button that ends the
     * whole tutorial.
     */
    public void callspotlight() {
        final LayoutInflater inflater = LayoutInflater.from(this);
        ArrayList<Target> targets = new ArrayList<>();
        View overlay = inflater.inflate(R.layout.layout_target_cam1, null);
        Target target1 = new CustomTarget.Builder(this).setPoint(0f, 0f).setShape(new Circle(0)).setOverlay(overlay).build();
        targets.add(target1);

        View over1_1 = inflater.inflate(R.layout.layout_target_cam1_1, null);
        Target target1_1 = new CustomTarget.Builder(this).setPoint(findViewById(R.id.btn_camera_mode)).setShape(new Circle(150)).setOverlay(over1_1).build();
        View overlay2 = inflater.inflate(R.layout.layout_target_cam2, null);
        Target target2 = new CustomTarget.Builder(this).setPoint(findViewById(R.id.btn_gallery_switch)).setShape(new Circle(200)).setOverlay
                (overlay2).build();
        targets.add(target2);
        View overlay3 = inflater.inflate(R.layout.layout_target_cam3, null);
        Target target3 = new CustomTarget.Builder(this).setPoint(findViewById(R.id.btn_face)).setShape(new Circle(200)).setOverlay(overlay3).build();
        targets.add(target3);
        View overlay5 = inflater.inflate(R.layout.layout_target_cam5, null);
        Target target5 = new CustomTarget.Builder(this).setPoint(findViewById(R.id.btn_camera_filter)).setShape(new Circle(100)).setOverlay
                (overlay5).build();
        targets.add(target5);
        View overlay6 = inflater.inflate(R.layout.layout_target_cam6, null);
        Target target6 = new CustomTarget.Builder(this).setPoint(findViewById(R.id.mCapture)).setShape(new Circle(100)).setOverlay(overlay6)
                .build();
        targets.add(target6);
        View overlay4 = inflater.inflate(R.layout.layout_target_cam4, null);
        Target target4 = new CustomTarget.Builder(this).setPoint(findViewById(R.id.btn_camera_switch)).setShape(new Circle(100)).setOverlay
                (overlay4).build();
        targets.add(target4);
        View overlay9 = inflater.inflate(R.layout.layout_target_cam9, null);
        Target target9 = new CustomTarget.Builder(this).setPoint(findViewById(R.id.btn_tattoo)).setShape(new Circle(100)).setOverlay(overlay9)
                .build();
        targets.add(target9);
        View overlay7 = inflater.inflate(R.layout.layout_target_cam7, null);
        Target target7 = new CustomTarget.Builder(this).setPoint(findViewById(R.id.btn_camera_beauty)).setShape(new Circle(100)).setOverlay(overlay7)
                .build();
        targets.add(target7);
        View overlay8 = inflater.inflate(R.layout.layout_target_cam8, null);
        Target target8 = new CustomTarget.Builder(this).setPoint(findViewById(R.id.btn_flash_switch)).setShape(new Circle(200)).setOverlay
                (overlay8).build();
        targets.add(target8);
        // Touches outside are ignored, so only the overlay buttons move the tutorial on. When it
        // ends, onEnded commits the flag that stops it from starting again.
        final Spotlight sp = Spotlight.with(this).setOverlayColor(R.color.preview_cam).setDuration(1000L)
                .setAnimation(new DecelerateInterpolator(2f)).setTargets(targets).setClosedOnTouchedOutside(false)
                .setOnSpotlightStateListener(new OnSpotlightStateChangedListener() {
                    @Override public void onStarted() {}

                    @Override public void onEnded() {
                        editor.putInt(ConstantValues.camTut, 1);
                        editor.commit();
                    }
                });
        // The click handlers below are attached after start because they only need the inflated
        // overlays and the final sp reference.
        sp.start();
        overlay.findViewById(R.id.close_target).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sp.closeCurrentTarget();
            }
        });
        overlay.findViewById(R.id.close_spotlight).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sp.closeSpotlight();
            }
        });
        over1_1.findViewById(R.id.close_target).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sp.closeCurrentTarget();
            }
        });
        over1_1.findViewById(R.id.close_spotlight).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sp.closeSpotlight();
            }
        });
        overlay2.findViewById(R.id.close_target).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sp.closeCurrentTarget();
            }
        });
        overlay2.findViewById(R.id.close_spotlight).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sp.closeSpotlight();
            }
        });
        overlay3.findViewById(R.id.close_target).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sp.closeCurrentTarget();
            }
        });
        overlay3.findViewById(R.id.close_spotlight).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sp.closeSpotlight();
            }
        });
        overlay4.findViewById(R.id.close_target).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sp.closeCurrentTarget();
            }
        });
        overlay4.findViewById(R.id.close_spotlight).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sp.closeSpotlight();
            }
        });
        overlay5.findViewById(R.id.close_target).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sp.closeCurrentTarget();
            }
        });
        overlay5.findViewById(R.id.close_spotlight).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sp.closeSpotlight();
            }
        });
        overlay6.findViewById(R.id.close_target).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sp.closeCurrentTarget();
            }
        });
        overlay6.findViewById(R.id.close_spotlight).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sp.closeSpotlight();
            }
        });
        overlay7.findViewById(R.id.close_target).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sp.closeCurrentTarget();
            }
        });
        overlay7.findViewById(R.id.close_spotlight).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sp.closeSpotlight();
            }
        });
        overlay8.findViewById(R.id.close_target).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sp.closeCurrentTarget();
            }
        });
        overlay8.findViewById(R.id.close_spotlight).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sp.closeSpotlight();
            }
        });
        overlay9.findViewById(R.id.close_target).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sp.closeCurrentTarget();
            }
        });
        overlay9.findViewById(R.id.close_spotlight).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sp.closeSpotlight();
            }
        });
    }

    /**
     * Straight-line distance between pointer 0 and pointer 1. For example, dx 30 and dy 40 give
     * 50. Two pointers must be present, which the touch handler checks before calling it.
     */
    private float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Counts as granted only when at least one result came back and, for a single result, it is
     * PERMISSION_GRANTED. Both requests in this class ask for one permission, so the loop checks
     * that one entry. A denial is passed to super, and the user must press the button again.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean result = grantResults.length > 0;
        if (grantResults.length == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                }
            }
        }
        if (result) {
            // The storage request uses AUDIO_PERMISSION + 1 as its request code. So every code
            // other than AUDIO_PERMISSION is treated as a pending capture and is resumed here in
            // the current mode.
            if (requestCode == AUDIO_PERMISSION) {
                switchMode();
            } else {
                if (mode == MODE_PIC) {
                    takePhoto();
                    findViewById(R.id.btn_camera_pause).setVisibility(View.GONE);
                } else {
                    takeVideo();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shows the latest capture in a dialog with Save and Share, Delete and Back. Save and Share
     * sends a video to the share chooser and sends a photo to the crop step. Delete removes the
     * file at outputPath from MediaStore or from disk. Whether the dialog shows a video or a photo
     * depends on is_video at the moment it opens.
     */
    private void displayImagePopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CameraActivity.this);
        builder.setPositiveButton("Save and Share", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
                if (is_video) {
                    displaySharePopupImageClick(videoContentUri);
                } else {
                    call_crop(70);
                }
                dialogInterface.dismiss();
            }
        }).setNegativeButton("Delete", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
                // outputPath is the path set by the latest takePhoto or takeVideo start, so Delete
                // removes the newest capture. Gallery picks do not change it.
                deleteMedia(CameraActivity.this, new File(outputPath));
                dialogInterface.dismiss();
            }
        }).setNeutralButton("Back", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        final AlertDialog dialog = builder.create();
        // The content layout is set before show. Its VideoView and ImageView only exist after the
        // dialog is shown, which is why onShow looks them up.
        dialog.setView(getLayoutInflater().inflate(R.layout.video_preview_dialog, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override public void onShow(DialogInterface dialogInterface) {
                final VideoView videoview = dialog.findViewById(R.id.popVid);
                final ImageView image_show = dialog.findViewById(R.id.popImg);
                // Shows the video view and hides the image view for videos, and does the reverse
                // for photos.
                if (is_video) {
                    videoview.setVisibility(View.VISIBLE);
                    image_show.setVisibility(View.GONE);
                    MediaController mediaController = new MediaController(CameraActivity.this);
                    mediaController.setAnchorView(videoview);
                    mediaController.setMediaPlayer(videoview);
                    videoview.setMediaController(mediaController);
                    // videoUri is the file Uri that exportMp4ToGallery set for the saved
                    // recording.
                    videoview.setVideoURI(videoUri);
                    videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override public void onPrepared(MediaPlayer mp) {
                            runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    videoview.start();
                                }
                            });
                        }
                    });
                    // Starting again on completion makes the preview loop until the dialog closes.
                    videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override public void onCompletion(MediaPlayer mp) {
                            runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    videoview.start();
                                }
                            });
                        }
                    });
                } else {
                    videoview.setVisibility(View.GONE);
                    image_show.setVisibility(View.VISIBLE);
                    // imageUri is the file Uri that onSaved set from the saved photo path.
                    image_show.setImageURI(imageUri);
                }
            }
        });
        dialog.show();
    }

    /**
     * Going to video needs RECORD_AUDIO. If it is denied, the permission is requested, and the
     * grant path in onRequestPermissionsResult calls switchMode again to finish the switch. Going
     * back to photo needs no permission. Each branch shows the icon and label of the other mode.
     */
    private void switchMode() {
        if (mode == MODE_PIC) {
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PermissionChecker.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.RECORD_AUDIO }, AUDIO_PERMISSION);
            } else {
                mode = MODE_VIDEO;
                btn_mode.setImageResource(R.drawable.white_icon_camera);
                TextView tv = findViewById(R.id.gotomode);
                tv.setText("Go to Photo");
            }
        } else {
            mode = MODE_PIC;
            btn_mode.setImageResource(R.drawable.video);
            TextView tv = findViewById(R.id.gotomode);
            tv.setText("Go to Video");
        }
    }

    /**
     * Sets outputPath before saving so that Delete in the popup targets this file. The engine
     * writes the picture, and onSaved then updates the thumbnail and opens the popup.
     */
    private void takePhoto() {
        is_video = false;
        File outfile = getOutputMediaFile();
        // A null file means the Pictures folder could not be created, so no save is attempted.
        if (outfile == null) {
            Toast.makeText(this, R.string.photo_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        outputPath = outfile.getPath();
        magicEngine.savePicture(outfile, this);
        findViewById(R.id.btn_camera_pause).setVisibility(View.GONE);
    }

    /**
     * Each call either starts or stops a recording, chosen by isRecording. A stop is refused while
     * manually paused, and isRecording does not flip then. Stopping resets the ring, stops the
     * engine, interrupts the worker with shutdownNow, clears recordFlag and creates a fresh
     * executor for the next recording. Starting sets the output path on the view before
     * startRecord, and sets recordFlag before submitting the worker so that its loop condition
     * holds.
     */
    private void takeVideo() {
        if (paused) {
            Toast.makeText(this, "Oops, Video Paused. Kindly un-pause", Toast.LENGTH_SHORT).show();
        } else {
            is_video = true;
            if (isRecording) {
                mCapture.setProcess(0);
                magicEngine.stopRecord();
                findViewById(R.id.btn_camera_pause).setVisibility(View.GONE);
                findViewById(R.id.btn_camera_filter).setVisibility(View.VISIBLE);
                executorService.shutdownNow();
                mCapture.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_capture));
                recordFlag = false;
                executorService = Executors.newSingleThreadExecutor();
            } else {
                // The same path goes to outputPath for Delete and to the view, which later hands
                // it to onVidSaved through getOutputFile.
                outputPath = getVideoFilePath();
                cameraView.setOutputFile(outputPath);
                // Cleared before the recording starts so that a pause left over from the previous
                // recording does not freeze the new one.
                paused = false;
                magicEngine.startRecord();
                findViewById(R.id.btn_camera_pause).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_camera_filter).setVisibility(View.GONE);
                mCapture.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_capture_begun));
                recordFlag = true;
                executorService.execute(recordRunnable);
            }
            isRecording = !isRecording;
        }
    }

    /**
     * Slides the filter panel up from its own height to 0 over 200 ms. The capture button stops
     * taking clicks as soon as the animation starts, so nothing can be captured while the panel is
     * open.
     */
    private void showFilters() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mFilterLayout, "translationY", mFilterLayout.getHeight(), 0);
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                findViewById(R.id.mCapture).setClickable(false);
                mFilterLayout.setVisibility(View.VISIBLE);
            }

            @Override public void onAnimationEnd(Animator animation) {}

            @Override public void onAnimationCancel(Animator animation) {}

            @Override public void onAnimationRepeat(Animator animation) {}
        });
        animator.start();
    }

    /**
     * Slides the panel back down. Both the end and the cancel callbacks hide it and re-enable the
     * capture button, so an interrupted animation does not leave capture disabled.
     */
    private void hideFilters() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mFilterLayout, "translationY", 0, mFilterLayout.getHeight());
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {}

            @Override public void onAnimationEnd(Animator animation) {
                mFilterLayout.setVisibility(View.INVISIBLE);
                findViewById(R.id.mCapture).setClickable(true);
            }

            @Override public void onAnimationCancel(Animator animation) {
                mFilterLayout.setVisibility(View.INVISIBLE);
                findViewById(R.id.mCapture).setClickable(true);
            }

            @Override public void onAnimationRepeat(Animator animation) {}
        });
        animator.start();
    }

    /**
     * One listener serves every button set up in initView and switches on the clicked view's id.
     */
    private View.OnClickListener btn_listener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mCapture:
                    // Without storage permission, capture only requests it with code
                    // AUDIO_PERMISSION + 1. When it is granted, onRequestPermissionsResult runs
                    // the capture for the current mode.
                    if (PermissionChecker.checkSelfPermission(CameraActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker
                            .PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions(CameraActivity.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                AUDIO_PERMISSION + 1);
                    } else {
                        // Cleared so that a later crop result from this capture goes through the
                        // click path rather than the gallery path.
                        is_gallery = false;
                        if (mode == MODE_PIC) {
                            takePhoto();
                        } else {
                            takeVideo();
                        }
                    }
                    break;
                case R.id.btn_camera_closefilter:
                    hideFilters();
                    break;
                case R.id.btn_camera_filter:
                    showFilters();
                    break;
                case R.id.btn_camera_mode:
                    switchMode();
                    break;
                case R.id.btn_camera_pause:
                    // Toggles the manual pause. The paused flag also freezes the worker's count
                    // and blocks takeVideo from stopping until the recording is resumed.
                    if (!paused) {
                        paused = true;
                        magicEngine.pause(false);
                        btn_pause.setImageDrawable(ContextCompat.getDrawable(CameraActivity.this, R.drawable.play_mc));
                    } else {
                        magicEngine.resume(true);
                        paused = false;
                        btn_pause.setImageDrawable(ContextCompat.getDrawable(CameraActivity.this, R.drawable.pause));
                    }
                    break;
                case R.id.btn_camera_switch:
                    // Orientation is set before switchCamera: 270 for front and 90 for back,
                    // matching the 270 set in initView for the initial front camera.
                    isfront = !isfront;
                    if (isfront) {
                        magicEngine.setOrientation(270);
                    } else {
                        magicEngine.setOrientation(90);
                    }
                    magicEngine.switchCamera();
                    break;
                case R.id.btn_camera_beauty:
                    final Dialog beautyDialog = new Dialog(CameraActivity.this);
                    LayoutInflater inflater = (LayoutInflater) CameraActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View layout = inflater.inflate(R.layout.beautify_dialog, findViewById(R.id.beauty_pop));
                    beautyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    beautyDialog.setContentView(layout);
                    Button select = layout.findViewById(R.id.select_beauty);
                    SeekBar seek_val = layout.findViewById(R.id.seek_val);
                    // The slider applies levels live but never stores them. Done reapplies
                    // MagicParams.beautyLevel, so slider changes are discarded on close.
                    seek_val.setProgress(MagicParams.beautyLevel);
                    seek_val.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            magicEngine.setBeautyLevel(progress);
                        }

                        @Override public void onStartTrackingTouch(SeekBar seekBar) {}

                        @Override public void onStopTrackingTouch(SeekBar seekBar) {}
                    });
                    select.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            magicEngine.setBeautyLevel(MagicParams.beautyLevel);
                            beautyDialog.dismiss();
                        }
                    });
                    beautyDialog.show();
                    break;
                case R.id.clicked_image:
                    // Reopens the preview popup for the latest capture, using whatever is_video,
                    // imageUri and videoUri currently hold.
                    displayImagePopup();
                    break;
                case R.id.btn_face:
                    goToFace();
                    break;
                case R.id.btn_tattoo:
                    displayVirtualTatto();
                    break;
            }
        }
    };
    /**
     * Create a File for saving an image
     */
    public File getOutputMediaFile() {
        // If the folder cannot be created this returns null, and takePhoto then says so.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // A false result from mkdirs on a missing folder ends the method with null.
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        // Names the file IMG_ plus a yyyyMMdd_HHmmss timestamp formatted with Locale.ENGLISH,
        // which keeps the digits ASCII.
        return new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
    }

    /**
     * With a filter chosen, back only resets it to NONE and clears the flag. The next back press
     * finishes the activity.
     */
    @Override public void onBackPressed() {
        if (filter) {
            magicEngine.setFilter(MagicFilterType.NONE);
            filter = false;
        } else {
            finish();
        }
    }

    /**
     * Resumes only a recording that onPause paused itself. A manual pause stays in effect until
     * the pause button is pressed.
     */
    @Override protected void onResume() {
        super.onResume();
        if (recordFlag) {
            if (autoPausing) {
                magicEngine.resume(true);
                autoPausing = false;
            }
        }
    }

    /**
     * Pauses only a running recording that is not already paused by hand. autoPausing marks this
     * pause as automatic so that onResume knows to undo it, and it also freezes the worker's
     * count.
     */
    @Override protected void onPause() {
        super.onPause();
        if (recordFlag) {
            if (!paused) {
                magicEngine.pause(true);
                autoPausing = true;
            }
        }
    }

    /**
     * The progress worker ends with the screen, also while onPause holds it.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        // Cleared before shutdownNow so that a worker leaving its loop finds recordFlag false and
        // does not post takeVideo.
        recordFlag = false;
        executorService.shutdownNow();
    }

    /**
     * Registers the finished video with MediaStore. Below API 29 the row gets the absolute path in
     * DATA, and from 29 on it gets RELATIVE_PATH Pictures/<app name>. The returned row Uri goes to
     * videoContentUri for sharing, and the file Uri goes to videoUri for playback. The method then
     * sets a video thumbnail on the clicked_image view and opens the popup.
     */
    public void exportMp4ToGallery(Context context, String filePath) {
        final ContentValues values = new ContentValues(2);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        if (android.os.Build.VERSION.SDK_INT < 29) values.put(MediaStore.Video.Media.DATA, filePath);
        else values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + getString(R.string.app_name));
        values.put(MediaStore.Video.Media.DISPLAY_NAME, new File(filePath).getName());
        videoContentUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // Also broadcasts a scan request for the file path so that the media scanner indexes it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
        videoUri = Uri.parse("file://" + filePath);
        File file = new File(filePath);
        videoUri = Uri.fromFile(file);
        // A frame from the video becomes the MINI_KIND thumbnail. The clicked_image button reopens
        // the popup for this video.
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        ImageView view = findViewById(R.id.clicked_image);
        view.setImageBitmap(thumb);
        displayImagePopup();
    }

    /**
     * Videos go to the same Pictures/<app name> folder as photos. This method only builds the path
     * and does not create the folder.
     */
    public File getAndroidMoviesFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
    }

    public String getVideoFilePath() {
        // Names the file VID_ plus a yyyyMM_dd-HHmmss timestamp formatted with the default locale,
        // as an .mp4.
        return getAndroidMoviesFolder().getAbsolutePath() + "/" + "VID_" + new SimpleDateFormat("yyyyMM_dd-HHmmss").format(new Date()) + ".mp4";
    }

    /**
     * result is the path of the saved photo. imageUri is set from it before the popup, because the
     * popup and the crop step both read imageUri.
     */
    @Override public void onSaved(final String result) {
        ImageView view = findViewById(R.id.clicked_image);
        imageUri = Uri.fromFile(new File(result));
        view.setImageURI(imageUri);
        displayImagePopup();
    }

    /**
     * Runs the export on the UI thread because it updates the thumbnail view and shows a dialog.
     */
    @Override public void onVidSaved() {
        final Activity activity = this;
        runOnUiThread(new Runnable() {
            @Override public void run() {
                exportMp4ToGallery(activity, cameraView.getOutputFile());
            }
        });
    }

    /**
     * The MediaStore row, in the video or the image table as the latest capture was, is looked up
     * by its stored path and deleted through the provider. If no
     * row matches, the file is deleted directly. Either way the thumbnail view is cleared.
     */
    public void deleteMedia(Context context, File file) {
        // The table is chosen by is_video, but the column names come from the Images class.
        String[] projection = new String[] { MediaStore.Images.Media._ID };
        // Match on the file path
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[] { file.getAbsolutePath() };
        ImageView view = findViewById(R.id.clicked_image);
        // Query for the ID of the media matching the file path
        Uri queryUri = is_video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        if (c.moveToFirst()) {
            // Found the ID; delete the item via the content provider
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(queryUri, id);
            contentResolver.delete(deleteUri, null, null);
            view.setImageURI(null);
        } else {
            // File not found in media store DB
            file.delete();
            view.setImageURI(null);
        }
        // The cursor is closed after either branch. No close happens if query or moveToFirst
        // throws first.
        c.close();
    }

    /**
     * A photo opens PhotoActivity. A video is offered to other apps by its gallery row's Uri,
     * and the activity stays open.
     */
    private void displaySharePopupImageClick(Uri file) {
        if (!is_video) {
            Intent in = new Intent(this, PhotoActivity.class);
            // Sent along with the post_type extra for PhotoActivity to read. This class finishes
            // after starting it.
            in.putExtra(ConstantValues.EXTRA_KEY_IMAGE_SOURCE, 2);
            in.putExtra("post_type", "common");
            in.setData(imageUri);
            startActivity(in);
            finish();
        } else {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("video/mp4");
            // The MediaStore row Uri is shared, and FLAG_GRANT_READ_URI_PERMISSION lets the
            // receiving app read it.
            send.putExtra(Intent.EXTRA_STREAM, file);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, getString(R.string.photo_share)));
        }
    }

    /**
     * For photos, hands the given Uri to PhotoActivity with the same extras as the click path and
     * finishes. When is_video is true this method does nothing.
     */
    private void displaySharePopupGallery(Uri file) {
        if (!is_video) {
            Intent in = new Intent(this, PhotoActivity.class);
            in.putExtra(ConstantValues.EXTRA_KEY_IMAGE_SOURCE, 2);
            in.putExtra("post_type", "common");
            in.setData(file);
            startActivity(in);
            finish();
        }
    }

    /**
     * The crop source is the path of imageUri, none before the first capture. The result goes to
     * a temp JPG and arrives in onActivityResult with request code 69. Without a source or a temp
     * file, the crop is abandoned silently.
     */
    private void call_crop(int a) {
        mSelectedFile = imageUri == null ? "" : imageUri.getPath();
        if (!TextUtils.isEmpty(mSelectedFile)) {
            // A null temp file abandons the crop without any message.
            File tmpFile = MyUntility.makeTempJPGFile();
            if (tmpFile == null) {
                return;
            }
            // Cleared so that the later crop result and the popup treat the media as a photo.
            is_video = false;
            strCropedFilePath = tmpFile.getAbsolutePath();
            Uri destUri = Uri.fromFile(tmpFile);
            strCropedFilePath = tmpFile.getAbsolutePath();
            // The crop result goes to destUri, and onActivityResult receives it under
            // UCrop.REQUEST_CROP.
            UCrop.of(Uri.fromFile(new File(mSelectedFile)), destUri).withAspectRatio(PROFILE_IMAGE_ASPECT_X, PROFILE_IMAGE_ASPECT_Y)
                    .withMaxResultSize(PROFILE_IMAGE_OUTPUT_X, PROFILE_IMAGE_OUTPUT_Y).start(this);
        }
    }

    /**
     * Opens the system picker for videos. The result arrives under
     * ConstantValues.VIDEO_REQUEST_GALLERY with is_gallery already set.
     */
    private void displayVideoGallery() {
        is_gallery = true;
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        i.setType("video/*");
        startActivityForResult(i, ConstantValues.VIDEO_REQUEST_GALLERY);
    }

    /**
     * Shows a bottom-sheet image picker without a camera tile and preselects the current imageUri.
     * A pick sets is_gallery and imageUri and goes straight to the crop step.
     */
    private void displayImageGallery() {
        new TedBottomPicker.Builder(CameraActivity.this).setOnImageSelectedListener(new TedBottomPicker.OnImageSelectedListener() {
            @Override public void onImageSelected(Uri uri) {
                is_gallery = true;
                imageUri = uri;
                call_crop(10);
            }
        }).setPeekHeight(1600).showTitle(true).setCompleteButtonText("Done").setPreviewMaxCount(500).setSelectedUri(imageUri).showCameraTile(false)
                .setTitle("Select Image").setEmptySelectionText("None Selected").create().show(getSupportFragmentManager());
    }

    /**
     * Handles a picked video, an image returned by the tattoo screen, a finished crop, and a crop
     * error. Each branch except the crop error requires RESULT_OK. The first two branches catch
     * exceptions, for example from missing result data, and log them instead of crashing.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == ConstantValues.VIDEO_REQUEST_GALLERY) {
            try {
                // Resolves the picked content Uri to a file path. The path is parsed back into
                // videoUri for the gallery share call.
                mSelectedFile = MyUntility.getRealPathFromURI(true, CameraActivity.this, data.getData());
                videoUri = Uri.parse(mSelectedFile);
                is_video = true;
                is_gallery = true;
                displaySharePopupGallery(videoUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == ConstantValues.REQUEST_VirtualTattoo) {
            try {
                // The tattoo screen returns an image Uri, which then goes through the crop step as
                // a click capture, since is_gallery is false.
                imageUri = data.getData();
                mSelectedFile = imageUri.getPath();
                is_gallery = false;
                is_video = false;
                call_crop(20);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The cropped file replaces imageUri, and is_gallery decides which share path opens
            // PhotoActivity.
            imageUri = UCrop.getOutput(data);
            if (!is_gallery) displaySharePopupImageClick(imageUri);
            else displaySharePopupGallery(imageUri);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Shows the crop error's text in a toast.
            Toast.makeText(this, String.valueOf(UCrop.getError(data)), Toast.LENGTH_SHORT).show();
        }
    }

    void goToFace() {
        startActivity(new Intent(this, FaceActivity.class));
    }

    /**
     * Path of the latest photo or video capture, set before the engine writes it. Delete in the
     * popup uses it.
     */
    String outputPath = "";
    /**
     * File Uri of the latest recording, used by the popup's VideoView.
     */
    Uri videoUri;
    // The gallery row of the last video, which Save and Share hands to other apps.
    Uri videoContentUri;
    /**
     * Opens the tattoo screen and tells it whether the back camera is active. Its image result
     * comes back under REQUEST_VirtualTattoo.
     */
    private void displayVirtualTatto() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("IS_BACK_CAMERA_ACTIVE", !isfront);
        startActivityForResult(intent, ConstantValues.REQUEST_VirtualTattoo);
    }
}
