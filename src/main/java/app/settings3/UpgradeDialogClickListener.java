/*
 * Dialog button handler that starts UpgradeInAppActivity from the audio player's book view and
 * then cancels the dialog. It ignores which, so every button it is attached to does the same
 * thing.
 */
package app.settings3;

import android.content.DialogInterface;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;

/**
 * Opens the in-app upgrade screen and dismisses the dialog.
 */
public final class UpgradeDialogClickListener implements DialogInterface.OnClickListener {
    public final AudioPlayer audioPlayer;
    public UpgradeDialogClickListener(AudioPlayer audioPlayer){
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent in;
        in = new Intent(audioPlayer.bookView.getApplicationContext(), UpgradeInAppActivity.class);
        audioPlayer.bookView.startActivity(in);
        dialog.cancel();
    }
}
