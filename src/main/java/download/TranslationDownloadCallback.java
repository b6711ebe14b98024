package download;

import android.app.Activity;

import app.names.ui.FavoriteStore;
import com.Garvalix.DownloadSheet;
import com.Garvalix.TranslationUtils;

/**
 * Ends a translation download started from the translation picker: once the table is in, the
 * translation is selected and the waiting action runs, as for one already installed. A failed
 * download, or a screen already closing, runs nothing.
 */
public final class TranslationDownloadCallback implements DownloadSheet.DownloadResultListener {
    public final Activity activity;
    public final TranslationUtils.TranslationInfo info;
    public final Runnable onReady;

    public TranslationDownloadCallback(Activity activity, TranslationUtils.TranslationInfo info, Runnable onReady) {
        this.activity = activity;
        this.info = info;
        this.onReady = onReady;
    }

    @Override
    public void onResult(boolean success) {
        if (!success || activity.isFinishing()) return;
        FavoriteStore.selectTranslation(activity, info.tableId);
        onReady.run();
    }
}
