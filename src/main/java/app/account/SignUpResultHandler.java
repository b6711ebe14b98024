/*
 * Routes sign-in results back to the screen that started the sign-in. The button is always
 * re-enabled and made opaque first. "ok" and "ok_new" record a timestamp, dismiss the dialog and
 * show the gift dialog, passing whether the account is new and the onSignedUp runnable.
 * "no_account" replaces the dialog with a bottom sheet that has a title, body text, an action
 * button and a not-now button. "network", "other_method" and "failed" show messages, and any other
 * string changes nothing beyond the button.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.PriteDex.ActionClickListener5;
import app.quran.ui.DailyViewFactory;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SignUpResultHandler implements AccountUtils.ResultCallback {
    public final Activity activity;
    public final Runnable onSignedUp;
    public final Dialog dialog;
    public final LinearLayout button;

    public SignUpResultHandler(LinearLayout button, Dialog dialog, Activity activity, Runnable onSignedUp) {
        this.button = button;
        this.dialog = dialog;
        this.activity = activity;
        this.onSignedUp = onSignedUp;
    }

    @Override
    public final void onResult(String result) {
        View button = this.button;
        button.setEnabled(true);
        button.setAlpha(1f);

        boolean isOk = "ok".equals(result);
        // Only strings other than "ok" and "ok_new" enter this branch; both success strings fall
        // through to the else below.
        if (!isOk && !"ok_new".equals(result)) {
            if ("no_account".equals(result)) {
                // The current dialog is closed before the replacement sheet is built. Errors from
                // dismiss are ignored.
                try {
                    dialog.dismiss();
                } catch (Throwable t) {
                }
                Activity activity = this.activity;
                // If the activity has died, the flow stops after closing the dialog. The button
                // has already been re-enabled.
                if (!AccountSheet.isActivityAlive(activity)) {
                    return;
                }
                AccountUtils.logEvent(activity, "AND_Account_NoGoogle");
                AccountSheet.SheetBuilder styleHelper = new AccountSheet.SheetBuilder(activity);
                BottomSheetDialog noAccountDialog = new BottomSheetDialog(activity);
                LinearLayout layout = styleHelper.sheetContainer();

                TextView title = styleHelper.centeredText(activity.getString(R.string.acc_noacc_title), 15.0F, styleHelper.titleColor, true);
                LinearLayout.LayoutParams titleParams = AccountSheet.SheetBuilder.fullWidthParams();
                styleHelper.setMargins(titleParams, 0.0F, 2.0F, 0.0F, 3.0F);
                layout.addView(title, titleParams);

                TextView body = styleHelper.centeredText(activity.getString(R.string.acc_noacc_body), 11.0F, styleHelper.bodyColor, false);
                LinearLayout.LayoutParams bodyParams = AccountSheet.SheetBuilder.fullWidthParams();
                styleHelper.setMargins(bodyParams, 6.0F, 0.0F, 6.0F, 10.0F);
                layout.addView(body, bodyParams);

                View addGoogleButton = styleHelper.actionButton(activity.getString(R.string.acc_noacc_button), false);
                addGoogleButton.setId(R.id.accAddGoogle);
                // The action button's listener receives the new sheet and the activity. The
                // not-now button's listener receives only the sheet.
                addGoogleButton.setOnClickListener(new DailyViewFactory(5, noAccountDialog, activity));
                layout.addView(addGoogleButton);

                View notNowButton = styleHelper.secondaryButton(activity.getString(R.string.btn_not_now));
                notNowButton.setOnClickListener(new ActionClickListener5(noAccountDialog, 10));
                LinearLayout.LayoutParams notNowParams = AccountSheet.SheetBuilder.fullWidthParams();
                styleHelper.setMargins(notNowParams, 0.0F, 4.0F, 0.0F, 0.0F);
                layout.addView(notNowButton, notNowParams);

                styleHelper.showSheet(noAccountDialog, layout);
            } else if ("network".equals(result)) {
                AccountSheet.showToast(activity, R.string.acc_no_connection);
            } else if ("other_method".equals(result)) {
                Activity activity = this.activity;
                String message = activity.getString(R.string.acc_e_other_method);

                // Shown as a long toast, unlike the short messages in the other branches. Display
                // errors are ignored.
                try {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                } catch (Throwable _ex) {
                }
            } else if ("failed".equals(result)) {
                AccountSheet.showToast(activity, R.string.acc_failed);
            }
        } else {
            // Success path: the timestamp is recorded and the dialog closed before the gift dialog
            // opens.
            AccountSheet.recordTimestamp();

            try {
                dialog.dismiss();
            } catch (Throwable t) {
            }
            // The second argument is true only for "ok_new", which separates a newly created
            // account from an existing one.
            AccountSheet.showGiftDialog(activity, "ok_new".equals(result), onSignedUp);
        }
    }
}
