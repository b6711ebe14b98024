package app.quran.ui;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.Toast;

import androidx.webkit.WebViewCompat;

import com.ZalreLia.v2.NamePagerActivity;
import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.HajjGuideView;
import com.Garvalix.QuranShareStudio;
import com.Mirefen.v2.ZakatChoicesActivity;
import com.Mirefen.v2.ZakatHomeActivity;
import com.Mirefen.v2.ZakatState;
import com.Mirefen.v2.ZakatStepsActivity;
import com.utils.widgets.MyDayWidget;

import java.util.ArrayDeque;
import java.util.concurrent.RejectedExecutionException;

import org.chromium.net.impl.i_2;

import app.names.ui.NameShareTask;
import storage.SchemaUpgrade;
import app.settings2.SettingsPanel;
import zakat.ui.ZakatPrefs;

/**
 * Runs one of several small tasks chosen by taskType. The cast in each case expects a matching
 * target type, or it throws ClassCastException. Any taskType above 10 falls to the default case,
 * which expects a NameShareTask.
 */
public final class TaskRunnable2 implements Runnable
{
    public final Object target;
    public final int taskType;

    @Override
    public final void run()
    {
        switch (taskType) {
            case 0:
                QuranShareStudio quranShareStudio = (QuranShareStudio) target;
                int[] bgIds = QuranShareStudio.BG_NAME_IDS;
                // Does nothing while the studio is busy. Otherwise cachedBg is reset to -1 before
                // applyBackground runs, and the preview is refreshed only after the new background
                // is in place.
                if (!quranShareStudio.isBusy())
                {
                    quranShareStudio.cachedBg = -1;
                    quranShareStudio.applyBackground();
                    quranShareStudio.refreshPreview();
                }
                return;
            case 1:
                WebViewCompat.WebViewStartUpCallback webViewStartUpCallback = (WebViewCompat.WebViewStartUpCallback) target;
                Uri uri = WebViewCompat.a;
                webViewStartUpCallback.onSuccess(new WebViewCompat.b_2());
                return;
            case 2:
                MyDayWidget.updateWidgets((Context) target);
                return;
            case 3:
                ((HajjGuideView) target).updateProgress();
                return;
            case 4:
                ZakatHomeActivity zakatHomeActivity = (ZakatHomeActivity) target;
                int i = ZakatHomeActivity.defaultValue;
                zakatHomeActivity.getClass();
                ZakatState zakatState = new ZakatState();
                zakatState.currency = ZakatPrefs.getSavedCurrency(zakatHomeActivity);
                Intent intent = new Intent(zakatHomeActivity, ZakatChoicesActivity.class);
                intent.putExtra("zv2_form", zakatState);
                zakatHomeActivity.startActivity(intent);
                return;
            case 5:
                ZakatStepsActivity zakatStepsActivity = (ZakatStepsActivity) target;
                zakatStepsActivity.form.rounding = 0;
                zakatStepsActivity.showStep();
                return;
            case 6:
                SQLiteDatabase db = ((SchemaUpgrade) target).db;
                // CREATE TABLE here has no IF NOT EXISTS, so running this case twice on one
                // database throws SQLException. Both indexes lead with uid to match the table's
                // key.
                db.execSQL("CREATE TABLE document_overlays (uid TEXT, collection_path TEXT, document_id TEXT, collection_group TEXT, largest_batch_id INTEGER, overlay_mutation BLOB, PRIMARY KEY (uid, collection_path, document_id))");
                db.execSQL("CREATE INDEX batch_id_overlay ON document_overlays (uid, largest_batch_id)");
                db.execSQL("CREATE INDEX collection_group_overlay ON document_overlays (uid, collection_group)");
                return;
            case 7:
                ((SettingsPanel) target).showSection(0);
                return;
            case 8:
                ((org.chromium.net.impl.h_2) target).h++;
                return;
            case 9:
                i_2.d_2 executor = (i_2.d_2) target;
                ArrayDeque<Runnable> queue = executor.d;
                Runnable runnable;
                // The flag e means "a drainer is active". It is read and set under the queue's
                // lock, so at most one thread runs queued tasks at a time and later callers return
                // at once.
                synchronized (queue)
                {
                    if (executor.e)
                    {
                        return;
                    }
                    runnable = executor.d.pollFirst();
                    executor.e = runnable != null;
                }
                // Drain the queue; on failure release the flag and reschedule before rethrowing
                while (runnable != null)
                {
                    try
                    {
                        runnable.run();
                    }
                    catch (Throwable t)
                    {
                        // The rejection is swallowed so that the task's own throwable is what
                        // reaches the caller.
                        synchronized (executor.d)
                        {
                            executor.e = false;
                            try
                            {
                                executor.b.execute(executor.c);
                            }
                            catch (RejectedExecutionException ignored)
                            {
                            }
                        }
                        throw t;
                    }
                    // The poll and the flag update share one lock. A producer therefore sees e
                    // cleared only after this drainer has found the queue empty.
                    synchronized (executor.d)
                    {
                        runnable = executor.d.pollFirst();
                        executor.e = runnable != null;
                    }
                }
                return;
            case 10:
                NamePagerActivity namePagerActivity = (NamePagerActivity) target;
                int i2 = NamePagerActivity.startIndex;
                // Passing 0, 0 right after finish() suppresses the exit animation.
                namePagerActivity.finish();
                namePagerActivity.overridePendingTransition(0, 0);
                return;
            default:
                NameShareTask nameShareTask = (NameShareTask) target;
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(nameShareTask.context, R.string.ads_failed_to_show, 0).show();
                return;
        }
    }
    public TaskRunnable2(Object obj, int i) {
        this.taskType = i;
        this.target = obj;
    }
}
