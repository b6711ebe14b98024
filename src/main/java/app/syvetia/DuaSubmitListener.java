/*
 * Decides what a click on the post button does. The form becomes visible only when the user has
 * made at least four duas and the stored last-inserted date differs from today's. Otherwise a
 * single-button dialog explains which condition failed.
 */
package app.syvetia;

import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.Melletix.DuaRequestActivity;

import java.text.ParseException;
import java.util.Date;

import app.settings.AppSettings2;
import app.settings.AppUtils;

/**
 * Shows the dua posting form once enough duas were made and none was posted today,
 * otherwise shows a dialog explaining why not.
 */
public final class DuaSubmitListener implements View.OnClickListener {
    public final DuaRequestActivity activity;

    public DuaSubmitListener(DuaRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            int myDuaCount = AppSettings2.numberOfMakeDua;
            
            // With three or fewer duas made, the make-dua message is shown instead, whatever the
            // date.
            if (myDuaCount >= 4) {
                String dateString = AppSettings2.lastInsertedMineDuaDate;
                // Both dates are compared as dd/MM/yyyy strings, so a dua posted at any time today
                // blocks another until the date string changes.
                String curDateString = AppUtils.formatDate(new Date(), "dd/MM/yyyy");

                if (!dateString.equals(curDateString)) {
                    activity.layoutPostDua.setVisibility(View.VISIBLE);
                } else {
                    AppUtils.createSingleButtonDialog(
                            activity,
                            activity.getString(R.string.app_name),
                            activity.getString(R.string.LocalizeDuaSubmitMsg),
                            activity.getString(R.string.ok),
                            new SubmittedDialogListener()).show();
                }
            } else {
                AppUtils.createSingleButtonDialog(
                        activity,
                        activity.getString(R.string.app_name),
                        activity.getString(R.string.LocalizeMake2DuaMsg),
                        activity.getString(R.string.ok),
                        new MakeDuaDialogListener()).show();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
