package app.analytics;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ZalreLia.Allahname.NamesList;
import com.Selteria.v2.Ramadan30Activity;
import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSurahDetail;
import com.Lansalor.v2.LansalorCounterV2Activity;
import com.Lansalor.v2.LansalorListV2Activity;
import com.google.android.gms.internal.firebase_auth_api.w9_2;
import com.utils.BookViewQuran;
import com.utils.tracker.TrackerV2Activity;

import app.backend.ConnectionStateTracker;
import app.callbacks.CallbackList;
import app.connection.ConnectionState;
import app.settings3.LocalizedStrings;
import app.settings3.PrayerSettings;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Runs one of several unrelated actions chosen by type. The target is cast to a different class
 * per type, so a type must always be paired with a matching target or the cast throws.
 */
public final class DispatchRunnable2 implements Runnable {

    public final int type;
    public final Object target;

    public DispatchRunnable2(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z = true;
        switch (this.type) {
            case 0:
                TrackerV2Activity this$0 = (TrackerV2Activity) this.target;
                // Decrements before rebinding so the tabs are built for the new month offset.
                this$0.monthOffset = this$0.monthOffset - 1;
                this$0.bindContent();
                return;
            case 1:
                LansalorCounterV2Activity counter = (LansalorCounterV2Activity) this.target;
                counter.startActivity(new Intent(counter, LansalorListV2Activity.class)
                        .putExtra("from_counter", true));
                return;
            case 2:
                ArrayList callbacks = ((CallbackList) this.target).callbacks;
                // The size is read once, so callbacks appended while the loop runs are not called
                // in this pass.
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    ((CallbackList.Callback) callbacks.get(i)).call();
                }
                return;
            case 3:
                Activity this$02 = (Activity) this.target;
                this$02.startActivity(new Intent(this$02, Ramadan30Activity.class));
                return;
            case 4:
                BookViewQuran this$03 = ((BookViewQuran.OpenSurahAction) this.target).this$0;
                this$03.readerView.release();
                Intent intent = new Intent(this$03, QuranSurahDetail.class);
                intent.putExtra("suraid", String.valueOf(this$03.surahId));
                intent.putExtra("startaya", String.valueOf(this$03.readerView.currentAya));
                intent.putExtra("playall", "0");
                intent.putExtra("tabselect", "search");
                intent.putExtra("isback", "y");
                this$03.startActivity(intent);
                this$03.finish();
                return;
            case 5:
                org.chromium.net.impl.i_2 this$04 = (org.chromium.net.impl.i_2) this.target;
                org.chromium.net.impl.i_2.c_2 cVar = this$04.r;
                if (cVar != null) {
                    try {
                        // compareAndSet lets only the first run close the channel, even if this
                        // runs more than once.
                        if (cVar.k != null && cVar.j.compareAndSet(false, true)) {
                            cVar.k.close();
                        }
                    } catch (IOException e) {
                        Log.e("i", "Exception when closing OutputChannel", e);
                    }
                }
                // Runs even when closing the channel threw, because the IOException is only
                // logged.
                HttpURLConnection httpURLConnection = this$04.q;
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                    // Cleared after disconnecting, so a later run finds null and does nothing.
                    this$04.q = null;
                    return;
                }
                return;
            case 6:
                NamesList context = ((NamesList.AdListener.FailedCallback) this.target).this$1.this$0;
                Toast.makeText(context, LocalizedStrings.getString(context, R.string.ads_failed_to_show, PrayerSettings.languageType), 0).show();
                return;
            default:
                ConnectionStateTracker tracker = (ConnectionStateTracker) this.target;
                // Cleared first, because this timer has already fired.
                tracker.timeoutTimer = null;
                // The condition passed here holds only while the state is still UNKNOWN.
                w9_2.k(tracker.state != ConnectionState.UNKNOWN ? false : z, "Timer should be canceled if we transitioned to a different state.");
                Locale locale = Locale.ENGLISH;
                tracker.logWarning("Backend didn't respond within 10 seconds\n");
                tracker.setState(ConnectionState.OFFLINE);
                return;
        }
    }
}
