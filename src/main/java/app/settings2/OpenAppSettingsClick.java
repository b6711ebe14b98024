/*
 * Click listener that sends the user to the system details page for this app, sets
 * AppOpenManager.isAdShowing and HomeScreen.pendingAction to 1, and then dismisses the dialog
 * whether or not the launch succeeded.
 */
package app.settings2;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.PriteDex.HomeScreen;
import app.settings3.AppOpenManager;

public final class OpenAppSettingsClick implements View.OnClickListener {

    public final HomeScreen screen;
    public final AlertDialog dialog;

    public OpenAppSettingsClick(HomeScreen homeScreen, AlertDialog alertDialog) {
        this.screen = homeScreen;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        HomeScreen.HomeSection[] homeSectionArr = HomeScreen.sections;
        HomeScreen homeScreen = this.screen;
        homeScreen.getClass();
        try {
            // Both flags are set before startActivity, so they stay set even if the launch throws.
            AppOpenManager.isAdShowing = true;
            homeScreen.pendingAction = 1;
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // A package URI carrying this app's package name selects this app's own details page.
            intent.setData(Uri.fromParts("package", homeScreen.getPackageName(), (String) null));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            homeScreen.startActivity(intent);
        } catch (Exception e) {
        }
        // Any launch exception was caught above, so the dialog still closes here.
        this.dialog.dismiss();
    }
}
