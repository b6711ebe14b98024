package app.quran.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountSheet;
import app.handlers.ActivityNavigator;
import app.settings2.SettingsPanel;

import com.PriteDex.PrayerTimesScreen;
import com.PriteDex.hijri.HijriCalendarRenderer;
import com.Selteria.v2.DuaHomeActivity;
import com.Selteria.v2.DuaTableActivity;
import com.Selteria.v2.DuaViewHelper;
import com.Solnodex.v2.CardStudioActivity;
import com.ZalreLia.names.AudioPlayer;
import com.ZalreLia.names.NamesHomeActivity;

/**
 * Click listener of the cards and buttons of several screens; the kind picks the branch and the
 * type the target is cast to.
 */
public final class CardClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CardClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2:
                // The prayer times screen's back button.
                ((PrayerTimesScreen) target).host.onBackPressed();
                return;
            case 3:
                ((CardStudioActivity) target).startShare();
                return;
            case 4: {
                // The Quran duas card lists the duas of tbl_data.
                DuaHomeActivity activity = (DuaHomeActivity) target;
                ActivityNavigator.startIntentWithAd(activity,
                        new Intent(activity, DuaTableActivity.class).putExtra("table", "tbl_data"), true);
                return;
            }
            case 5:
                ((DuaViewHelper.SheetBuilder) target).dialog.dismiss();
                return;
            case 7:
                // The converter opens with no date filled in.
                ((HijriCalendarRenderer) target).openConverter(null);
                return;
            case 11:
                // The settings' reminders row opens the reminders section; on the confirm-email
                // sheet the button opens the mail app.
                if (target instanceof SettingsPanel) {
                    ((SettingsPanel) target).selectSection(1);
                } else {
                    AccountSheet.openMailApp((Activity) target);
                }
                return;
            case 14: {
                // A name row's play button: pauses the name while it plays, resumes it while
                // paused, and otherwise plays that one name.
                NamesHomeActivity.NameRowView row = (NamesHomeActivity.NameRowView) target;
                int position = row.boundPosition;
                if (position == RecyclerView.NO_POSITION) return;
                NamesHomeActivity activity = (NamesHomeActivity) row.getContext();
                int nameIndex = ((int[]) activity.items.get(position))[1];
                AudioPlayer player = AudioPlayer.getInstance(activity);
                if (player.getCurrentIndex() == nameIndex && player.state == 1) {
                    player.pause();
                } else if (player.getCurrentIndex() == nameIndex && player.state == 2) {
                    player.resume();
                } else {
                    player.playSingle(nameIndex);
                }
                return;
            }
            default:
                return;
        }
    }
}
