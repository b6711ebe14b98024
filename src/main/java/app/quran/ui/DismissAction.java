package app.quran.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import app.config.RemoteConfig;
import app.dua.ChapterLoadCallback;
import app.settings3.RewardUnlocks;
import app.settings3.RewardedAdHelper;

import com.Lansalor.v2.LansalorCounterV2Activity;
import com.Mirefen.v2.ZakatResultActivity;
import com.SydaTro.IslamicCalFree.R;
import com.Selteria.rabbnaDuasChapterDetails;
import com.utils.tracker.TrackerV2Activity;

/**
 * A follow-up action chosen by kind; target must be the type that kind casts to.
 */
public final class DismissAction implements Runnable {
    public final int kind;
    public final Object target;

    public DismissAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                // The rewarded ad was dismissed without a reward.
                Activity activity = (Activity) target;
                Toast.makeText(activity, activity.getString(R.string.ads_failed_to_show), Toast.LENGTH_SHORT).show();
                break;
            }
            case 6: {
                // Rewarded (or skipped): unlock the duas for the remote number of minutes.
                rabbnaDuasChapterDetails activity = ((ChapterLoadCallback) target).activity;
                int minutes;
                try {
                    minutes = RemoteConfig.getDuaUnlockMinutes();
                } catch (Throwable th) {
                    minutes = 60;
                }
                RewardUnlocks.setUnlock(minutes, activity, "dua");
                RewardedAdHelper.showToastAfterAd(activity, activity.getString(R.string.reward_granted));
                break;
            }
            case 7:
                // A stepper's plus button counts one up.
                ((TrackerV2Activity.CountListener) target).onCountChanged(1);
                break;
            case 8: {
                // The custom target chip asks for a number and selects it as the target.
                LansalorCounterV2Activity activity = (LansalorCounterV2Activity) target;
                EditText input = new EditText(activity);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.names_custom)
                        .setView(input)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            int value;
                            try {
                                value = Integer.parseInt(input.getText().toString().trim());
                            } catch (NumberFormatException e) {
                                return;
                            }
                            if (value > 0) {
                                activity.selectCounter(value);
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                break;
            }
            case 9:
                ((Dialog) target).dismiss();
                break;
            default:
                // The zakat date was picked: go on to edit the stored year.
                ((ZakatResultActivity) target).continueYearEdit();
                break;
        }
    }
}
