/*
 * Applies one pre-adhan sound choice from a bottom sheet. It dismisses the sheet, saves the sound
 * id for the prayer through PreAdhanSettings, and then runs the optional onDone callback. A null
 * onDone is allowed and skipped.
 */
package com.PriteDex;

import android.app.Activity;
import android.view.View;

public final class PreAdhanClickListener implements View.OnClickListener {
    public final Activity activity;
    public final BottomSheetBuilder helper;
    public final int prayerId;
    public final int soundId;
    public final Runnable onDone;

    public PreAdhanClickListener(BottomSheetBuilder helper, Activity activity, int prayer, int sound, Runnable onDone) {
        this.helper = helper;
        this.activity = activity;
        prayerId = prayer;
        soundId = sound;
        this.onDone = onDone;
    }

    @Override
    public final void onClick(View v) {
        String[] labels = PreAdhanSettings.prefKeys;
        helper.dismiss();
        PreAdhanSettings.savePreAdhan(activity, prayerId, soundId);
        if (onDone != null) onDone.run();
    }
}
