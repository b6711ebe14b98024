/*
 * Dialog click handler that, whatever button was pressed, opens the Recitations screen with the
 * shared static QuranSurahDetail.suraId as the "suraid" extra, then cancels the dialog.
 */
package app.quran.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.Garvalix.QuranSurahDetail;
import com.Garvalix.Recitations;

public final class ShareClickListener implements DialogInterface.OnClickListener {

    public final QuranSurahDetail detail;

    public ShareClickListener(QuranSurahDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(detail.getApplicationContext(), Recitations.class);
        System.out.println("SHARING >>>>> " + QuranSurahDetail.suraId);
        // The id is read at click time from the static field, not captured at construction.
        i.putExtra("suraid",QuranSurahDetail.suraId);
        detail.startActivity(i);
        dialog.cancel();
    }
}
