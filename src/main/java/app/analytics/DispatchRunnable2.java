/*
 * Runs one deferred navigation or UI action chosen by type, casting target to the class each case
 * needs. It can step the V2 tracker's prayer month back, open the list screen from the counter,
 * open the Ramadan screen, leave the book reader for the surah detail screen at the current verse,
 * or show a short toast. Types 0, 1, 3, 4 and 6 are handled; any other value does nothing.
 */
package app.analytics;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.ZalreLia.Allahname.NamesList;
import com.Selteria.v2.Ramadan30Activity;
import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSurahDetail;
import com.Lansalor.v2.LansalorCounterV2Activity;
import com.Lansalor.v2.LansalorListV2Activity;
import com.utils.BookViewQuran;
import com.utils.tracker.TrackerV2Activity;

import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;

public final class DispatchRunnable2 implements Runnable {

    public final int type;
    public final Object target;

    public DispatchRunnable2(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                TrackerV2Activity this$0 = (TrackerV2Activity) this.target;
                // The offset changes before bindContent so that the rebind reads the new month.
                this$0.prayerMonthOffset = this$0.prayerMonthOffset - 1;
                this$0.bindContent();
                return;
            case 1:
                LansalorCounterV2Activity counter = (LansalorCounterV2Activity) this.target;
                // The list opens with from_counter set to true, and the counter screen stays below
                // it on the back stack.
                counter.startActivity(new Intent(counter, LansalorListV2Activity.class)
                        .putExtra("from_counter", true));
                return;
            case 3:
                Activity this$02 = (Activity) this.target;
                this$02.startActivity(new Intent(this$02, Ramadan30Activity.class));
                return;
            case 4:
                // The reader activity is reached through the action's outer reference.
                BookViewQuran this$03 = ((BookViewQuran.OpenSurahAction) this.target).this$0;
                this$03.readerView.release();
                Intent intent = new Intent(this$03, QuranSurahDetail.class);
                // Every extra is a string, so the sura and verse numbers are converted with
                // String.valueOf.
                intent.putExtra("suraid", String.valueOf(this$03.currentSura));
                intent.putExtra("startaya", String.valueOf(this$03.readerView.currentAya));
                intent.putExtra("playall", "0");
                intent.putExtra("tabselect", "search");
                intent.putExtra("isback", "y");
                this$03.startActivity(intent);
                // The reader finishes after starting the detail screen, so Back does not return to
                // it.
                this$03.finish();
                return;
            case 6:
                NamesList context = (NamesList) this.target;
                // The message text comes from NetworkUtils for the current
                // PrayerSettings.languageType.
                Toast.makeText(context, NetworkUtils.getLocalizedString(context, R.string.ads_failed_to_show, PrayerSettings.languageType), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
