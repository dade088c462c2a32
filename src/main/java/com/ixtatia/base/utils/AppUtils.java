/*
 * Static helpers shared by screens: connectivity and activity-state checks, a looping rotation
 * animation, handling of failed Retrofit responses, logout, opening links, and caching remote
 * icons as local PNG files. Error handling splits by HTTP code: 500 shows a toast, 401 logs out,
 * and any other code is parsed as an ErrorModel. Per-field messages from that model are shown
 * through MsgUtils.msgMap resource ids or as the server sent them. Icon caching builds each file
 * path the same way as makeFileForcheckLocalIcon, so that method can find icons saved earlier.
 */
package com.ixtatia.base.utils;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixtatia.base.R;
import com.ixtatia.common.models.ErrorModel;
import com.ixtatia.common.utils.AppConstants;
import com.ixtatia.common.utils.CommonUtils;
import com.ixtatia.common.utils.LocalDB;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.Nullable;

import retrofit2.Response;

public class AppUtils {

  public static boolean isNetworkAvailable(Context context) {
    if (context == null) return false;
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
    // isConnectedOrConnecting also counts a link that is still being set up as available.
    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
  }

  public static boolean isActivityContextValid(Context context) {
    //noinspection SimplifiableIfStatement
    if (context == null) {
      return false;
    }
    // Only an AppCompatActivity that is not DESTROYED passes; an Application or service context,
    // or a plain Activity, returns false.
    return context instanceof AppCompatActivity &&
        ((AppCompatActivity) context).getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
  }

  public static void handRotationAnimate(View view) {
    if (view == null) return;
    // Pivots at the view's bottom-right corner (relative 1,1) and swings from 0 to 60 degrees over
    // 800 ms, then back, without end.
    RotateAnimation rotateAnim = new RotateAnimation(0, 60, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
    rotateAnim.setDuration(800);
    rotateAnim.setRepeatMode(Animation.REVERSE);
    rotateAnim.setRepeatCount(Animation.INFINITE);
    view.setAnimation(rotateAnim);
    rotateAnim.start();
  }

  public static void handleApiCallFailure(Context context, Throwable t) {
    if (context != null) {
      // The throwable is not inspected; every failure shows the same localized toast.
      Toast.makeText(context, CommonUtils.getLocalizedString(context, R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }
  }

  public static void handleResponseBodyNull(Context context) {
    if (context != null) {
      Toast.makeText(context, CommonUtils.getLocalizedString(context, R.string.no_response_body), Toast.LENGTH_SHORT).show();
    }
  }

  public static void handleErrorBody(Context context, Response<ResponseBody> response) {
    if (context != null) {
      // A 401 clears local login data through logout without showing a toast; any code other than
      // 500 and 401 goes to the ErrorModel parser.
      switch (response.code()) {
        case 500:
          Toast.makeText(context, CommonUtils.getLocalizedString(context, R.string.server_error), Toast.LENGTH_SHORT).show();

          break;
        case 401:
          logout(context);
          break;
        default:
          parseAsErrorModel(context, response);
      }
    }
  }

  private static void parseAsErrorModel(Context context, Response<ResponseBody> response) {
    try {
      // The OkHttp error body is a one-shot stream, so reading it here leaves nothing for
      // getErrorMsg on the same response; a null error body throws and is caught below.
      String errorBody = response.errorBody().string();
      ErrorModel errorModel = new Gson().fromJson(errorBody, ErrorModel.class);
      // A null model, or one reporting status 200, shows nothing; a model whose data is present
      // but valid also shows nothing.
      if (errorModel == null || errorModel.getHttpStatus() == 200) {
      } else if (errorModel != null && errorModel.getData() != null && !errorModel.getData().isValid()) {

        HashMap<String, String> messages = errorModel.getData().getMessages();
        // Shows one toast per invalid field; a field name registered in msgMap gets its localized
        // resource text, otherwise the server's own message is shown.
        for (String field : messages.keySet()) {
          if (MsgUtils.msgMap.containsKey(field)) {
            Toast
                .makeText(context, CommonUtils.getLocalizedString(context, MsgUtils.msgMap.get(field)),
                    Toast.LENGTH_SHORT)
                .show();
          } else {
            Toast.makeText(context, messages.get(field), Toast.LENGTH_SHORT).show();
          }
        }
      } else if (errorModel != null && errorModel.getData() == null) {
        // With no data block, only the top-level message is shown, as a long toast.
        if (errorModel != null && errorModel.getMessage() != null) {
          Toast.makeText(context, errorModel.getMessage(), Toast.LENGTH_LONG).show();
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static String getErrorMsg(Context context, Response<ResponseBody> response) {
    String errorMsg = "";
    try {
      String errorBody = response.errorBody().string();
      ErrorModel errorModel = new Gson().fromJson(errorBody, ErrorModel.class);
      // Returns an empty string unless the body carries invalid field data.
      if (errorModel == null || errorModel.getHttpStatus() == 200) {
      } else if (errorModel != null && errorModel.getData() != null && !errorModel.getData().isValid()) {

        HashMap<String, String> messages = errorModel.getData().getMessages();
        // Takes the first entry in HashMap iteration order, which need not match the order the
        // server sent.
        for (String field : messages.keySet()) {
          errorMsg = messages.get(field);
          break;
        }

      } else if (errorModel.getHttpStatus() == 500 && !TextUtils.isEmpty(errorModel.getMessage())
          && errorModel.getMessage().equalsIgnoreCase("Invalid JWT Token") && context != null) {
        TextUtils.isEmpty(LocalDB.INSTANCE.getAuthToken(context));
      }
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return errorMsg;
  }

  public static void logout(Context context) {
    try {
      // Resets the guest flag before clearing stored data; if the first step throws, the exception
      // is printed and the clear is skipped.
      LocalDB.INSTANCE.setIsGuestLogin(context, false);
      LocalDB.INSTANCE.clearDatabase(context);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void openGenericIntent(Context context, String url) {
    if (context == null || TextUtils.isEmpty(url)) {
      return;
    }
    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the chooser.
    Intent chooserIntent = Intent.createChooser(viewIntent, "select app");
    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(chooserIntent);
  }

  public static File makeFileForcheckLocalIcon(Context context, String url) {
    // Keeps only the text after the last slash and adds the prefix c91_, so a/b/icon.png becomes
    // c91_icon.png; a url without a slash is used whole.
    String filename = "c91_" + url.substring(url.lastIndexOf("/") + 1);
    File mFolder = null;
    // On KitKat and later the folder is in the app-specific external Downloads directory; on older
    // versions it is under the external storage root.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      mFolder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), AppConstants.STORAGE_NAME.ICONS);
    } else {
      mFolder = new File(Environment.getExternalStorageDirectory(), AppConstants.STORAGE_NAME.ICONS);
    }

    if (!mFolder.exists()) mFolder.mkdirs();
    File imageFile = new File(mFolder, filename);
    // Only the folder is created; the returned file may not exist yet.
    return imageFile;
  }

  public static void storeIconsThroughGlide(Context context, String url, ImageView view) {
    /*create a file to write bitmap data*/
    if (context == null || url == null || view == null) return;

    // Disk caching is off and the placeholder shows while the image loads; the center-cropped
    // bitmap is both displayed and saved.
    Glide.with(context).asBitmap().load(url).transition(new BitmapTransitionOptions().crossFade()).apply(
        new RequestOptions().skipMemoryCache(false).placeholder(R.drawable.placeholder_img).diskCacheStrategy(
            DiskCacheStrategy.NONE).transform(new CenterCrop())).into(new SimpleTarget<Bitmap>() {
      @Override public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        view.setImageBitmap(resource);

        // Uses the same name and folder rules as makeFileForcheckLocalIcon, so the saved PNG is
        // the file that method returns.
        String filename = "c91_" + url.substring(url.lastIndexOf("/") + 1);
        File mFolder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          mFolder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), AppConstants.STORAGE_NAME.ICONS);
        } else {
          mFolder = new File(Environment.getExternalStorageDirectory(), AppConstants.STORAGE_NAME.ICONS);
        }

        if (!mFolder.exists()) mFolder.mkdirs();
        try {
          // Create new file
          FileOutputStream out = new FileOutputStream(mFolder + "/" + filename);
          // PNG is lossless, so the quality value of 100 has no effect.
          resource.compress(Bitmap.CompressFormat.PNG, 100, out);
          out.close();
        } catch (IOException e) {
          e.printStackTrace();
        } catch (Exception e) {
          e.getMessage();
        }
      }

      @Override public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
      }
    });
  }
}
