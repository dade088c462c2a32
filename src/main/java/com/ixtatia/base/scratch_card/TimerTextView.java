/*
 * Counts down to an epoch end time and shows the remaining time as HH:MM:SS, refreshing once a
 * second. Both setters cancel any running countdown before starting a new CountDownTimer, so only
 * one timer writes to the view, and onDetachedFromWindow cancels it when the view goes away. The
 * tick code reuses one StringBuilder and remembers the last text in previousText, so it calls
 * setText only when the string changes. The scratch card variant also updates sibling views on
 * each tick and when the countdown ends.
 */
package com.ixtatia.base.scratch_card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixtatia.base.R;
import com.ixtatia.common.utils.CommonUtils;

public class TimerTextView extends AppCompatTextView {

  private StringBuilder stringBuilder;
  private CountDownTimer timer;
  private Handler handler;
  private String previousText = "";
  private Boolean isHeading = false;

  public TimerTextView(Context context) {
    super(context);
  }

  public TimerTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }

  /** A view leaves its window when its screen is destroyed; the countdown stops with it. */
  @Override protected void onDetachedFromWindow() {
    if (timer != null) timer.cancel();
    super.onDetachedFromWindow();
  }

  /**
   * offerEndTimeMillis is an epoch time, not a duration; a time already past gives a
   * non-positive countdown.
   */
  public void setTimer(long offerEndTimeMillis, boolean isHeading) {
    this.isHeading = isHeading;
    if (timer != null) timer.cancel();
    if (handler == null) handler = new Handler(Looper.getMainLooper());

    timer = new CountDownTimer((offerEndTimeMillis - System.currentTimeMillis()), 1000) {
      public void onTick(long millisUntilFinished) {
        if (stringBuilder == null) {
          stringBuilder = new StringBuilder();
        } else {
          stringBuilder.setLength(0);
        }
        // When the isHeading parameter is true, the localized end_in label and ": " come before
        // the time.
        if (isHeading) {
          stringBuilder.append(CommonUtils.getLocalizedSpanned(getContext(), R.string.end_in) + ": ");
        }
        // Hours do not wrap at 24: 3,723,000 ms gives 01:02:03, and 90,000,000 ms gives 25:00:00.
        stringBuilder.append(String.format("%02d", millisUntilFinished / 3600000));
        stringBuilder.append(":");
        stringBuilder.append(String.format("%02d", (millisUntilFinished / 60000) % 60));
        stringBuilder.append(":");
        stringBuilder.append(String.format("%02d", (millisUntilFinished / 1000) % 60));

        String textToDisplay = stringBuilder.toString();
        // previousText is shared by both setters, so an identical string is skipped even after
        // switching from one setter to the other.
        if (!textToDisplay.equals(previousText)) {
          previousText = textToDisplay;
          setText(textToDisplay);
        }
      }

      public void onFinish() {
        setText(CommonUtils.getLocalizedString(getContext(), R.string.time_up));
      }
    }.start();
  }

  public void setTimerForScratchCard(long offerEndTimeMillis, boolean isHeading, TextView timeLeft,
      TextView txtOfferPrice, TextView txtOfferText, String offerValidityText) {
    this.isHeading = isHeading;
    if (timer != null) timer.cancel();
    if (handler == null) handler = new Handler(Looper.getMainLooper());

    timer = new CountDownTimer((offerEndTimeMillis - System.currentTimeMillis()), 1000) {
      public void onTick(long millisUntilFinished) {
        if (stringBuilder == null) {
          stringBuilder = new StringBuilder();
        } else {
          stringBuilder.setLength(0);
        }
        stringBuilder.append(String.format("%02d", millisUntilFinished / 3600000));
        stringBuilder.append(":");
        stringBuilder.append(String.format("%02d", (millisUntilFinished / 60000) % 60));
        stringBuilder.append(":");
        stringBuilder.append(String.format("%02d", (millisUntilFinished / 1000) % 60));

        String textToDisplay = stringBuilder.toString();
        if (!textToDisplay.equals(previousText)) {
          previousText = textToDisplay;
          setText(textToDisplay);
        }

        // This runs on every tick, so the timeLeft text and the bold price are reapplied each
        // second; either view may be null.
        if (timeLeft != null && offerValidityText != null) {
          timeLeft.setText(offerValidityText);
        }
        if (txtOfferPrice != null) {
          // Passing the current typeface keeps its family and only adds bold.
          txtOfferPrice.setTypeface(txtOfferPrice.getTypeface(), Typeface.BOLD);
        }
      }

      public void onFinish() {
        // Unlike setTimer, the end here shows zeros and puts the expiry message in timeLeft.
        setText("00:00:00");

        if (timeLeft != null) {
          timeLeft.setText(CommonUtils.getLocalizedString(getContext(), R.string.validity_offer_expire));
        }
        if (txtOfferPrice != null) {
          txtOfferPrice.setTypeface(txtOfferPrice.getTypeface(), Typeface.BOLD);
        }
      }
    }.start();
  }
}
