/*
 * Reports the outcome of a card save: run clears the activity's saveInProgress flag first, then
 * shows a short toast with the saved or failed message.
 */
package app.cards3;

import android.widget.Toast;

import com.Solnodex.v2.CardStudioActivity;
import com.SydaTro.IslamicCalFree.R;

public final class SaveResultToast implements Runnable {
    public final boolean saved;
    public final CardStudioActivity activity;

    public SaveResultToast(CardStudioActivity activity, boolean saved) {
        this.activity = activity;
        this.saved = saved;
    }

    @Override
    public final void run() {
        activity.saveInProgress = false;
        Toast.makeText(activity, activity.getString(saved ? R.string.quran_share_saved : R.string.quran_share_save_failed), Toast.LENGTH_SHORT).show();
    }
}
