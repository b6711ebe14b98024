/*
 * A click listener that picks one of three dialog-button actions by kind and casts its three
 * untyped fields to the types each case needs. Every case first dismisses its dialog or sheet and
 * then acts. Kind 0 starts a plan, runs a home-screen task and shows an invite. Kind 1 records a
 * fast for the given day, logs an event and rebinds the tracker screen. Any other kind opens the
 * translation picker with a SignInHandler that wraps a deferred action.
 */
package app.quran.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.PriteDex.BottomSheetBuilder;
import com.PriteDex.HomeScreen;
import com.Garvalix.TranslationPicker;
import com.utils.tracker.TrackerV2Activity;

import app.account.AccountInviteDialogs;
import app.analytics.PrayerTrackerHelper;
import app.listeners.HomeScreenTask;
import app.messaging.SignInHandler;
import app.ramadan.listeners.TrackerStore;

public final class ClickHandler implements View.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ClickHandler(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                Dialog dialog = (Dialog) first;
                HomeScreen homeScreen = (HomeScreen) second;
                HomeScreenTask task = (HomeScreenTask) third;
                dialog.dismiss();
                // The same value 30 is passed to startPlan here and to showKhatamInvite two lines
                // below.
                KhatamPlan.startPlan(homeScreen, 30);
                task.run();
                AccountInviteDialogs.showKhatamInvite(homeScreen, 30);
                break;

            case 1:
                TrackerV2Activity trackerActivity = (TrackerV2Activity) first;
                BottomSheetBuilder builder = (BottomSheetBuilder) second;
                String day = (String) third;
                builder.dismiss();
                TrackerStore.writeFast(trackerActivity, day, 1, 0, 2);
                PrayerTrackerHelper.logEvent(trackerActivity.getApplicationContext(), "AND_Fast_Log");
                // Rebinding comes after writeFast, so the screen is redrawn only once the entry
                // has been written.
                trackerActivity.bindContent();
                break;
            default:
                Dialog dialog1 = (Dialog) first;
                Activity translationActivity = (Activity) second;
                DeferredAction action = (DeferredAction) third;
                dialog1.dismiss();

                // The SignInHandler receives both the activity and the deferred action; what runs
                // after a selection is left to that handler.
                TranslationPicker.showTranslationPicker(
                        translationActivity,
                        new SignInHandler(translationActivity, action));
                break;
        }
    }
}
