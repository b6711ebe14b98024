package app.config;

import android.content.DialogInterface;

import com.Callback;

public final class DialogRunClickListener implements DialogInterface.OnClickListener {
    public final Callback callback;

    public DialogRunClickListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before the callback runs.
        dialog.dismiss();
        callback.run();
    }
}
