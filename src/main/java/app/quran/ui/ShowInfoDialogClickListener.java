/*
 * Dialog button handler that turns the Quran info prompt off, shows the strtapnote string as an
 * alert on the detail screen, then dismisses the dialog.
 */
package app.quran.ui;

import android.content.DialogInterface;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSurahDetail;

import app.settings.AppPrefs;

public final class ShowInfoDialogClickListener implements DialogInterface.OnClickListener {
  public final QuranSurahDetail detail;
  
  public ShowInfoDialogClickListener(QuranSurahDetail _detail) {
    this.detail=_detail;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int n) {
    // Stores false under showQuranInfo so that later reads of this preference see it as off.
    AppPrefs.putBoolean("showQuranInfo", Boolean.FALSE);
    this.detail.showAlert(this.detail.getResources().getString(R.string.strtapnote));
    dialog.dismiss();
  }
}
