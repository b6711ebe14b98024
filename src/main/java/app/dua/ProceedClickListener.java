/*
 * Proceed button handler on the chapter details screen. It closes the dialog and shows a rewarded
 * ad, handing the result to a ChapterLoadCallback built for the same activity.
 */
package app.dua;

import android.content.DialogInterface;

import app.settings3.RewardedAdHelper;

import com.Selteria.rabbnaDuasChapterDetails;

public final class ProceedClickListener implements DialogInterface.OnClickListener {

    public final rabbnaDuasChapterDetails activity;

    public ProceedClickListener(rabbnaDuasChapterDetails activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the dialog first, then shows the rewarded ad; ChapterLoadCallback handles the
        // outcome.
        dialog.dismiss();
        String mediaDir = rabbnaDuasChapterDetails.storedMediaPath;
        rabbnaDuasChapterDetails a = activity;
        RewardedAdHelper.showRewarded(a, new ChapterLoadCallback(a));
    }
}
