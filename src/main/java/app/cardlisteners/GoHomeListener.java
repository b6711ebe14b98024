/*
 * Home button of the card editor. It resets the "isversetext" preference and
 * IntentLauncher.isShowinfo, then starts HomeScreen and finishes the editor.
 */
package app.cardlisteners;

import android.content.Intent;
import android.view.View;

import app.common.AppPrefs;
import app.settings.IntentLauncher;

import com.Solnodex.Activityy.CardEditActivity;
import com.PriteDex.HomeScreen;

public final class GoHomeListener implements View.OnClickListener {
    public final CardEditActivity activity;

    public GoHomeListener(CardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppPrefs.editor.putBoolean("isversetext", false);
        AppPrefs.editor.commit();
        IntentLauncher.isShowinfo = false;
        AppPrefs.editor.commit();
        Intent intentPriceCalculation = new Intent(activity.getApplicationContext(), HomeScreen.class);
        // NEW_TASK combined with CLEAR_TASK replaces the whole task with HomeScreen, so Back
        // cannot return to the editor or any screen beneath it.
        intentPriceCalculation.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intentPriceCalculation);
        activity.finish();
    }
}
