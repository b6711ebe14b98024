/*
 * Counts saved Quran items and shows them on the hub. A query pass opens the Quran database,
 * counts bookmarked rows, noted rows and tag details, and closes the database. It then posts a
 * runnable to the hub's handler. That runnable writes each count into its chip, shows or hides the
 * backup line, and reselects the current tab.
 */
package app.quran.ui;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.Quranview;

public final class QuranCountsLoader implements Runnable {

    public final QuranHubIndex hubIndex;

    public QuranCountsLoader(QuranHubIndex quranHubIndex) {
        this.hubIndex = quranHubIndex;
    }

    @Override
    public final void run() {
        final QuranHubIndex quranHubIndex = this.hubIndex;
        // Index 0 holds bookmarks, 1 notes and 2 tags. A count stays 0 if its query is never
        // reached because of an earlier failure.
        final int[] counts = {0, 0, 0};
        SQLiteDatabase openDatabase = null;
        try {
            new DatabaseHelper(quranHubIndex.activity);
            // Flag 1 is SQLiteDatabase.OPEN_READONLY, so the database is opened read-only at a
            // fixed path.
            openDatabase = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 1);
            counts[0] = QuranHubIndex.queryInt(openDatabase, "SELECT COUNT(*) FROM tbl_quranText WHERE isBookMarked = '1'");
            counts[1] = QuranHubIndex.queryInt(openDatabase, "SELECT COUNT(*) FROM tbl_quranText WHERE isNote = '1'");
            counts[2] = QuranHubIndex.queryInt(openDatabase, "SELECT COUNT(*) FROM tbl_tagDetails");
            if (openDatabase != null) {
                try {
                    openDatabase.close();
                } catch (Throwable unused) {
                }
            }
        } catch (Throwable unused2) {
            if (openDatabase != null) {
                try {
                    openDatabase.close();
                } catch (Throwable unused3) {
                }
            }
        }
        // The view updates run on the handler's thread, not on the thread that ran the queries.
        quranHubIndex.handler.post(new Runnable() {
            @Override
            public final void run() {
                // Nothing is touched once the activity is finishing.
                if (quranHubIndex.activity.isFinishing()) {
                    return;
                }
                View[] chipViews = quranHubIndex.chipViews;
                // Chip i shows counts[i], so the chip array must have no more than three entries;
                // null slots are skipped.
                for (int i = 0; i < chipViews.length; i++) {
                    View chip = chipViews[i];
                    if (chip != null) {
                        ((TextView) chip.findViewById(R.id.tvQuranChipCount)).setText(QuranHubIndex.toLocalDigits(counts[i]));
                    }
                }
                // The backup line is only offered once something has been saved
                boolean hasSavedItems = counts[0] + counts[1] + counts[2] > 0;
                Quranview activity = quranHubIndex.activity;
                TextView backupView = (TextView) activity.findViewById(R.id.tvQuranHubBackup);
                if (backupView != null) {
                    // With all three counts at 0 the backup line is removed from the layout
                    // (GONE); otherwise it gets its text, the theme's accent colour and a click
                    // listener.
                    if (!hasSavedItems) {
                        backupView.setVisibility(View.GONE);
                    } else {
                        backupView.setText(activity.getString(R.string.quran_backup_line));
                        backupView.setTextColor(ThemeUtils.getAccentColor(quranHubIndex.theme));
                        backupView.setOnClickListener(new SearchPanelClickListener(quranHubIndex));
                        backupView.setVisibility(View.VISIBLE);
                    }
                }
                // Reselects the page that is already showing, after the chips and the backup line
                // have been updated.
                quranHubIndex.selectTab(quranHubIndex.viewPager.getCurrentItem());
            }
        });
    }
}
