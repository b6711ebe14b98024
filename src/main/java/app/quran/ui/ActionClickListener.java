/*
 * Click listener that holds an action code and three loosely typed slots, and reads the slots
 * differently for each code. Action 0 treats target as a Dialog, context as an Activity and extra
 * as a Runnable; it closes the dialog and opens the Khatam chooser with that Runnable. Any other
 * code treats target as NamesHomeActivity and extra as SharedPreferences, and asks the launcher to
 * pin the names widget. The casts happen only at click time, so a slot of the wrong type fails
 * when the view is clicked, not when the listener is built.
 */
package app.quran.ui;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.ZalreLia.names.NamesHomeActivity;
import com.Garvalix.KhatamDialogs;
import com.DortaZa.NNNmaesWidget;
import com.google.firebase.analytics.FirebaseAnalytics;


public final class ActionClickListener implements View.OnClickListener {
    public final Object extra;
    public final Context context;
    public final Object target;
    public final int action;

    public ActionClickListener(int action, Context context, Object target, Object extra) {
        this.action = action;
        this.target = target;
        this.context = context;
        this.extra = extra;
    }

    private final void dismissAndShowKhatamChooser(View view) {
        Dialog dialog = (Dialog) this.target;
        Activity activity = (Activity) this.context;
        Runnable runnable = (Runnable) this.extra;
        dialog.dismiss();
        KhatamDialogs.showKhatamChooser(activity, runnable);
    }

    private final void pinNamesWidget(NamesHomeActivity namesHomeActivity, Context context, SharedPreferences sharedPreferences, View view) {
        int firstIndex = NamesHomeActivity.FIRST_INDEX;
        try {
            // A failure in the FirebaseAnalytics call is swallowed, so the pin request is still
            // attempted.
            FirebaseAnalytics.getInstance(context).a("AND_Names_WidgetLink", null);
        } catch (Throwable unused) {
        }
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(namesHomeActivity);
            appWidgetManager.requestPinAppWidget(new ComponentName(namesHomeActivity, NNNmaesWidget.class), null, null);
            // The tapped flag is written only if requestPinAppWidget returned without throwing. On
            // an exception nothing is stored and the error is only logged.
            sharedPreferences.edit().putBoolean("widget_link_tapped", true).apply();
        } catch (Throwable th) {
            Log.e("NamesHome", "pin", th);
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                dismissAndShowKhatamChooser(view);
                break;
            default:
                pinNamesWidget((NamesHomeActivity) this.target, this.context, (SharedPreferences) this.extra, view);
                break;
        }
    }
}
