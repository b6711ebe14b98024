/*
 * Routes clicks from many screens through one listener. The constructor stores an action number
 * and a target object, and onClick switches on the number, casts the target to the type that
 * action expects, and runs it. Most actions are short calls into the target, such as opening a
 * sheet, dismissing a dialog or changing a tab. Three do more work inline: building the gift
 * sheet, undoing the last khatam completion in shared preferences, and validating and saving a
 * zakat calculation to SQLite before returning to the zakat home screen. Every case casts the
 * target without checking, so the number and the target type must match.
 */
package app.listeners;

import app.quran.ui.ActivityCallback;
import app.quran.ui.KhatamPlan;
import app.format2.ReminderUtils;
import app.hajj.HajjProgressStore;
import app.home.HomeAdapter;
import app.settings2.SettingsPanel;
import app.settings3.PrayerAlertsHelper;
import app.settings3.PrayerSettings;
import app.settings3.RewardUnlocks;
import app.settings3.VibrationPatterns;
import app.widget.StyledTextView;
import zakat.ui.ZakatPrefs;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Solnodex.v2.CardsGalleryActivity;
import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.HajjCounterActivity;
import com.Zalbero.HajjStepActivity;
import com.CydeNex.v2.MosqueFinderActivity;
import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.BottomSheetBuilder;
import com.PriteDex.OnboardingAlertsFragment;
import com.PriteDex.welcomescreen;
import com.Garvalix.QuranDialogs;
import com.Obritra.RamadanContent;
import com.Lansalor.v2.LansalorCounterV2Activity;
import com.Mirefen.v2.PriceFetcher;
import com.Mirefen.v2.ZakatDatabase;
import com.Mirefen.v2.ZakatHomeActivity;
import com.Mirefen.v2.ZakatResultActivity;
import com.Mirefen.v2.ZakatState;
import com.utils.myday.JourneyV2Activity;
import com.utils.tracker.TrackerV2Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One click listener shared by several screens; {@code actionId} selects the action
 * and {@code target} is the object it acts on.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick. The values 0, 1, 3 to 11, 13 and 14 have their own cases, and
     * every other value, including 2 and 12, runs the default SettingsPanel action.
     */
    public final int actionId;
    /**
     * The object the chosen action works on. Its runtime type must match the cast made by that
     * action's case, or onClick throws ClassCastException when the view is clicked.
     */
    public final Object target;

    /**
     * Stores the pair as given and validates nothing, so a mismatched target only fails at click
     * time.
     */
    public ClickDispatcher(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Each case ends in a break, so one action runs per click. Case 13 also breaks early after
        // showing a dialog, which stops the save at that point. The default branch catches 2, 12
        // and any unlisted id, so those listeners need a SettingsPanel target.
        switch (actionId) {
            // JourneyV2Activity: gifts sheet
            case 0: {
                // Builds the gift sheet entirely in code: a header, a two-column grid of gift
                // cells, three milestone chips, a note, and an OK button that closes the dialog.
                JourneyV2Activity a = (JourneyV2Activity) target;

                LinearLayout root = new LinearLayout(a);
                root.setOrientation(LinearLayout.VERTICAL);

                // Header
                LinearLayout head = new LinearLayout(a);
                head.setOrientation(LinearLayout.HORIZONTAL);
                head.setGravity(Gravity.CENTER_VERTICAL);
                head.setPadding(a.dp(16), a.dp(8), a.dp(16), 0);
                ImageView giftIc = a.makeIcon(18, R.drawable.jv2_ic_gift, -4617182);
                LinearLayout.LayoutParams giftLp =
                        new LinearLayout.LayoutParams(a.dp(18), a.dp(18));
                giftLp.setMarginEnd(a.dp(6));
                head.addView(giftIc, giftLp);
                head.addView(a.makeText(a.getString(R.string.jv2_gift_title), 15,
                        a.textPrimary, true));
                root.addView(head);

                // Gift items; some only when the matching reward is unlockable
                List<int[]> items = new ArrayList<>();
                // The unlockable keys are copied and wrapped as a list only to test membership.
                // Names audio and wallpapers are added unconditionally and five gifts are
                // optional, so the grid holds between two and seven items.
                List<String> unlocked = Arrays.asList(
                        RewardUnlocks.UNLOCKABLE_KEYS.clone());
                if (unlocked.contains("dua")) {
                    items.add(new int[]{R.string.jv2_gift_dua_audio,
                            R.drawable.dv2_ic_audio});
                }
                items.add(new int[]{R.string.jv2_gift_names_audio,
                        R.drawable.dv2_ic_audio});
                if (unlocked.contains("qibla_dial")) {
                    items.add(new int[]{R.string.jv2_gift_qibla,
                            R.drawable.jv2_ic_compass});
                }
                items.add(new int[]{R.string.jv2_gift_wallpapers,
                        R.drawable.dv2_ic_image});
                if (unlocked.contains("quran_theme")) {
                    items.add(new int[]{R.string.jv2_gift_quran_themes,
                            R.drawable.dv2_ic_book});
                }
                if (unlocked.contains("quran_share_bg")) {
                    items.add(new int[]{R.string.jv2_gift_verse_bg,
                            R.drawable.dv2_ic_share});
                }
                if (unlocked.contains("cards_bg")) {
                    items.add(new int[]{R.string.jv2_gift_cards,
                            R.drawable.jv2_ic_card});
                }
                LinearLayout contentCol = new LinearLayout(a);
                contentCol.setOrientation(LinearLayout.VERTICAL);
                contentCol.setPadding(a.dp(14), a.dp(10), a.dp(14), 0);
                root.addView(contentCol);
                // Two cells per row
                LinearLayout rowA = null;
                // A new row starts at each even index, so a row holds items i and i+1. With five
                // items, rows begin at 0, 2 and 4, and the odd indices 1 and 3 get a start margin
                // that forms the gap between the two cells.
                for (int i = 0; i < items.size(); i++) {
                    if (i % 2 == 0) {
                        rowA = new LinearLayout(a);
                        rowA.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams rowLp =
                                new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (i > 0) rowLp.topMargin = a.dp(6);
                        contentCol.addView(rowA, rowLp);
                    }
                    LinearLayout cell = new LinearLayout(a);
                    cell.setOrientation(LinearLayout.HORIZONTAL);
                    cell.setGravity(Gravity.CENTER_VERTICAL);
                    cell.setBackground(a.roundedDrawable(a.cardBg, a.cardStroke,
                            12, 0.77f));
                    cell.setPadding(a.dp(8), a.dp(8), a.dp(8), a.dp(8));
                    ImageView itemIc = a.makeIcon(18, items.get(i)[1],
                            -4617182);
                    LinearLayout.LayoutParams icLp =
                            new LinearLayout.LayoutParams(a.dp(18), a.dp(18));
                    icLp.setMarginEnd(a.dp(7));
                    cell.addView(itemIc, icLp);
                    // The label has zero width and weight 1, so it fills the space the 18dp icon
                    // leaves inside the cell.
                    cell.addView(a.makeText(a.getString(items.get(i)[0]), 11, a.textPrimary,
                                    true),
                            new LinearLayout.LayoutParams(0,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    1));
                    // Zero width with weight 1 splits each row's width equally between its cells.
                    LinearLayout.LayoutParams cellLp =
                            new LinearLayout.LayoutParams(0,
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    1);
                    if (i % 2 == 1) cellLp.setMarginStart(a.dp(6));
                    rowA.addView(cell, cellLp);
                }
                // Odd count: fill the last row's empty half
                if (items.size() % 2 == 1 && rowA != null) {
                    // With an odd count, such as five items, the last row holds only item 4. The
                    // weighted filler takes the second half, so that cell stays the same width as
                    // the cells above it.
                    View filler = new View(a);
                    LinearLayout.LayoutParams fLp =
                            new LinearLayout.LayoutParams(0,
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    1);
                    fLp.setMarginStart(a.dp(6));
                    rowA.addView(filler, fLp);
                }

                // Milestone chips
                LinearLayout milRow = new LinearLayout(a);
                milRow.setOrientation(LinearLayout.HORIZONTAL);
                milRow.setPadding(a.dp(14), a.dp(10), a.dp(14), 0);
                // Adds one chip per milestone index from 0 to 2. The top line is the duration from
                // MyDayTracker.getGiftMinutes(m). The bottom line shows the day count
                // milestones[m], which also picks the plural form and is formatted for the locale.
                for (int m = 0; m < 3; m++) {
                    LinearLayout chip = new LinearLayout(a);
                    chip.setOrientation(LinearLayout.VERTICAL);
                    chip.setGravity(Gravity.CENTER_HORIZONTAL);
                    chip.setBackground(a.roundedDrawable(a.cardBg,
                            a.cardStroke, 12, 0.77f));
                    chip.setPadding(a.dp(2), a.dp(6), a.dp(2), a.dp(6));
                    StyledTextView mVal = a.makeCenteredText(
                            MyDayPromoHelper.formatDuration(a,
                                    MyDayTracker.getGiftMinutes(m)), 13,
                            a.textPrimary, true);
                    a.autoSize(mVal, 13);
                    chip.addView(mVal,
                            new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                    StyledTextView mLbl = a.makeCenteredText(
                            a.getString(R.string.jv2_gift_at,
                                    a.getResources().getQuantityString(
                                            R.plurals.my_day_days,
                                            MyDayTracker.milestones[m],
                                            ReminderUtils
                                                    .formatNumberByLocale(
                                                            MyDayTracker
                                                                    .milestones[m])))
                            , 10, a.textSecondary, false);
                    a.autoSize(mLbl, 10);
                    chip.addView(mLbl,
                            new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams cLp =
                            new LinearLayout.LayoutParams(0,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    1);
                    if (m > 0) cLp.setMarginStart(a.dp(6));
                    milRow.addView(chip, cLp);
                }
                root.addView(milRow);

                TextView note = a.makeText(a.getString(R.string.jv2_gift_not_pro), 11.5f,
                        a.textSecondary, false);
                note.setPadding(a.dp(16), a.dp(10), a.dp(16), 0);
                root.addView(note);

                // The dialog is obtained before the OK button is built because the button's
                // listener needs the dialog as its target. The button is then appended to root,
                // and show() is called last.
                Dialog dlg = a.showSheet(root);

                StyledTextView ok = a.makeCenteredText(a.getString(R.string.ok), 13.5f, Color.WHITE, true);
                ok.setId(R.id.jv2_gift_ok);
                ok.setBackground(a.rippleBg(a.roundedDrawable(-12671644, 0, 26, 0f)));
                ok.setPadding(0, a.dp(11), 0, a.dp(11));
                LinearLayout.LayoutParams okp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                okp.setMargins(a.dp(14), a.dp(12), a.dp(14), 0);
                ok.setOnClickListener(new MultiActionClickListener(dlg, 0));
                root.addView(ok, okp);

                dlg.show();
                break;
            }

            // OnboardingAlertsFragment: alerts onboarding
            case 1: {
                OnboardingAlertsFragment f = (OnboardingAlertsFragment) target;
                // Sound choices are saved unconditionally, before the alert state is checked, so
                // they are kept even when onboarding is declined.
                f.saveSoundPrefs();
                // Alerts not enabled: remember that onboarding was declined
                if (f.getContext() != null
                        && !PrayerAlertsHelper.areAlertsEnabled(f.getContext())) {
                    // The declined flag is written only when a context exists and alerts are off.
                    // A detached fragment returns null from getContext(), which skips this write,
                    // but the page change below still runs.
                    PrayerAlertsHelper.getAlertPrefs(f.getContext())
                            .edit().putBoolean("onboard_declined", true).apply();
                }
                welcomescreen ws = f.getWelcomeScreen();
                // Moves the welcome flow to page 4 only when the fragment can reach its welcome
                // screen.
                if (ws != null) ws.goToPage(4);
                break;
            }

            // CardsGalleryActivity
            case 3: {
                CardsGalleryActivity a = (CardsGalleryActivity) target;
                a.toggleSearch();
                break;
            }
            // RamadanContent: first tab
            case 4:
                ((RamadanContent) target).showTab(0);
                break;

            // TrackerV2Activity: fasts sheet
            case 5: {
                TrackerV2Activity a = (TrackerV2Activity) target;
                // A fresh sheet is created on each click, filled with the fasts-owed content, and
                // then shown by the activity.
                BottomSheetBuilder sheet = a.newSheet();
                a.fillFastsOwedSheet(sheet);
                a.showSheet(sheet);
                break;
            }

            // Close sheet
            case 6:
                ((BottomSheetBuilder) target).dismiss();
                break;

            // HajjCounterActivity: count one more round
            case 7: {
                HajjCounterActivity a = (HajjCounterActivity) target;
                // The incremented count is stored for the activity's current mode before
                // buildContent redraws the screen.
                int next = a.getWalkCount() + 1;
                HajjProgressStore.saveCount(next, a, a.mode);
                // Other vibration once seven rounds are reached
                if (next >= 7) {
                    // Counts of 7 and above use the long pattern. Going from 6 to 7 gives the
                    // first long vibration, and every later tap keeps it.
                    VibrationPatterns.vibrate(a, VibrationPatterns.longPattern);
                } else {
                    VibrationPatterns.vibrate(a, VibrationPatterns.shortPattern);
                }
                a.buildContent();
                break;
            }

            // HajjStepActivity: stop player
            case 8:
                ((HajjStepActivity) target).hajjPlayer.stopAudio();
                break;

            // LansalorCounterV2Activity: open upgrade screen
            case 9: {
                LansalorCounterV2Activity a = (LansalorCounterV2Activity) target;
                // Opens the upgrade screen on top of the counter. The counter is not finished, so
                // back returns to it.
                a.startActivity(new android.content.Intent((android.content.Context) a, UpgradeInAppActivity.class));
                break;
            }

            // MosqueFinderActivity: refresh
            case 10:
                ((MosqueFinderActivity.RefreshListener) target).activity.loadNearby(true);
                break;

            // Khatam: undo last completion
            case 11: {
                HomeAdapter a = ((HomeAdapter) target);
                Context c = a.context;
                // The undo runs only when KhatamPlan.canUndo allows it, but refresh below runs
                // either way.
                if (KhatamPlan.canUndo(c)) {
                    SharedPreferences p = KhatamPlan.getPrefs(c);
                    int days = p.getInt("days", 0);
                    int done = KhatamPlan.getDoneCount(c);
                    // One editor applies all the changes together. It lowers done by one, restores
                    // last_done_day from undo_prev_day (or -1 if none was stored), removes
                    // undo_prev_day, and sets undo_ok to false.
                    android.content.SharedPreferences.Editor ed = p.edit()
                            .putInt("done", done - 1)
                            .putInt("last_done_day",
                                    p.getInt("undo_prev_day", -1))
                            .remove("undo_prev_day")
                            .putBoolean("undo_ok", false);
                    // If the count before the undo had reached the plan's days, that completion
                    // had also finished the plan, so the finished total drops by one, floored at
                    // zero. For example, days 30, done 30 and finished 2 become done 29 and
                    // finished 1. A missing days value reads as 0, which always takes this branch.
                    if (done >= days) {
                        ed.putInt("finished_count",
                                Math.max(0, KhatamPlan.getFinishedCount(c) - 1));
                    }
                    ed.apply();
                    KhatamPlan.logEvent(c, "AND_Khatam_Undo", null);
                }
                // Reloads the adapter's views so they reflect the edited preferences, or the
                // unchanged ones when no undo was allowed.
                a.refresh();
                break;
            }

            // ZakatResultActivity: save calculation
            case 13: {
                ZakatResultActivity a = (ZakatResultActivity) target;
                // Rates are loaded for the form's currency, and the breakdown is computed from
                // them before anything is stored.
                ZakatState.Breakdown b = a.form.calculate(PriceFetcher.loadRates(a, a.form.currency));
                // A breakdown that needs review, or whose nisab is zero or negative, is not saved.
                // A message dialog is shown and the action stops here.
                if (b.needsReview || b.nisab <= 0) {
                    QuranDialogs.showIconHeaderDialog(a.darkMode ? 2 : 0, a, 0, null,
                            a.getString(R.string.zv2_no_price_body), null, a.getString(R.string.ok),
                            null, null, null, null);
                    break;
                }
                // Without a purchase only one record may be stored; editing a saved one stays allowed
                boolean editingSaved = a.form.timestamp >= 0;
                // A non-negative timestamp marks a form loaded from a stored record, and it
                // doubles as that record's z_Id below. Only new records are limited: an
                // unpurchased user with one or more stored records gets a dialog offering the
                // upgrade through ActivityCallback action 8, or cancel.
                if (!editingSaved && !PrayerSettings.purchased
                        && ZakatDatabase.loadRecords(a).size() >= 1) {
                    QuranDialogs.showIconHeaderDialog(a.darkMode ? 2 : 0, a, 0,
                            a.getString(R.string.zv2_free_title),
                            a.getString(R.string.zv2_free_body), null,
                            a.getString(R.string.zv2_upgrade), new ActivityCallback(a, 8),
                            a.getString(R.string.cancel), null, null);
                    break;
                }
                boolean updating = a.form.timestamp >= 0;
                // Converts the gold and silver unit codes to names with getUnitName; the names go
                // into the row values.
                String g = a.getUnitName(a.form.goldUnit), s = a.getUnitName(a.form.silverUnit);
                // id stays -1 unless a write succeeds. That value alone decides whether the
                // failure dialog below is shown.
                long id = -1;
                SQLiteDatabase db = null;
                try {
                    db = ZakatDatabase.openDatabase(a);
                    ContentValues cv = ZakatDatabase.toContentValues(a.form, b, g, s);
                    // The update targets the row whose z_Id equals the timestamp. id is set only
                    // when at least one row changed, so an update that matches no row counts as a
                    // failure.
                    if (a.form.timestamp >= 0) {
                        if (db.update("tblUserData", cv, "z_Id = ?",
                                new String[]{String.valueOf(a.form.timestamp)}) > 0) id = a.form.timestamp;
                    } else {
                        // A new record without a label is named after the current date in the
                        // pattern yyyy-MMM-dd with an English locale, so the month abbreviation
                        // ignores the device language. The label is also kept on the form.
                        if (a.form.label == null) a.form.label = new java.text.SimpleDateFormat(
                                "yyyy-MMM-dd", java.util.Locale.ENGLISH).format(new java.util.Date());
                        cv.put("Date", a.form.label);
                        // SQLiteDatabase.insert returns -1 on error, which leaves id negative and
                        // leads to the failure dialog.
                        id = db.insert("tblUserData", null, cv);
                    }
                } catch (Exception e) {
                    // Any exception is logged and leaves id at -1. The finally block closes the
                    // database whether the write succeeded or not.
                    android.util.Log.e("ZakatStore", "save", e);
                } finally { ZakatDatabase.closeQuietly(db); }
                // A negative id means neither the update nor the insert stored a row, so a
                // save-failed dialog replaces the success path.
                if (id < 0) {
                    QuranDialogs.showIconHeaderDialog(a.darkMode ? 2 : 0, a, 0, null,
                            a.getString(R.string.zv2_save_failed), null, a.getString(R.string.ok),
                            null, null, null, null);
                    break;
                }
                // Remember the chosen valuation mode
                if (a.form.valuationMode != 2)
                    ZakatPrefs.saveChoices(a, a.form.valuationMode, a.form.mode);
                // The toast text depends on whether a stored record was updated or a new one was
                // inserted.
                Toast.makeText(a.getApplicationContext(),
                        a.getString(updating ? R.string.strcal_update : R.string.calculation_save),
                        Toast.LENGTH_SHORT).show();
                Intent i = new Intent(a, ZakatHomeActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing zakat home instance forward and
                // removes the activities above it, rather than stacking a new copy. This screen
                // then finishes.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                a.startActivity(i);
                a.finish();
                break;
            }

            // Dialog dismiss
            case 14: {
                Dialog dlg = (Dialog) target;
                dlg.dismiss();
                break;
            }

            // SettingsPanel: select section 3
            default: {
                ((SettingsPanel) target).selectSection(3);
                break;
            }
        }
    }
}
