/*
 * Handles the OK button of the dialog shown after a dua is submitted. It stores today's date both
 * in the static AppSettings2.lastInsertedMineDuaDate and as a preference, then clicks the
 * activity's back control and dismisses the dialog.
 */
package app.syvetia;

import android.content.DialogInterface;

import java.text.ParseException;
import java.util.Date;

import app.settings.AppSettings2;
import app.settings.AppUtils;

public final class DuaSubmitOkListener
        implements DialogInterface.OnClickListener {
    public final DuaSubmitResponseListener innerClass;

    public DuaSubmitOkListener(DuaSubmitResponseListener activity) {
        innerClass = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            AppSettings2 settings2 = innerClass.activity.appConfig;
            // Remember today's date as the last time a dua of the user was submitted
            settings2.putStringPref("lastInsertedMineDuaDate",
                    AppSettings2.lastInsertedMineDuaDate = AppUtils.formatDate(new Date(), "dd/MM/yyyy"));
        } catch (ParseException pex) {
            pex.printStackTrace();
        }
        // Runs even when formatting the date failed, so the user still leaves the form.
        innerClass.activity.layoutBackFromDua.callOnClick();
        dialog.dismiss();
    }
}
