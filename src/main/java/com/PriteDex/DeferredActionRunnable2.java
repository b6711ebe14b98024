/*
 * Runs one deferred action picked by the mode given to the constructor, casting the shared target
 * to the type that mode expects. Depending on mode it hides a live toast view, moves a tracker one
 * month forward and rebinds it, shows a rewarded ad for a dua reader, picks which settings section
 * to show, rebinds the names list, or stops or reschedules audio. A target whose type does not
 * match the mode makes the cast throw ClassCastException.
 */
package com.PriteDex;

import android.view.View;

import app.account.AccountUtils;
import app.handlers.AdLoadResult;
import app.settings2.SettingsPanel;
import app.settings3.RewardedAdHelper;
import com.ZalreLia.Allahname.NameLoader;
import com.ZalreLia.Allahname.NamesList;
import com.ZalreLia.names.AudioPlayer;
import com.Selteria.v2.DuaReader;
import com.SydaTro.IslamicCalFree.R;
import com.utils.tracker.TrackerV2Activity;
import items.ItemHolder;

import java.util.ArrayList;

public final class DeferredActionRunnable2 implements Runnable {
    public final int mode;
    public final Object target;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // findViewById returns null when the current layout has no such view, so the hide
                // is skipped rather than failing.
                View v = ((YoutubePlayerActivity) this.target).findViewById(R.id.lblLiveToast);
                if (v != null) {
                    v.setVisibility(View.GONE);
                }
                break;
            // The offset must be raised before bindContent so the rebind reads the new month.
            case 1:
                ((TrackerV2Activity) this.target).prayerMonthOffset++;
                ((TrackerV2Activity) this.target).bindContent();
                break;
            case 2:
                // The reader supplies both the activity that hosts the ad and the object wrapped
                // in the AdLoadResult.
                RewardedAdHelper.showRewarded(((DuaReader)this.target).activity, new AdLoadResult((DuaReader)this.target));
                break;
            case 3:
                ArrayList items = ((ItemHolder) this.target).items;
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    items.get(i);
                }
                break;
            case 4:
                // When a refresh is pending the host activity is finished and the return skips
                // choosing a section.
                if(((SettingsPanel)this.target).needsRefresh){
                    ((SettingsPanel)this.target).activity.finish();
                    return;
                }
                // Section 4 opens only when the last clicked row was 4 and accounts are enabled;
                // any other case falls back to section 0, and only the section 4 branch updates
                // currentSection.
                if(((SettingsPanel)this.target).lastClickedRow==4&&AccountUtils.isAccountEnabled()) {
                    ((SettingsPanel) this.target).currentSection = 4;
                    ((SettingsPanel) this.target).showSection(4);
                }
                else
                    ((SettingsPanel) this.target).showSection(0);
                break;
            case 5:
                // The names were reloaded into NameLoader.displayList: the list rebinds to them.
                NamesList list = (NamesList) this.target;
                // A new adapter is built over NameLoader.displayList and stored on the list before
                // being installed, so the field and the view hold the same adapter.
                list.listAdapter = list.new NameAdapter(list, NameLoader.displayList);
                list.setListAdapter(list.listAdapter);
                break;

            default:
                AudioPlayer audioPlayer = ( AudioPlayer) this.target;
                // Only stopMode 0 does anything; other stop modes leave playback untouched.
                if (audioPlayer.stopMode == 0) {
                    int state = audioPlayer.state;
                    if (state == 3 || state == 4) {
                        audioPlayer.stop();
                    } else if (state == 2) {
                        // Removing before posting keeps a single pending stopTask, so repeated
                        // runs do not queue several stops; 600000 ms is ten minutes.
                        audioPlayer.handler.removeCallbacks(audioPlayer.stopTask);
                        audioPlayer.handler.postDelayed(audioPlayer.stopTask, 600000L);
                    }
                }
                break;
        }
    }

    /**
     * The mode decides which branch run takes and which type target must be.
     */
    public DeferredActionRunnable2(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
