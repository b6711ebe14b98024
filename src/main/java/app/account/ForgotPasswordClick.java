/*
 * Handles a click that closes the current dialog and opens a "forgot password" bottom sheet in its
 * place. The sheet has a title, an explanatory line, an email field prefilled with the closed
 * dialog's email, a send button and a cancel button. The send button's SubmitEmailClickListener
 * and the cancel button's DismissAndRetryClickListener both get the new sheet, activity, source
 * tag, verifyEnabled flag, email field and onSent runnable. This carries the flow's state forward
 * into the new sheet.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ForgotPasswordClick implements View.OnClickListener {
    public final boolean verifyEnabled;
    public final Runnable onSent;
    public final Dialog dialog;
    public final String sourceTag;
    public final Activity activity;
    public final AccountSheet.InputField emailProvider;

    public ForgotPasswordClick(Dialog dialog, Activity activity, AccountSheet.InputField emailProvider, boolean verifyEnabled, String sourceTag, Runnable onSent) {
        this.dialog = dialog;
        this.activity = activity;
        this.emailProvider = emailProvider;
        this.verifyEnabled = verifyEnabled;
        this.sourceTag = sourceTag;
        this.onSent = onSent;
    }

    @Override
    public final void onClick(View v) {
        // The old dialog is closed first, with errors ignored, so it is gone whether or not the
        // new sheet can be shown.
        try {
            dialog.dismiss();
        } catch (Throwable t) {
        }
        // The email typed in the previous dialog is read here and copied into the new field below.
        String typedEmail = emailProvider.value();
        // When the activity is no longer alive, the old dialog is still closed but no sheet opens.
        if (!AccountSheet.isActivityAlive(activity)) {
            return;
        }
        AccountUtils.logEvent(activity, "AND_Account_Email_Forgot");
        AccountSheet.SheetBuilder styleHelper = new AccountSheet.SheetBuilder(activity);
        BottomSheetDialog emailDialog = new BottomSheetDialog(activity);
        LinearLayout layout = styleHelper.sheetContainer();

        TextView title = styleHelper.centeredText(activity.getString(R.string.acc_e_forgot_title), 15.0F, styleHelper.titleColor, true);
        LinearLayout.LayoutParams titleParams = AccountSheet.SheetBuilder.fullWidthParams();
        styleHelper.setMargins(titleParams, 0.0F, 2.0F, 0.0F, 3.0F);
        layout.addView(title, titleParams);

        TextView line = styleHelper.centeredText(activity.getString(R.string.acc_e_forgot_line), 11.0F, styleHelper.bodyColor, false);
        LinearLayout.LayoutParams lineParams = AccountSheet.SheetBuilder.fullWidthParams();
        styleHelper.setMargins(lineParams, 6.0F, 0.0F, 6.0F, 8.0F);
        layout.addView(line, lineParams);

        AccountSheet.InputField emailField = styleHelper.inputField(R.id.accFieldEmail, 1, activity.getString(R.string.acc_e_email));
        emailField.input.setText(typedEmail);
        // The SEND action here pairs with the editor listener set below, which clicks the send
        // button when it is enabled.
        emailField.input.setImeOptions(EditorInfo.IME_ACTION_SEND);
        layout.addView(emailField.container);

        TextView sendButton = styleHelper.actionButton(activity.getString(R.string.acc_e_send_link), false);
        sendButton.setId(R.id.accEmailGo);
        LinearLayout.LayoutParams sendParams = AccountSheet.SheetBuilder.fullWidthParams();
        styleHelper.setMargins(sendParams, 0.0F, 6.0F, 0.0F, 0.0F);
        layout.addView(sendButton, sendParams);

        View cancelButton = styleHelper.secondaryButton(activity.getString(R.string.cancel));
        cancelButton.setId(R.id.accNotNow);
        cancelButton.setOnClickListener(new DismissAndRetryClickListener(emailDialog, activity, sourceTag, verifyEnabled, emailField, onSent));

        LinearLayout.LayoutParams cancelParams = AccountSheet.SheetBuilder.fullWidthParams();
        styleHelper.setMargins(cancelParams, 0.0F, 2.0F, 0.0F, 0.0F);
        layout.addView(cancelButton, cancelParams);

        emailField.input.setOnEditorActionListener(new EditorActionClickListener(sendButton));

        sendButton.setOnClickListener(new SubmitEmailClickListener(emailField, activity, sendButton, emailDialog, verifyEnabled, sourceTag, onSent));
        // Keyboard adjustment is set up before the sheet is shown.
        styleHelper.enableKeyboardAdjust(emailDialog);
        styleHelper.showSheet(emailDialog, layout);
    }
}
