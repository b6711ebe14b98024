/*
 * Routes clicks from many unrelated views through one listener. The kind fixed at construction
 * picks a branch in onClick, and target is cast to the type that branch expects. Branches open
 * screens, share daily content, dismiss sheets, reset list filters, or try an interstitial before
 * opening prayer settings. A caller must pair each kind with a target of the matching type, or the
 * cast throws ClassCastException on click. Any kind outside 0 to 12 treats target as a Runnable
 * and runs it.
 */
package com.PriteDex;

import dramerex.FollowUpRunnable;
import dramerex.ListTailAndLog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.daily.DailyHelper;
import app.host.AppContext;
import app.hajj.HajjProgressStore;
import app.handlers.ShareHelper;
import app.quran.ui.ActionRunnable;
import app.ramadan.listeners.TrackerStore;
import app.settings2.SettingsPanel;
import app.settings3.PrayerSettings;
import app.share.ShareTextBuilder;

import com.ZalreLia.names.NamesHomeActivity;
import com.Selteria.briviren.BrivirenScreen;
import com.Selteria.briviren.BrivirenStore;
import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.HajjHubActivity;
import com.PriteDex.moon.CrescentWatchActivity;
import com.Garvalix.KhatamDialogs;
import com.Garvalix.QuranShareStudio;
import com.Obritra.RamadanContent;
import com.Lansalor.v2.LansalorCounterV2Activity;
import com.Melletix.v2.DailyCardActivity;
import com.Melletix.v2.DailyCardActivity.CardView2;
import com.Melletix.v2.DailyContent;
import com.Mirefen.v2.ZakatFaqActivity;
import com.Mirefen.v2.ZakatHomeActivity;
import com.utils.InterstitialAdManager;
import com.utils.tracker.TrackerV2Activity;

import java.util.ArrayList;

public final class ActionClickListener5 implements View.OnClickListener {

    /**
     * Selects the branch taken in onClick and never changes after construction.
     */
    public final int kind;
    /**
     * Its runtime type must match what the branch for kind casts it to.
     */
    public final Object target;

    public ActionClickListener5(Object src, int kind) {

        this.kind = kind;
        this.target = src;

    }

    @Override
    public final void onClick(View vw) {
        switch (kind) {
            case 12:
                NamesHomeActivity.NameRowView row = (NamesHomeActivity.NameRowView) target;
                NamesHomeActivity rowActivity = row.activity;
                int firstIndex = NamesHomeActivity.FIRST_INDEX;
                // Hands the row's bound adapter position to the activity that owns the row, which
                // handles the selection.
                rowActivity.onNameClicked(row.boundPosition);
                return;
            case 11:
                NamesHomeActivity namesActivity = (NamesHomeActivity) target;
                // The filter is reset before refreshList, so the rebuilt list is unfiltered.
                namesActivity.filter = 0;
                namesActivity.refreshList();
                return;
            case 10:
                com.google.android.material.bottomsheet.BottomSheetDialog sheet = (com.google.android.material.bottomsheet.BottomSheetDialog) target;
                sheet.dismiss();
                return;
            // Reuses the settings panel's row handler for row 27, as if that row had been clicked.
            case 9:
                ((SettingsPanel) target).performRowClick(27);
                return;
            case 8:
                ZakatHomeActivity zakatActivity = (ZakatHomeActivity) target;
                int defaultValue = ZakatHomeActivity.defaultValue;
                zakatActivity.startActivity(new Intent(zakatActivity, ZakatFaqActivity.class));

                return;
            case 7:
                CrescentWatchActivity crescentActivity = (CrescentWatchActivity) target;
                int none = CrescentWatchActivity.NONE;

                // Opens a fixed web address with ACTION_VIEW. Any failure, such as no app able to
                // handle it, is swallowed, so the click then does nothing.
                try {
                    crescentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.astronomycenter.net/")));
                } catch (Throwable e) {
                }

                return;
            case 6:
                final CardView2 listener = (CardView2) target;
                final DailyContent.VerseEntry entry = listener.card;

                // Sharing needs a bound entry that has finished loading; otherwise the click is
                // ignored.
                if (null != entry) {
                    Context context = listener.activity;
                    int initialPage = DailyCardActivity.INITIAL_PAGE;
                    if (entry.loaded) {
                        int dayIndex = DailyHelper.dayIndex(context, entry.kind, entry.timestamp);
                        int contentKind = entry.kind;
                        // Only kind 2 passes its plain text as the Arabic text to the share
                        // studio; other kinds pass an empty string.
                        final String arabicText = (contentKind == 2) ? entry.plainText : "";


                        boolean shared = QuranShareStudio.startDailyShare(context, contentKind,
                                entry.surah, entry.startVerse, entry.endVerse,
                                arabicText, entry.translationText, entry.displayTitle, dayIndex);
                        // Falls back to a plain-text share when the studio reports that it did not
                        // start.
                        if (!shared) {
                            // Each non-empty text is followed by a blank line before the title.
                            // For example, plain text "A", an empty translation and title "T" give
                            // "A\n\nT".
                            StringBuilder msg = new StringBuilder();
                            if (entry.plainText.length() > 0) msg.append(entry.plainText).append("\n\n");
                            if (entry.translationText.length() > 0) msg.append(entry.translationText).append("\n\n");
                            msg.append(entry.displayTitle);

                            Intent intent1 = new Intent(Intent.ACTION_SEND);
                            intent1.setType("text/plain");
                            intent1.putExtra(Intent.EXTRA_TEXT, ShareTextBuilder.build(context, msg.toString()));
                            // A failing chooser is swallowed, so the fallback can end silently.
                            try {
                                context.startActivity(Intent.createChooser(intent1, context.getString(R.string.strShare)));
                            } catch (Throwable e) {

                            }

                        }
                    }
                }

                return;
            case 5:
                final ActionRunnable action = (ActionRunnable) target;
                int zeroIndex = LansalorCounterV2Activity.ZERO_INDEX;
                action.run();
                return;
            case 4:
                final HajjHubActivity hajjActivity = (HajjHubActivity) target;
                int defaultValue1 = HajjHubActivity.DEFAULT_INDEX;
                // With no stored last guide, "hajj" is used as the slug; either way the "tawaf"
                // step is opened.
                String slug = HajjProgressStore.getLastGuide(hajjActivity);
                ShareTextBuilder.openStep(hajjActivity, slug != null ? slug : "hajj", "tawaf");
                return;
            case 3:
                final BrivirenScreen screen = (BrivirenScreen) target;
                final Activity screenActivity = screen.activity;
                final ArrayList<BrivirenStore.Dhikr> items = screen.items;

                // Pick the entry whose first part has the shortest Arabic text
                int best = 0;
                // Strict less-than keeps the earliest entry on ties, so first-part lengths 12, 5,
                // 5 pick index 1. Every entry must have at least one part, because parts.get(0) is
                // read for each.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).parts.get(0).arabic.length()
                            < items.get(best).parts.get(0).arabic.length()) best = i;
                }


                // Keeps best within 0 to size-1; the list still needs at least one item for get to
                // succeed.
                best = Math.max(0, Math.min(items.size() - 1, best));
                final BrivirenStore.Dhikr dhikr = items.get(best);
                final BrivirenStore.DhikrPart part = dhikr.parts.get(0);
                final ArrayList<String> sourceLabels = dhikr.sourceLabels(screenActivity);
                final String translation = part.translationFor(screen.accent);
                // The source text is the label picked from sourceLabels by
                // ListTailAndLog.fromEnd(1, ...), passed through TrackerStore.toLocalDigits. It is
                // an empty string when there are no labels.
                ShareHelper.share(screenActivity, part.arabic, translation,
                        TrackerStore.toLocalDigits(sourceLabels.isEmpty() ? "" : (String) ListTailAndLog.fromEnd(1, sourceLabels)));
                return;
            case 2:
                final TrackerV2Activity trackerActivity = (TrackerV2Activity) target;

                int[] prayerNameIds = TrackerV2Activity.PRAYER_NAMES;

                trackerActivity.showQadaEstimate();
                return;
            case 1:
                final RamadanContent content = (RamadanContent) target;

                KhatamDialogs.showKhatamChooser(content.host, new FollowUpRunnable(content, 1));
                return;
            case 0:
                final SettingMoreFragment fragment = (SettingMoreFragment) target;
                // Nothing happens when the fragment has no host activity.
                if (fragment.getHostActivity() != null) {
                    AppContext hostActivity = fragment.getHostActivity();
                    int requestNone = PrayerSettingsActivity.REQUEST_NONE;
                    // The pending callback is set before the ad is tried, so if the ad shows, the
                    // work after it closes is left to that callback.
                    InterstitialAdManager.pendingCloseCallback = new androidx.credentials.playservices.c_2(hostActivity, 2);
                    // Purchasers skip the ad entirely. When the ad is skipped or not shown, the
                    // pending callback is cleared so it cannot fire later, and settings open at
                    // once.
                    if (PrayerSettings.purchased || !InterstitialAdManager.tryShowInterstitial(hostActivity, hostActivity)) {
                        InterstitialAdManager.pendingCloseCallback = null;
                        PrayerSettingsActivity.openSettings(hostActivity);
                    }
                }
                return;
            default:
                ((Runnable) target).run();
        }
    }
}
