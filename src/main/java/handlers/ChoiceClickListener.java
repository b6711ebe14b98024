package handlers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The dua reader's repeat choice: the picked row (0 once, 1 to 5 times, 6 endless) is stored as
 * "repeatNo", the dialog closes and the follow-up applies it to the player.
 */
public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final Runnable onChosen;

    public ChoiceClickListener(Activity activity, Runnable onChosen) {
        this.activity = activity;
        this.onChosen = onChosen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.getSharedPreferences("settingss_pref", Context.MODE_PRIVATE).edit()
                .putInt("repeatNo", which).apply();
        dialog.dismiss();
        onChosen.run();
    }
}
