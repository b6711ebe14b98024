/*
 * Receives the outcome of the save started in AccountSheet.savePassword and runs the shared
 * completion runnable on both paths, logging an event only on success.
 */
package app.account;

import android.app.Activity;

import app.ramadan.listeners.MultiActionRunnable;

// Result of the password save request; continues on both success and failure.
public final class PasswordSaveCallback implements a1.l_2 {
  public final Activity activity;
  public final MultiActionRunnable done;

  public PasswordSaveCallback(Activity activity, MultiActionRunnable done) {
    this.activity = activity;
    this.done = done;
  }

  @Override
  public final void a(Object error) {
    done.run();
  }

  @Override
  public final void onResult(Object result) {
    AccountUtils.logEvent(activity, "AND_Account_Email_PwSaved");
    done.run();
  }
}
