/*
 * Shows the saved daily tasbih counts. refreshHistory reads the phrases once to build the filter
 * buttons and a titleId-to-word map. loadHistory then reads the matching tblTasbihData rows, which
 * are sorted, drawn as text rows and summed into the total view. selectedTasbihId is the shared
 * filter state: addFilter reads it to mark the active button, and loadHistory reads it to choose
 * its query. Each refresh clears both view groups before refilling them.
 */
package com.Lansalor.v2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.PriteDex.ActionClickListener3;
import com.SydaTro.IslamicCalFree.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import app.lansalor.ui.DescendingTimeComparator;
import app.lansalor.ui.MultiTaskRunnable;
import app.ramadan.listeners.MultiActionClickListener;
import base.BaseActivity;

/**
 * The tasbih history: the daily totals saved in tblTasbihData, newest first, for all phrases or
 * the one selected (selectedTasbihId), with a clear action.
 */
public final class LansalorHistoryV2Activity extends BaseActivity {

    public static final int defaultFlag = 0;

    /** The phrase shown, or null for all of them. */
    public String selectedTasbihId;
    /**
     * Holds one button per filter, with "All" first.
     */
    public LinearLayout filterRow;
    /**
     * A LinearLayout used as the list; rows are added to it by hand.
     */
    public LinearLayout listView;
    public TextView totalView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lansalor_history_v2);
        filterRow = findViewById(R.id.history_filters);
        listView = findViewById(R.id.history_list);
        totalView = findViewById(R.id.history_total);
        findViewById(R.id.history_back).setOnClickListener(new ActionClickListener3(this, 5));
        findViewById(R.id.history_clear).setOnClickListener(new MultiActionClickListener(this, 3));
        refreshHistory();
    }

    /** Reads the saved days again and redraws the filters and the list. */
    public final void refreshHistory() {
        // Read on each refresh, so the filters and words follow added or removed phrases.
        ArrayList<DhikrDao.DhikrItem> dhikrs = DhikrDao.loadDhikrs(this);
        HashMap<String, String> words = new HashMap<>();
        filterRow.removeAllViews();
        addFilter(getString(R.string.all), null);
        for (DhikrDao.DhikrItem item : dhikrs) {
            words.put(item.titleId, item.word);
            addFilter(item.word, item.titleId);
        }

        ArrayList<DhikrDao.DhikrHistoryEntry> entries = loadHistory();
        // Sorting works on the timestamps from parseDate, so rows with an unreadable date carry 0.
        Collections.sort(entries, new DescendingTimeComparator());
        listView.removeAllViews();
        // The total adds only the listed rows, so with a filter set it is that phrase's sum alone.
        int total = 0;
        for (DhikrDao.DhikrHistoryEntry entry : entries) {
            total += entry.count;
            // A row whose phrase is no longer in tblTasbih shows an empty word.
            String word = words.get(entry.titleId);
            TextView row = new TextView(this);
            // This padding is in raw pixels, not dp.
            row.setPadding(0, 12, 0, 12);
            row.setText(entry.date + "   " + (word == null ? "" : word) + "   " + entry.count);
            listView.addView(row);
        }
        totalView.setText(String.valueOf(total));
    }

    private void addFilter(String label, String titleId) {
        Button button = new Button(this);
        button.setText(label);
        // The "All" button is marked when no phrase is chosen. A phrase button is marked only when
        // its id equals the chosen one, e.g. id "2" with selectedTasbihId "2".
        button.setSelected(titleId == null ? selectedTasbihId == null : titleId.equals(selectedTasbihId));
        button.setOnClickListener(v -> new MultiTaskRunnable(0, this, titleId).run());
        filterRow.addView(button);
    }

    private ArrayList<DhikrDao.DhikrHistoryEntry> loadHistory() {
        ArrayList<DhikrDao.DhikrHistoryEntry> out = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = DhikrDao.openDatabase(this, false);
            // Without a chosen phrase every row is read; otherwise the id is bound as a query
            // argument.
            c = selectedTasbihId == null
                    ? db.rawQuery("SELECT tasbihTitleId, date, userTotal FROM tblTasbihData", null)
                    : db.rawQuery("SELECT tasbihTitleId, date, userTotal FROM tblTasbihData WHERE tasbihTitleId = ?",
                            new String[]{selectedTasbihId});
            while (c.moveToNext()) {
                DhikrDao.DhikrHistoryEntry entry = new DhikrDao.DhikrHistoryEntry(parseDate(c.getString(1)));
                entry.titleId = c.getString(0);
                entry.date = c.getString(1);
                try {
                    // A null or non-numeric count leaves count at its default of 0.
                    entry.count = Integer.parseInt(c.getString(2).trim());
                } catch (Exception ignored) {
                }
                out.add(entry);
            }
        } catch (Throwable t) {
            // A failure keeps the rows read so far, and the screen shows them.
            Log.e("LansalorV2", "could not read history", t);
        } finally {
            DhikrDao.closeQuietly(c, db);
        }
        return out;
    }

    /** Rows carry the English or the local "dd-MMMM-yyyy" date; an unreadable one sorts last. */
    private static long parseDate(String date) {
        if (date == null) return 0L;
        // The English pass reads English month names, and the device-locale pass reads localized
        // ones.
        for (Locale locale : new Locale[]{Locale.ENGLISH, Locale.getDefault()}) {
            try {
                return new SimpleDateFormat("dd-MMMM-yyyy", locale).parse(date).getTime();
            } catch (Exception ignored) {
            }
        }
        // When both formats fail the row gets 0, which places it after every dated row in
        // newest-first order.
        return 0L;
    }
}
