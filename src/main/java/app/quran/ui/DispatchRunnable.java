/*
 * Runnable that carries a kind, a target and an argument, and does one of four jobs picked by
 * kind. It can turn off the Madina font and then run a callback, show a toast, or start an
 * activity with errors logged. It can also write the verses of every name as tab-separated lines
 * to a file in the app's files directory. Each branch casts the target and the argument to the
 * types it needs.
 */
package app.quran.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ZalreLia.names.NamesHomeActivity;
import com.ZalreLia.names.VerseTextLoader;
import com.Garvalix.QuranSurahDetail;
import com.utils.widgets.MyDayWidget;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public final class DispatchRunnable implements Runnable {

    /**
     * Only kinds 0, 1, 2 and 5 have cases. With no default branch, kinds 3, 4 and any other value
     * make run do nothing.
     */
    public final int kind;
    public final Object target;
    /**
     * Its type depends on kind: a Runnable (which may be null) for 0, a String for 1, an Intent
     * for 2 and a Context for 5.
     */
    public final Object argument;

    public DispatchRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (i) {
            case 0:
                QuranSurahDetail quranSurahDetail = (QuranSurahDetail) target;
                Runnable runnable = (Runnable) argument;
                // The font is switched off before the callback runs, so the callback already sees
                // the new setting.
                FontCache.setMadinaEnabled(quranSurahDetail, false);
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 1:
                Context context = (Context) target;
                String str = (String) argument;
                int[] prayerImageIds = MyDayWidget.prayerImageIds;
                // A failure to show the toast is swallowed.
                try {
                    Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 2:
                Activity activity = (Activity) target;
                Intent intent = (Intent) argument;
                try {
                    activity.startActivity(intent);
                    return;
                } catch (Throwable th) {
                    Log.e("DuaOpen", "screen", th);
                    return;
                }
            case 5:
                NamesHomeActivity namesHomeActivity = (NamesHomeActivity) target;
                Context namesContext = (Context) argument;
                int firstIndex = NamesHomeActivity.FIRST_INDEX;
                StringBuilder sb = new StringBuilder();
                // Covers indexes 0 to 98 and writes them as 1 to 99.
                for (int nameIndex = 0; nameIndex < 99; nameIndex++) {
                    VerseTextLoader.VerseBundle verseBundle = VerseTextLoader.loadNameVerses(nameIndex, namesContext, true);
                    ArrayList<VerseTextLoader.Verse> arrayList = verseBundle.verses;
                    // A name without verses still gets one line. For example, index 4 with an
                    // empty list writes "5", the word FALLBACK and the length of its description,
                    // separated by tabs.
                    if (arrayList.isEmpty()) {
                        sb.append(nameIndex + 1);
                        sb.append("\tFALLBACK\t");
                        sb.append(verseBundle.description.length());
                        sb.append('\n');
                    }
                    // Writes one line per verse: the name number, sura:aya, "ar" or "NOARABIC",
                    // and the verse text with its newlines replaced by spaces so each verse stays
                    // on one line.
                    for (VerseTextLoader.Verse verse : arrayList) {
                        sb.append(nameIndex + 1);
                        sb.append('\t');
                        sb.append(verse.sura);
                        sb.append(':');
                        sb.append(verse.aya);
                        sb.append('\t');
                        sb.append(verse.arabicText.isEmpty() ? "NOARABIC" : "ar");
                        sb.append('\t');
                        sb.append(verse.verseText.replace('\n', ' '));
                        sb.append('\n');
                    }
                }
                // The file is overwritten on each run and encoded as UTF-8. Write errors are
                // swallowed, and try-with-resources closes the stream in either case.
                try (FileOutputStream fos = new FileOutputStream(new File(namesHomeActivity.getFilesDir(), "names_verses_dump.txt"))) {
                    fos.write(sb.toString().getBytes("UTF-8"));
                } catch (Throwable unused2) {
                }
                return;
        }
    }
}
