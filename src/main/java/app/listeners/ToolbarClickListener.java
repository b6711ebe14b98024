/*
 * Routes a click to one of fourteen actions, chosen by the integer kind fixed at construction.
 * onClick switches on kind, casts the stored target to the type that branch expects and calls into
 * it, so a target of the wrong type throws ClassCastException at click time. Kinds 0 to 13 have
 * their own branches; the 14 set by the single-argument constructor, and any other value, reach
 * the default branch, which calls onPrevClicked on NamesPlayerView.PlayerControls. Several
 * branches return early on a missing or empty state, or swallow exceptions from a launch, so those
 * clicks can end without any visible effect.
 */
package app.listeners;

import dramerex.HajjDialogClickListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import app.analytics.PrayerTrackerHelper;
import app.cards3.CardsUtilKt;
import app.home.HomeAdapter;
import app.quran.ui.KhatamPlan;
import app.settings2.SettingsPanel;
import app.share.ShareTextBuilder;

import com.ZalreLia.v2.NamesAboutActivity;
import com.ZalreLia.names.NamesHomeActivity;
import com.ZalreLia.names.NamesPlayerView;
import com.Solnodex.Activityy.cardsView;
import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.HajjCounterActivity;
import com.Zalbero.HajjPackingActivity;
import com.CydeNex.v2.MosqueFinderActivity;
import com.PriteDex.BottomSheetBuilder;
import com.PriteDex.hijri.EventsV2Activity;
import com.Obritra.RamadanContent;
import com.Obritra.RamadanDialogs;
import com.Obritra.RamadanPhase;
import com.Obritra.RamadanView;
import com.Lansalor.v2.LansalorCounterV2Activity;
import com.Mirefen.v2.ZakatResultActivity;
import com.Mirefen.v2.ZakatState;
import com.Mirefen.v2.ZakatStepsActivity;
import com.utils.myday.JourneyV2Activity;
import com.utils.tracker.TrackerV2Activity;

import java.util.Calendar;

public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 13 pick a case, any other value reaches the default
     * branch.
     */
    public final int kind;
    /**
     * Receiver of the click action; its runtime type must match the cast in the branch for kind.
     */
    public final Object target;

    /**
     * Kind 14 matches no case, so this listener's clicks call onPrevClicked on the controls.
     */
    public ToolbarClickListener(NamesPlayerView.PlayerControls host) {
        this.kind = 14;
        this.target = host;
    }

    public ToolbarClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                JourneyV2Activity journeyV2Activity = (JourneyV2Activity) this.target;
                Calendar calendar = Calendar.getInstance();
                // MONTH is zero-based, so +1 gives 1 to 12.
                // For example, March gives calendarMonth = 3, and the sheet opens on the current month.
                journeyV2Activity.calendarYear = calendar.get(Calendar.YEAR);
                journeyV2Activity.calendarMonth = calendar.get(Calendar.MONTH) + 1;
                FrameLayout frameLayout = new FrameLayout(journeyV2Activity);
                // The sheet is created around an empty frame, buildCalendar fills that frame using
                // the year and month set above, and show comes last, so the sheet opens with its
                // content in place.
                Dialog calendarDialog = journeyV2Activity.showSheet(frameLayout);
                journeyV2Activity.buildCalendar(frameLayout);
                calendarDialog.show();
                return;
            case 1:
                RamadanContent ramadanContent = (RamadanContent) this.target;
                RamadanView ramadanView = ramadanContent.host;
                // Without a day state the click does nothing, and no share event is logged.
                if (ramadanContent.dayState == null) {
                    return;
                }
                // The share event is logged before the branch, so both the gallery path and the
                // dialog path count it.
                PrayerTrackerHelper.logEvent(ramadanView.getApplicationContext(), "AND_Ramadan_Share");
                RamadanPhase.PhaseInfo dayState = ramadanContent.dayState;
                // Phases 6 and 7 open the cards gallery with "fitr"; when it reports false or
                // throws, cardsView opens instead. Any other phase, for example 3, shows the share
                // dialog for that day state.
                if (dayState.phase == 6 || dayState.phase == 7) {
                    try {
                        if (!CardsUtilKt.openCardsGallery(ramadanView, "fitr")) {
                            ramadanContent.openActivity(cardsView.class);
                            return;
                        }
                        return;
                    } catch (Throwable unused) {
                        ramadanContent.openActivity(cardsView.class);
                        return;
                    }
                }
                RamadanDialogs.showShareDialog(ramadanView, ramadanContent.isDark, dayState);
                return;
            case 2:
                ((Runnable) this.target).run();
                return;
            case 3:
                TrackerV2Activity trackerV2Activity = (TrackerV2Activity) this.target;
                BottomSheetBuilder bottomSheetBuilderShowSheet = trackerV2Activity.newSheet();
                trackerV2Activity.fillFastsOwedSheet(bottomSheetBuilderShowSheet);
                trackerV2Activity.showSheet(bottomSheetBuilderShowSheet);
                return;
            case 4:
                HajjCounterActivity hajjCounterActivity = (HajjCounterActivity) this.target;
                // A walk count of 0 shows no reset prompt.
                if (hajjCounterActivity.getWalkCount() == 0) {
                    return;
                }
                // Only the positive button carries a listener, a HajjDialogClickListener built
                // with the activity and 1; the cancel button has a null listener, so it just
                // dismisses the dialog.
                new AlertDialog.Builder(hajjCounterActivity).setMessage(R.string.hj2_reset_q).setPositiveButton(R.string.hj2_reset, new HajjDialogClickListener(hajjCounterActivity, 1)).setNegativeButton(R.string.cancel, null).show();
                return;
            case 5:
                HajjPackingActivity hajjPackingActivity = (HajjPackingActivity) this.target;
                ShareTextBuilder.openStep(hajjPackingActivity, "hajj", "tawaf");
                return;
            case 6:
                ((LansalorCounterV2Activity) this.target).handleBack();
                return;
            case 7:
                ((MosqueFinderActivity) this.target).showSearchSheet();
                return;
            case 8:
                Context context = ((HomeAdapter) this.target).context;
                try {
                    // getReadingIntent may return null, in which case nothing starts; any
                    // Exception from building or starting the intent is swallowed.
                    Intent intent = KhatamPlan.getReadingIntent(context);
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                    return;
                } catch (Exception e2) {
                    return;
                }
            case 9:
                EventsV2Activity eventsV2Activity = (EventsV2Activity) this.target;
                // Paired with ActivityClickListener kind 8, which does year--; renderContent must
                // follow the change for the screen to show the new year.
                eventsV2Activity.year++;
                eventsV2Activity.renderContent();
                return;
            case 10:
                ZakatResultActivity zakatResultActivity = (ZakatResultActivity) this.target;
                ZakatState current = zakatResultActivity.form;
                // Edit a copy so the shown result keeps its own form
                ZakatState form = new ZakatState();
                // Each field is copied by hand, so a field added to ZakatState must also be copied
                // here, or the steps screen starts with that field's default value.
                form.currency = current.currency;
                form.label = current.label;
                form.goldUnit = current.goldUnit;
                form.silverUnit = current.silverUnit;
                form.valuationMode = current.valuationMode;
                form.periodCount = current.periodCount;
                form.position = current.position;
                form.mode = current.mode;
                form.method = current.method;
                form.rounding = current.rounding;
                form.minValue = current.minValue;
                form.threshold = current.threshold;
                form.count = current.count;
                form.cashOnHand = current.cashOnHand;
                form.bankBalance = current.bankBalance;
                form.goldWeight = current.goldWeight;
                form.goldDebt = current.goldDebt;
                form.goldAdjust = current.goldAdjust;
                form.hasGold = current.hasGold;
                form.silverWeight = current.silverWeight;
                form.silverDebt = current.silverDebt;
                form.silverAdjust = current.silverAdjust;
                form.hasSilver = current.hasSilver;
                form.liabilities = current.liabilities;
                form.grossExpenses = current.grossExpenses;
                form.wages = current.wages;
                form.insurance = current.insurance;
                form.maintenance = current.maintenance;
                form.taxes = current.taxes;
                form.fees = current.fees;
                form.otherIncome = current.otherIncome;
                form.debtsDue = current.debtsDue;
                form.loans = current.loans;
                form.investmentsIncluded = current.investmentsIncluded;
                form.stockAssets = current.stockAssets;
                form.tradeGoods = current.tradeGoods;
                form.receivables = current.receivables;
                form.goldAssets = current.goldAssets;
                form.silverAssets = current.silverAssets;
                form.cashAssets = current.cashAssets;
                form.hasDebt = current.hasDebt;
                form.extraIncome = current.extraIncome;
                form.extraCharges = current.extraCharges;
                form.debtsLater = current.debtsLater;
                form.rent = current.rent;
                form.utilities = current.utilities;
                form.rentCharges = current.rentCharges;
                form.adjustment = current.adjustment;
                form.nisaab = current.nisaab;
                // timestamp is carried over, so the copy keeps the identity of the form being shown.
                form.timestamp = current.timestamp;
                Intent intent2 = new Intent(zakatResultActivity, (Class<?>) ZakatStepsActivity.class);
                // The copy travels as an intent extra, which needs ZakatState to be Serializable
                // or Parcelable, so the steps screen receives its own instance.
                intent2.putExtra("zv2_form", form);
                zakatResultActivity.startActivity(intent2);
                return;
            case 11:
                ZakatStepsActivity zakatStepsActivity = (ZakatStepsActivity) this.target;
                // On the last step the result screen opens instead of advancing; for example, with
                // getStepCount() of 5, steps 0 to 3 go to the next step and step 4 opens the
                // result.
                if (zakatStepsActivity.step >= zakatStepsActivity.getStepCount() - 1) {
                    // Whichever view holds focus loses it before the result screen starts;
                    // getCurrentFocus returns null when no view is focused, hence the check.
                    View currentFocus = zakatStepsActivity.getCurrentFocus();
                    if (currentFocus != null) {
                        currentFocus.clearFocus();
                    }
                    Intent intent3 = new Intent(zakatStepsActivity, (Class<?>) ZakatResultActivity.class);
                    intent3.putExtra("zv2_form", zakatStepsActivity.form);
                    // The form itself is sent, not a copy, and request code 71 is what the answer
                    // carries back to this activity's onActivityResult.
                    zakatStepsActivity.startActivityForResult(intent3, 71);
                } else {
                    zakatStepsActivity.goToStep(zakatStepsActivity.step + 1);
                }
                return;
            case 12:
                ((SettingsPanel) this.target).selectSection(2);
                return;
            case 13:
                NamesHomeActivity namesHomeActivity = (NamesHomeActivity) this.target;
                namesHomeActivity.startActivity(new Intent(namesHomeActivity, (Class<?>) NamesAboutActivity.class));
                return;
            default:
                ((NamesPlayerView.PlayerControls) this.target).onPrevClicked();
                return;
        }
    }
}
