/*
 * Forwards a click on one option row to the share studio's OptionListener, passing the row
 * position fixed when this listener was built.
 */
package app.quran.ui;

import android.view.View;

import com.Garvalix.QuranShareStudio;

public final class ItemClickListener implements View.OnClickListener {
   public final int position;
   public final QuranShareStudio.OptionListener owner;

   public ItemClickListener(QuranShareStudio.OptionListener owner, int position) {
      this.owner = owner;
      this.position = position;
   }

   public final void onClick(View view) {
      int[] ids = QuranShareStudio.BG_NAME_IDS;
      this.owner.onOptionSelected(this.position);
   }
}
