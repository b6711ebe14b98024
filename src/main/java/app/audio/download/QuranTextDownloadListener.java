/*
 * Receives the FileDownloadService callbacks for one row of a SurahDetailAdapter, which it
 * identifies both by its list index and by its indexID in tbl_quranText. Progress goes to the
 * adapter's loader. Failure and low space cancel the loader and show a message dialog. Completion
 * raises the stored ayadownload counter, writes the flag to the database and updates the cached
 * item at the same index. The index and the static item list must still line up when the download
 * finishes.
 */
package app.audio.download;

import app.model.DownloadSettings;
import app.quran.ui.DatabaseHelper;
import app.settings3.QuranSettings;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranDialogs;
import com.pelmemex.FileDownloadService;

// Download listener for a quran text column; marks the row as downloaded when the download completes.
public final class QuranTextDownloadListener implements FileDownloadService.DownloadListener {
    public final SurahDetailAdapter adapter;
    public final String indexId;
    public final int index;

    public QuranTextDownloadListener(SurahDetailAdapter adapter, String indexId, int index) {
        this.adapter = adapter;
        this.indexId = indexId;
        this.index = index;
    }

    @Override
    public void onCompleted() {
        // While the adapter is loading, completion is ignored, so neither the counter nor the flag
        // is recorded.
        if (SurahDetailAdapter.isLoading) {
            return;
        }
        try {
            if (adapter.loader != null)
                adapter.loader.cancel();
        } catch (Exception e) {
        }

        QuranSettings quranSettings = adapter.appSettings;

        // Example: a count of 4 is written back as the string "5" before loadDailyCounters runs.
        int temp = QuranSettings.ayaDownloadCount + 1;
        String ayadownload = temp + "";
        quranSettings.getClass();
        QuranSettings.putString("ayadownload", ayadownload);
        adapter.appSettings.getClass();
        QuranSettings.loadDailyCounters();
        DatabaseHelper dbHelper = new DatabaseHelper(adapter.context);
        adapter.database = SQLiteDatabase.openDatabase(
                "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite",
                null,
                SQLiteDatabase.OPEN_READWRITE);
        // The column name comes from QuranSettings.downloadFlagKey and is joined into the SQL
        // text, while indexID is bound as a parameter.
        String key = QuranSettings.downloadFlagKey;
        String a = "UPDATE tbl_quranText SET " + key + " = '"
                + 1 + "'"
                + " Where indexID = ?";

        adapter.database.execSQL(a, new Object[]{indexId});

        adapter.database.close();
        DownloadSettings info = SurahDetailAdapter.items.get(index);
        // Setting the same key on the cached item lets the list show the new state without
        // reloading from the database.
        info.setDownloadValue(QuranSettings.downloadFlagKey, "1");
        SurahDetailAdapter.items.set(index, info);
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed() {

        Context context = adapter.context;
        if (adapter.loader != null)
            adapter.loader.cancel();

        String message = context.getResources().getString(
                R.string.wifibutnointernet);
        QuranDialogs.showMessageDialog(adapter.getActivity(),
                 context.getResources().getString(R.string.quran),message,
                 context.getResources().getString(R.string.ok),null,null,null);
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onProgress(int p) {
        if (adapter.loader != null)
            adapter.loader.setProgress(p);
    }

    @Override
    public void onOutOfMemory() {
        Context context = adapter.context;
        if (adapter.loader != null)
            adapter.loader.cancel();
        String message = "Your device running with lower space, Please free up some space and try again!";
        QuranDialogs.showMessageDialog(adapter.getActivity(),
                context.getResources().getString(R.string.quran),message,
                context.getResources().getString(R.string.ok),null,null,null);
    }
}
