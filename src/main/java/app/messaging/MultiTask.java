/*
 * Runs one of six unrelated deferred actions, chosen by the integer id, with two untyped payload
 * fields whose types depend on that id. The actions are: card debug exports, granting a timed dua
 * unlock after a rewarded ad, refreshing the next-prayer widgets, scrolling the Hajj list so a
 * view is visible, opening the names list, and sharing a saved name-card image. Each case casts
 * object and object2 to the types it expects, so a caller that pairs an id with the wrong payloads
 * gets a ClassCastException from run. Any id other than 1 to 5 falls through to the share case.
 */
package app.messaging;

import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.ZalreLia.Allahname.NamesList;
import com.ZalreLia.v2.NameShareStudio;
import com.ZalreLia.names.NamesStore;
import com.Solnodex.v2.CardExporter;
import com.Solnodex.v2.CardArt;
import com.Solnodex.v2.CardMessages;
import com.Selteria.UpgradeCallback;
import com.Selteria.rabbnaDuasChapterDetails;
import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.HajjListActivity;
import com.utils.widgets.ActionBasedNextPrayerWidget;
import com.utils.widgets.WidgetMinuteTick;

import app.config.RemoteConfig;
import app.home.HomeAdapter;
import app.settings3.RewardUnlocks;
import app.settings3.RewardedAdHelper;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Instances are immutable; the meaning of object and object2 is fixed only by id, so a new task is
 * built for each action.
 */
public final class MultiTask implements Runnable {
    public final int id;
    public final Object object;
    public final Object object2;

    public MultiTask(int id, Object object, Object object2) {
        this.id = id;
        this.object = object;
        this.object2 = object2;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 1:
                String str = (String) this.object;
                Context context = (Context) this.object2;
                try {
                    // The literal is on the left, so a null or unrecognised command matches no
                    // branch and the task does nothing.
                    if ("dump".equals(str)) {
                        CardMessages.warmCache(context);
                    } else if ("art".equals(str)) {
                        CardArt.exportArt(context);
                    } else if ("cards".equals(str)) {
                        CardExporter.exportAllCards(context);
                    }
                } catch (Throwable th) {
                    // A failure in any export is logged with the command name and not rethrown, so
                    // the calling thread keeps running.
                    Log.e("CardsDebug", "debug ".concat(str), th);
                }
                return;
            case 2:
                UpgradeCallback callback = (UpgradeCallback) this.object;
                Runnable runnable = (Runnable) this.object2;
                // Sixty minutes is used whenever the remote config lookup throws.
                int duration = 60;
                try {
                    duration = RemoteConfig.getDuaUnlockMinutes();
                } catch (Throwable th) {
                    // keep the default duration
                }
                rabbnaDuasChapterDetails activity = callback.activity;
                // The unlock is recorded before the toast and the follow-up runnable are queued,
                // so code run by the runnable already sees the dua unlock.
                RewardUnlocks.setUnlock(duration, activity, "dua");
                RewardedAdHelper.showToastAfterAd(activity, activity.getString(R.string.reward_granted));
                RewardedAdHelper.runAfterAd(activity, runnable);
                return;
            case 3:
                Context context2 = (Context) this.object;
                AppWidgetManager appWidgetManager = (AppWidgetManager) this.object2;
                ActionBasedNextPrayerWidget.updateWidgets(context2, appWidgetManager, WidgetMinuteTick.getWidgetIds(context2, appWidgetManager, ActionBasedNextPrayerWidget.class), false);
                return;
            case 4:
                HajjListActivity hajjListActivity = (HajjListActivity) this.object;
                View view = (View) this.object2;
                int initialValue = HajjListActivity.INITIAL_VALUE;
                int top = view.getTop();
                int bottom = view.getBottom();
                int scrollY = hajjListActivity.scrollView.getScrollY();
                int height = hajjListActivity.scrollView.getHeight();
                // Scrolls only when the view sticks out above or below the visible window, placing
                // its top a third of the way down. For example, with top 500, bottom 560, scrollY
                // 0 and height 300, the bottom exceeds 300, so the list scrolls to 500 - 100 =
                // 400.
                if (top < scrollY || bottom > scrollY + height) {
                    // Math.max clamps the target for views near the top: with top 50 and height
                    // 300, 50 - 100 = -50 becomes 0.
                    hajjListActivity.scrollView.smoothScrollTo(0, Math.max(0, top - (height / 3)));
                    return;
                }
                return;
            case 5:
                HomeAdapter.CardsClickListener cardsClickListener = (HomeAdapter.CardsClickListener) this.object;
                NamesList.NameEntry nameEntry = (NamesList.NameEntry) this.object2;
                Intent intent = new Intent(cardsClickListener.adapter.context, NamesList.class);
                // A null entry still opens the list, only without the notification flag extra.
                if (nameEntry != null) {
                    intent.putExtra("IS_FROM_NOTIFCATION_POST", nameEntry.fromNotification);
                }
                cardsClickListener.adapter.context.startActivity(intent);
                return;
            default:
                NameShareStudio nameShareStudio = (NameShareStudio) this.object;
                File file = (File) this.object2;
                // The saving flag is cleared first, so it is reset even when there is no file or
                // the activity is closing.
                nameShareStudio.saving = false;
                if (file == null || nameShareStudio.isFinishing()) {
                    return;
                }
                try {
                    // getUriForFile throws if no provider with this authority covers the file; the
                    // catch below then logs the error and nothing is shared.
                    Uri uriWith = FileProvider.getUriForFile(nameShareStudio, nameShareStudio.getPackageName() + ".provider", file);
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.setType("image/png");
                    intent2.putExtra("android.intent.extra.STREAM", uriWith);
                    NamesStore.NameEntry nameAt = NamesStore.getNameAt(nameShareStudio, nameShareStudio.nameIndex);
                    // The text caption is added only when a name exists at nameIndex; otherwise
                    // only the image is sent.
                    if (nameAt != null) {
                        intent2.putExtra("android.intent.extra.TEXT", nameAt.arabicName + " - " + nameAt.name + ": " + nameAt.meaning);
                    }
                    // ClipData together with FLAG_GRANT_READ_URI_PERMISSION lets the
                    // receiving app read the file.
                    intent2.setClipData(ClipData.newRawUri("", uriWith));
                    intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    nameShareStudio.startActivity(Intent.createChooser(intent2, nameShareStudio.getString(R.string.names_share_card)));
                    return;
                } catch (Throwable th2) {
                    Log.e("NameShareStudio", "share", th2);
                    return;
                }
        }
    }
}
