/*
 * Records each foreground stretch of the screen as a session and tracks whether the activity is
 * still alive. onResume stamps the start time, and onPause takes the time since then and stores it
 * through Utils.createSessionBeanAndInsert as a DEFAULT session. onCreate registers the activity
 * as its own lifecycle observer, so the annotated methods set the running flag to true on start
 * and false on destroy.
 */
package com.ixtatia.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.ixtatia.common.appdb.entities.session.SessionType;
import com.ixtatia.common.appdb.utils.Utils;

public abstract class BaseActivity extends AppCompatActivity implements LifecycleObserver {
  /**
   * Holds -1 until the first onResume; the lifecycle always runs onResume before onPause.
   */
  private long sessionStartMillis = -1;
  private boolean isActivityRunning;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getLifecycle().addObserver(this);
  }

  @Override protected void onResume() {
    super.onResume();
    sessionStartMillis = System.currentTimeMillis();
  }

  @Override protected void onPause() {
    super.onPause();

    long sessionEndMillis = System.currentTimeMillis();
    long duration = sessionEndMillis - sessionStartMillis;
    long durationInSec = duration / 1000;
    Utils.createSessionBeanAndInsert(this, null, sessionStartMillis, System.currentTimeMillis(),
        duration, SessionType.DEFAULT);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START) private void startingActivity() {
    isActivityRunning = true;
  }

  /**
   * The flag stays true after onStop; only destroy clears it.
   */
  public boolean isRunning() {
    return isActivityRunning;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY) private void destroyingActivity() {
    isActivityRunning = false;
  }

  @Override public void onPointerCaptureChanged(boolean hasCapture) {
  }
}
