package dramerex;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.net.Uri;

import app.backup.BackupFiles;
import app.quran.ui.BackgroundTask;
import app.settings2.ImportExportPage;
import com.DortaZa.DVerseArabicWidget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * kind picks the action and the three values must be the types that case casts to. Kind 1 (a
 * messaging intent) is not handled here.
 */
public final class AsyncWorkRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public AsyncWorkRunnable(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                Context context = (Context) first;
                int[] appWidgetIds = (int[]) second;
                AppWidgetManager appWidgetManager = (AppWidgetManager) third;
                for (int appWidgetId : appWidgetIds) {
                    DVerseArabicWidget.updateWidget(context, appWidgetManager, appWidgetId);
                }
                break;
            }
            case 4: {
                // A picked backup is copied into the files folder, where BackupFiles lists it,
                // then read like any listed backup. A failed copy leaves no file, which the read
                // shows as an unreadable backup.
                Context context = (Context) first;
                ImportExportPage page = (ImportExportPage) second;
                File file = new File(context.getFilesDir(), "picked_backup.iapp");
                try (InputStream in = context.getContentResolver().openInputStream((Uri) third);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
                } catch (Exception e) {
                    e.printStackTrace();
                    file.delete();
                }
                new BackgroundTask(2, page, new BackupFiles.BackupFile(file)).run();
                break;
            }
            default:
                break;
        }
    }
}
