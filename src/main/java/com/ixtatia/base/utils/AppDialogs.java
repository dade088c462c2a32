/*
 * Shows the app's standard alert dialogs with localized titles, messages and button labels.
 * Instance methods, reached through a lazily created singleton, build retry and no-internet
 * dialogs on top of displayAlert and displayAlertDialog. Two static helpers show single-button
 * alerts. Every path that shows a dialog first asks AppUtils.isActivityContextValid, so a dialog
 * appears only for a live AppCompatActivity and is skipped without notice for any other context.
 */
package com.ixtatia.base.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixtatia.base.R;
import com.ixtatia.common.utils.CommonUtils;

public class AppDialogs {

    private static AppDialogs instance;

    private AppDialogs() {

    }

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static AppDialogs getInstance() {
        if (instance == null)
            instance = new AppDialogs();
        return instance;
    }

    public void displayNoInternetDialog(Context context) {
        if (context != null) {
            displayAlert(context, CommonUtils.getLocalizedString(context, R.string.no_internet_title), CommonUtils.getLocalizedString(context, R.string.no_internet_message));
        }
    }

    public void displayRetryDialog(Context context, AlertDialogClickListener alertDialogClickListener, boolean isCancelable) {
        // Delegates with the localized something_went_wrong text as the message and retry and
        // cancel as the button labels.
        displayRetryDialogWithMessage(context, CommonUtils.getLocalizedString(context, R.string.something_went_wrong), alertDialogClickListener, isCancelable);
    }

    public void displayRetryDialogWithMessage(Context context, String errorMessage, AlertDialogClickListener alertDialogClickListener, boolean isCancelable) {
        if (context != null) {
            displayAlertDialog(context, CommonUtils.getLocalizedString(context, R.string.error), errorMessage, CommonUtils.getLocalizedString(context, R.string.retry), CommonUtils.getLocalizedString(context, R.string.cancel), alertDialogClickListener, isCancelable);
        }
    }


    public static void displayAlert(Context context, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(true);
        // The alert can be cancelled, and its OK button cancels it.
        builder.setPositiveButton(CommonUtils.getLocalizedSpanned(context, R.string.ok), (dialog, id) -> dialog.cancel());

        // The builder is made first, but show is skipped when the context is not a live
        // AppCompatActivity.
        if (!AppUtils.isActivityContextValid(context)) {
            return;
        }
        builder.show();
    }

    public static void displayAlertWithPositiveListener(Context context, String title, String msg, DialogInterface.OnClickListener onClickListener) {
        if (!AppUtils.isActivityContextValid(context)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(true);
        // The caller's listener receives the OK click in place of a plain cancel.
        builder.setPositiveButton(CommonUtils.getLocalizedSpanned(context, R.string.ok), onClickListener);
        builder.show();
    }


    public void displayAlertDialog(Context context, String title, String msg, String posStr, String negStr, AlertDialogClickListener alertDialogClickListener, boolean isCancelable) {
        if (context != null) {
            if (!AppUtils.isActivityContextValid(context)) {
                return;
            }
            // Uses the support-library builder, while the two static helpers use the platform one.
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(msg);
            // A present listener is called before dismiss; with a null listener, either button
            // only closes the dialog.
            builder.setPositiveButton(posStr, (dialog, which) -> {
                if (alertDialogClickListener == null)
                    dialog.dismiss();
                else {
                    alertDialogClickListener.onPositiveBtnClick();
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton(negStr, (dialog, which) -> {
                if (alertDialogClickListener == null)
                    dialog.dismiss();
                else {
                    alertDialogClickListener.onNegativeBtnClick();
                    dialog.dismiss();
                }
            });
            // With isCancelable false, a back press does not close the dialog, so the user must
            // use the buttons.
            builder.setCancelable(isCancelable);
            builder.show();
        }
    }

    /**
     * Receives the positive and negative button clicks from displayAlertDialog.
     */
    public interface AlertDialogClickListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }

}
