/*
 * Decides whether the splash stays visible.
 */
package com.PriteDex;

import android.os.SystemClock;

import ui.splash.KeepCondition;

public final class SplashWaitCondition implements KeepCondition {
  public final SplashScreen splash;

  public final long deadline;

  public SplashWaitCondition(SplashScreen splash,long deadline){
    this.splash = splash;
    this.deadline = deadline;
  }

  @Override
  public final boolean shouldKeep() {
    // Keeps it only while the flag holds and before the deadline, so an uncleared flag cannot hold
    // it forever. The deadline uses uptimeMillis.
    return this.splash.keepSplash && SystemClock.uptimeMillis() < this.deadline;
  }
}
