/*
 * Deferred action chosen by kind. For kind 0, the payload is a QuranOptionsSheet: its sheet is
 * dismissed, then the reciters screen is opened for a result.
 */
package app.quran.ui;

import android.content.Intent;

import com.Garvalix.QuranOptionsSheet;
import com.Garvalix.QuranRecitersActivity;

public final class ReciterPickRunnable implements java.lang.Runnable {
    public final int kind;
    public final Object payload;

    public ReciterPickRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        // Any other kind does nothing. Kind 0 with a payload of another type fails the cast.
        if (kind == 0) {
            QuranOptionsSheet optionsSheet = (QuranOptionsSheet) payload;
            optionsSheet.sheet.dismiss();
            // The activity gets request code 200 back in onActivityResult.
            optionsSheet.activity.startActivityForResult(new Intent(optionsSheet.activity, QuranRecitersActivity.class), 200);
        }
    }
}
