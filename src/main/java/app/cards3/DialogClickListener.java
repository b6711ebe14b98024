/*
 * Handles clicks on several screens with one listener class, picked by kind and given two objects
 * whose types depend on that kind. Kind 0 switches the card gallery to a group chip. Kind 1 opens
 * a fast plan's details. Kind 2 shares a dua. Kind 3 opens a mosque in a map app. Kind 4 asks to
 * confirm stopping a khatam. Any other kind opens the zakat info screen for a topic.
 */
package app.cards3;

import dramerex.UiUpdateRunnable;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeAdapter;
import app.nearby.MapLinks;
import app.nearby.MosqueEntry;
import app.handlers.ShareHelper;
import app.quran.ui.DialogDismissListener3;
import app.quran.ui.MultiActionClickListener;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;

import com.Solnodex.v2.CardsGalleryActivity;
import com.Selteria.v2.DuaDatabase;
import com.Selteria.v2.Ramadan30Activity;
import com.SydaTro.IslamicCalFree.R;
import com.CydeNex.v2.MosqueFinderActivity;
import com.Garvalix.KhatamDialogs;
import com.Mirefen.v2.ZakatInfoActivity;
import com.Mirefen.v2.ZakatStepsActivity;
import com.utils.tracker.FastPlanStore;
import com.utils.tracker.TrackerV2Activity;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public DialogClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CardsGalleryActivity cardsGalleryActivity = (CardsGalleryActivity) this.first;
                String group = (String) this.second;
                // toggleSearch is called only while a query is active, so a chip tap during a
                // search leaves the search state first.
                if (!cardsGalleryActivity.searchQuery.isEmpty()) {
                    cardsGalleryActivity.toggleSearch();
                }
                // The group is stored before renderChips and loadCards, so both read the new
                // selection.
                cardsGalleryActivity.selectedGroup = group;
                cardsGalleryActivity.renderChips();
                cardsGalleryActivity.loadCards();
                RecyclerView recyclerView = (RecyclerView) cardsGalleryActivity.findViewById(R.id.rvCards);
                // The reloaded list starts at its first card rather than at the old scroll offset.
                recyclerView.scrollToPosition(0);
                return;
            }
            case 1: {
                TrackerV2Activity trackerV2Activity = (TrackerV2Activity) this.first;
                FastPlanStore.FastPlan fastPlan = (FastPlanStore.FastPlan) this.second;
                int[] prayerNameIds = TrackerV2Activity.PRAYER_NAMES;
                trackerV2Activity.showPlanDetails(fastPlan);
                return;
            }
            case 2: {
                Ramadan30Activity ramadan30Activity = (Ramadan30Activity) this.first;
                DuaDatabase.Dua dua = (DuaDatabase.Dua) this.second;
                int defaultSel = Ramadan30Activity.defaultSel;
                // The share carries the Arabic text, the translation and the source line for the
                // activity's current variant.
                ShareHelper.share(ramadan30Activity, dua.arabic, dua.translation, dua.getSourceText(ramadan30Activity, ramadan30Activity.variant));
                return;
            }
            case 3: {
                Activity activity = (MosqueFinderActivity) this.first;
                MosqueEntry mosqueEntry = (MosqueEntry) this.second;
                int defaultState = MosqueFinderActivity.DEFAULT_STATE;
                Uri uri = MapLinks.buildSearchUri(mosqueEntry);
                // A plain ACTION_VIEW intent lets any installed map or browser app handle the
                // search link.
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException | SecurityException e) {
                    // The toast appears when no app can open the link or the launch is refused
                    // with a SecurityException.
                    Toast.makeText(activity, R.string.mf2_no_app, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 4: {
                HomeAdapter adapter = (HomeAdapter) this.first;
                Activity host = (Activity) this.second;
                UiUpdateRunnable listener = new UiUpdateRunnable(adapter, 4);
                // The dialog is built only for a live host, since a dialog cannot be shown on a
                // null or finishing activity.
                if (host != null && !host.isFinishing()) {
                    // Any exception while building the dialog is caught, so the click then shows
                    // nothing.
                    try {
                        // Strings come from the locale-wrapped context, so the dialog text follows
                        // PrayerSettings.languageType. The dialog itself is still created on the
                        // host activity.
                        Context ctx = LocaleHelper.wrapContext(host, PrayerSettings.languageType);
                        Dialog dialog = KhatamDialogs.createBase(host);
                        KhatamDialogs.setDialogIcon(dialog, R.drawable.ic_khatam_close);
                        View titleView = dialog.findViewById(R.id.tvMyDayDialogTitle);
                        TextView title = (TextView) titleView;
                        CharSequence text = ctx.getString(R.string.khatam_stop);
                        title.setText(text);
                        View bodyView = dialog.findViewById(R.id.tvMyDayDialogDesc);
                        TextView body = (TextView) bodyView;
                        CharSequence text2 = ctx.getString(R.string.khatam_stop_confirm);
                        body.setText(text2);
                        View primaryView = dialog.findViewById(R.id.btnMyDayPrimary);
                        TextView primary = (TextView) primaryView;
                        View quietView = dialog.findViewById(R.id.btnMyDayQuiet);
                        TextView quiet = (TextView) quietView;
                        // The confirm button reuses the title string khatam_stop, and the quiet
                        // button reads cancel.
                        String primaryText = ctx.getString(R.string.khatam_stop);
                        primary.setText(primaryText);
                        String quietText = ctx.getString(R.string.cancel);
                        quiet.setText(quietText);
                        // The confirm button gets the dialog, the host and the UiUpdateRunnable listener. The
                        // quiet button gets DialogDismissListener3 with the dialog.
                        MultiActionClickListener clickStop = new MultiActionClickListener(0, dialog, host, listener);
                        primary.setOnClickListener(clickStop);
                        DialogDismissListener3 dismiss = new DialogDismissListener3(dialog, 0);
                        quiet.setOnClickListener(dismiss);
                        // The dialog is shown only after both buttons have their text and
                        // listeners.
                        dialog.show();
                    } catch (Exception e) {
                    }
                }
                return;
            }
            default: {
                Context stepsActivity = (ZakatStepsActivity) this.first;
                String topic = (String) this.second;
                int defaultStep = ZakatStepsActivity.DEFAULT_STEP;
                // An explicit intent opens ZakatInfoActivity, and the topic travels in the
                // zv2_topic extra.
                Intent intent = new Intent(stepsActivity, ZakatInfoActivity.class);
                intent.putExtra("zv2_topic", topic);
                stepsActivity.startActivity(intent);
                return;
            }
        }
    }
}
