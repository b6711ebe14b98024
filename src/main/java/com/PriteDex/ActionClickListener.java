/*
 * Runs one of five click actions picked by kind, with first and second holding that action's two
 * inputs. Each case casts both objects to the types it expects, so a wrong pair given to the
 * constructor fails with ClassCastException only when the view is clicked. The actions are:
 * dismiss a sheet and run a task behind the ad gate, open a chooser or a chapter screen, raise a
 * shared date offset, or close an invite dialog and open the account sheet.
 */
package com.PriteDex;

import dramerex.UiUpdateRunnable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.Garvalix.KhatamDialogs;
import com.Garvalix.Quranview;

import app.account.AccountUtils;
import app.account.AccountSheet;
import app.home.HomeAdapter;
import app.settings3.DateOffsetUpdater;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public ActionClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                BottomSheetBuilder dlg = (BottomSheetBuilder) first;
                PrayersTime pt = (PrayersTime) second;
                dlg.dismiss();
                // The sheet is closed first. InAppGate receives the MultiTaskRunnable (variant 0
                // on pt) and decides when it runs.
                InAppGate.runWithAd(pt, new MultiTaskRunnable(pt, 0));
                return;
            }
            case 1: {
                HomeAdapter adapter = (HomeAdapter) first;
                KhatamDialogs.showKhatamChooser((Activity) second, new UiUpdateRunnable(adapter, 4));
                return;
            }
            case 2: {
                Activity act = (Activity) second;
                // The extras are strings, "17" and "0", plus a flag. Any exception from starting
                // the activity is swallowed, so the click then does nothing.
                try {
                    Intent intent = new Intent(act, Quranview.class);
                    intent.putExtra("chepterNumber", "17");
                    intent.putExtra("chepterIndex", "0");
                    intent.putExtra("isNeedToOpenQuranChapter", true);
                    act.startActivity(intent);
                } catch (Exception ignored) {}
                return;
            }
            case 3: {
                int[] dw = (int[]) first;
                DateOffsetUpdater offsetUpdater = (DateOffsetUpdater) second;
                // dw is a one-element array, so the change is seen by whoever else holds it. The
                // ceiling is 5: 4 becomes 5 and the updater runs, while 5 stays 5 and no refresh
                // happens. The decrement case in DialogActionClickListener stops at -5.
                if (dw[0] < 5) { dw[0]++; offsetUpdater.run(); }
                return;
            }
            default: {
                // Every kind other than 0 to 3 lands here. The event is logged before the account
                // sheet opens with the "khatam" source.
                Dialog d = (Dialog) first;
                Activity act = (Activity) second;
                d.dismiss();
                AccountUtils.logEvent(act, "AND_Account_Invite_Yes_khatam");
                AccountSheet.showAccountSheet(act, "khatam", null);
                return;
            }
        }
    }
}
