package app.quran.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;
import com.Garvalix.QuranTagsDialog;

/**
 * Opens the upgrade screen from the application context of the tag dialog or surah screen. The prompt is then
 * cancelled whichever button was pressed.
 */
public final class UpgradeClickListener implements DialogInterface.OnClickListener {
   public final android.app.Activity addTag;

   public UpgradeClickListener(android.app.Activity addTag) {
      this.addTag = addTag;
   }

   public final void onClick(DialogInterface dialog, int whichButton) {
      Intent upgradeScreen = new Intent(this.addTag.getApplicationContext(), UpgradeInAppActivity.class);
      this.addTag.startActivity(upgradeScreen);
      dialog.cancel();
   }
}
