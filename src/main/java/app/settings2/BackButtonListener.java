package app.settings2;

import android.view.View;

import com.PriteDex.PrayersTime;

/** Listener that calls onBackPressed on PrayersTime when its back button is clicked */
public final class BackButtonListener implements View.OnClickListener {

  public final PrayersTime prayersTime;

  public BackButtonListener(PrayersTime prayersTime) {
    this.prayersTime = prayersTime;
  }

  /**
   * Behaves exactly like the system back key on PrayersTime.
   */
  public void onClick(View paramView) {
    prayersTime.onBackPressed();
  }
}
