package app.settings2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.EventsView;

/** Listener used to start an inapp upgrade. */
public final class UpgradeClickListener implements View.OnClickListener {

  public final EventsView eventsView;

  /** Constructs an instance with the given activity. */
  public UpgradeClickListener(EventsView activity) {
    eventsView = activity;
  }

  @Override
  public void onClick(View v) {
    // The activity itself serves as the start context, while the intent is built with the
    // application context; both resolve the same target class.
    Context context = eventsView;
    Context appContext = context.getApplicationContext();
    context.startActivity(new Intent(appContext, UpgradeInAppActivity.class));
  }
}
