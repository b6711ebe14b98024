/*
 * Runnable that finishes a share-studio save. It clears the studio's saving flag, then shows a
 * short toast with either the saved message or the failed message, chosen by the saved flag.
 */
package app.quran.ui;

import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranShareStudio;

public final class ShareSaveNotifier implements Runnable {
    public final QuranShareStudio share;
    public final boolean saved;

    @Override
    public final void run() {
        QuranShareStudio share = this.share;
        share.saving = false;
        Toast.makeText(share,
            share.getString(saved ? R.string.quran_share_saved : R.string.quran_share_save_failed), Toast.LENGTH_SHORT)
            .show();
    }

    public ShareSaveNotifier(QuranShareStudio share, boolean saved) {
        this.share = share;
        this.saved = saved;
    }
}
