/*
 * Done button of the card editor. It commits the pending edits in the shared AppPrefs editor
 * before finishing CardEditActivity, so the values are written first.
 */
package app.cardlisteners;

import android.view.View;

import app.common.AppPrefs;

import com.Solnodex.Activityy.CardEditActivity;

public final class SaveAndFinishListener implements View.OnClickListener {
    public final CardEditActivity activity;

    public SaveAndFinishListener(CardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppPrefs.editor.commit();
        this.activity.finish();
    }
}
