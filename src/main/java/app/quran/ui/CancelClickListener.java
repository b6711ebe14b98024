/*
 * Cancels the wheel dialog held by the given QuranSurahDetail on click; that dialog field must be
 * non-null when the view is tapped.
 */
package app.quran.ui;

import android.view.View;

import com.Garvalix.QuranSurahDetail;

public final class CancelClickListener implements View.OnClickListener {
   public final QuranSurahDetail detail;

   public CancelClickListener(QuranSurahDetail detail) {
      this.detail = detail;
   }

   @Override
   public final void onClick(View view) {
      this.detail.wheelDialog.cancel();
   }
}
