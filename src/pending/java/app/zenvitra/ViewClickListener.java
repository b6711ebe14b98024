package app.zenvitra;

import android.view.View;

import com.google.android.libraries.places.internal.ge_2;

import java.util.Objects;

/** A {@link View.OnClickListener} that posts work for the helper's anchor view to the UI thread. */
public final class ViewClickListener implements View.OnClickListener {

  public final ActivityWindowHelper helper;

  public ViewClickListener(ActivityWindowHelper helper) {
    this.helper = Objects.requireNonNull(helper);
  }

  @Override
  public void onClick(View v) {
    View anchorView = helper.anchorView;
    // The anchor stays null until assigned, so clicks are ignored until then.
    if (anchorView == null) {
      return;
    }

    // The anchor is captured at click time, so a later change to helper.anchorView does not affect
    // work that is already posted.
    helper.activity.runOnUiThread(
        new ge_2(3, helper, anchorView));
  }
}
