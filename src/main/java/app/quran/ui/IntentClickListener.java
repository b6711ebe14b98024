/*
 * Reopens the last-read position: on click it asks LastRead for an intent built from the
 * fragment's host activity and starts it, doing nothing when there is no activity or no intent and
 * swallowing any exception.
 */
package app.quran.ui;

import android.content.Intent;
import android.view.View;

public final class IntentClickListener implements View.OnClickListener {

   public final SurahListFragment host;

   public IntentClickListener(SurahListFragment host) {
      this.host = host;
   }

   public final void onClick(View view) {

      try {
         if (this.host.getHostActivity() != null) {
            Intent intent = LastRead.getLastReadIntent(this.host.getHostActivity());
            if (intent != null) {
               this.host.startActivity(intent);
            }
         }
      } catch (Exception ignored) {
      }
   }
}
