package app.quran.ui;

import android.content.Intent;
import android.widget.Toast;

import app.dua.ChapterLoadCallback;

import com.EllaVik.UpgradeInAppActivity;
import com.Mirefen.v2.ZakatResultActivity;
import com.PriteDex.PreAdhanSettings;
import com.SydaTro.IslamicCalFree.R;
import com.ZalreLia.v2.NameShareStudio;
import com.ZalreLia.names.NamesHomeActivity;
import com.utils.BookViewQuran;

/**
 * A deferred follow-up chosen by kind; target must be the type that kind casts to.
 */
public final class ActivityCallback implements Runnable {
    public final int kind;
    public final Object target;

    public ActivityCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                // A pre-adhan value was changed: show the new values.
                ((PreAdhanSettings) target).refreshValues();
                break;
            case 4: {
                // The rewarded ad was dismissed without a reward.
                ChapterLoadCallback callback = (ChapterLoadCallback) target;
                Toast.makeText(callback.activity, callback.activity.getString(R.string.ads_failed_to_show),
                        Toast.LENGTH_SHORT).show();
                break;
            }
            case 8: {
                // Upgrade from the zakat free-limit dialog, after the interstitial.
                ZakatResultActivity activity = (ZakatResultActivity) target;
                activity.showAdThen(() -> activity.startActivity(new Intent(activity, UpgradeInAppActivity.class)));
                break;
            }
            case 11:
                // The reader's ad was dismissed: the book view is ready again.
                ((BookViewQuran.PageCallback) target).owner.bookView.ready = true;
                break;
            case 12: {
                NameShareStudio studio = (NameShareStudio) target;
                studio.startActivity(new Intent(studio, UpgradeInAppActivity.class));
                break;
            }
            default:
                // Back from the names home, once the ad gate lets it through.
                ((NamesHomeActivity) target).finish();
                break;
        }
    }
}
