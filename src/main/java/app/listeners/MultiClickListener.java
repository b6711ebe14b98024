/*
 * Dispatches one click to one of six actions chosen by kind, each casting subject and payload to
 * the types its branch needs. The general constructor takes any kind. The Activity and Dialog
 * constructor fixes kind 5, which like any value above 4 falls to the default branch that opens
 * the mail app. Most branches dismiss their dialog or sheet before starting the next screen or
 * flow.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.Settingview;
import com.Mirefen.v2.ZakatInfoActivity;
import com.utils.myday.JourneyV2Activity;

import app.account.AccountSheet;
import app.analytics.PrayerTrackerHelper;
import app.quran.ui.ActionRunnable3;
import app.settings2.SettingsPanel;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object subject;
    public final Object payload;

    public MultiClickListener(int kind, Object subject, Object payload) {
        this.kind = kind;
        this.subject = subject;
        this.payload = payload;
    }

    public MultiClickListener(Activity activity, Dialog dialog) {
        this.kind = 5;
        this.payload = dialog;
        this.subject = activity;
    }


    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object subject = this.subject;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                final JourneyV2Activity journeyV2Activity = (JourneyV2Activity) subject;
                final Dialog dialog = (Dialog) payload;
                // Closes the dialog first, then logs and asks to pin the widget.
                dialog.dismiss();
                MyDayTracker.logEvent(journeyV2Activity.getApplicationContext(),
                        "AND_MyDay_Widget_Journey_Add");
                MyDayPromoHelper.promptWidgetPin(journeyV2Activity);
                return;
            case 1:
                final com.Obritra.RamadanContent ramadanContent = (com.Obritra.RamadanContent) subject;
                final String str = (String) payload;
                // Each pin has its own flag, pin_hidden_ plus the payload string, in the
                // ramadan_v2 preferences; the content is refreshed after the write.
                ramadanContent.host.getSharedPreferences("ramadan_v2", Context.MODE_PRIVATE).edit().putBoolean("pin_hidden_" + str, true).apply();
                ramadanContent.refreshContent();
                return;
            case 2:
                final com.Selteria.v2.DuaViewHelper.SheetBuilder sheetBuilder = (com.Selteria.v2.DuaViewHelper.SheetBuilder) subject;
                final Activity activity = (Activity) payload;
                sheetBuilder.dismiss();
                activity.startActivity(new Intent(activity, UpgradeInAppActivity.class));
                return;
            case 3:
                final ZakatInfoActivity zakatInfoActivity = (ZakatInfoActivity) subject;
                final String[] strArr = (String[]) payload;
                // Index 1 of the array holds the link to open; any failure, such as no app
                // handling the intent or a too-short array, is swallowed.
                try {
                    zakatInfoActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(strArr[1])));
                } catch (Exception unused) {
                }
                return;
            case 4:
                final SettingsPanel settingsPanel = (SettingsPanel) subject;
                final com.google.android.material.bottomsheet.BottomSheetDialog sheet = (com.google.android.material.bottomsheet.BottomSheetDialog) payload;
                // Closes the sheet, logs the sign-in tap, then opens the account sheet with
                // ActionRunnable3 kind 10 handed to it.
                sheet.dismiss();
                final Settingview activity2 = settingsPanel.activity;
                PrayerTrackerHelper.logEvent(activity2.getApplicationContext(), "AND_Settings_Wallpaper_SignIn");
                AccountSheet.showAccountSheet(activity2, "wallpaper", new ActionRunnable3(settingsPanel, 10));
                return;
            default:
                final Dialog dialog2 = (Dialog) payload;
                final Activity activity3 = (Activity) subject;
                // A failing dismiss is ignored so the mail app still opens.
                try {
                    dialog2.dismiss();
                } catch (Throwable unused2) {
                }
                AccountSheet.openMailApp(activity3);
        }
    }
}
