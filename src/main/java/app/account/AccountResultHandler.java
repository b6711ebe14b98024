/*
 * Receives the outcome of an email sign-up attempt as a string and turns it into UI. "verify"
 * saves the credentials and hands DismissAndRunTask2 the follow-up confirmation step. "exists" and
 * "other_method" close the loading dialog and open a sheet offering password sign-in, Google
 * sign-in or setting a password. "bad_email" and "weak" put a message on the matching input field,
 * and any other value goes to showSignInError. The constructor's values are kept only so that
 * these branches and the sheet's click listeners can reuse them.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.AccountSheet.SheetBuilder;
import app.format2.ReminderUtils;
import app.listeners.ShortcutClickListener;
import com.SydaTro.IslamicCalFree.R;

public final class AccountResultHandler implements AccountUtils.ResultCallback {
    public final Activity activity;
    public final String email;
    public final String password;
    public final Dialog loading;
    public final boolean restore;
    public final Runnable onSuccess;
    public final String source;
    public final AccountSheet.InputField emailErrorField;
    public final AccountSheet.InputField passwordErrorField;
    public final TextView statusView;

    public AccountResultHandler(TextView statusView, Activity activity, String email,
                         String password, Dialog loading, boolean restore,
                         Runnable onSuccess, String source,
                         AccountSheet.InputField emailErrorField,
                         AccountSheet.InputField passwordErrorField) {
        this.statusView = statusView;
        this.activity = activity;
        this.email = email;
        this.password = password;
        this.loading = loading;
        this.restore = restore;
        this.onSuccess = onSuccess;
        this.source = source;
        this.emailErrorField = emailErrorField;
        this.passwordErrorField = passwordErrorField;
    }

    @Override
    public void onResult(String error) {
        // Runs before any branch, so every outcome calls setFormBusy with false.
        AccountSheet.setFormBusy(statusView, false);
        // Compares with the constant first, so a null error safely falls through to
        // showSignInError.
        if ("verify".equals(error)) {
            AccountSheet.recordTimestamp();
            // DismissAndRunTask2 dismisses loading and opens the email confirmation, so that
            // dialog stays up until the task runs.
            AccountSheet.savePassword(activity, email, password,
                    new DismissAndRunTask2(activity, loading, onSuccess, email, restore));
            // Runs as soon as savePassword returns, separately from the task handed to it.
            if (onSuccess != null) onSuccess.run();
        } else if ("exists".equals(error) || "other_method".equals(error)) {
            try {
                // Dismiss errors are ignored so the sheet below can still be built.
                loading.dismiss();
            } catch (Throwable ignored) {
            }
            // Skips building a dialog on an activity that is no longer alive. The event is also
            // only logged in that case.
            if (AccountSheet.isActivityAlive(activity)) {
                AccountUtils.logEvent(activity, "AND_Account_Email_Exists");
                // The email already has an account: offer password sign-in,
                // Google sign-in or setting a password.
                AccountSheet.SheetBuilder b = new AccountSheet.SheetBuilder(activity);
                final Dialog sheet = b.createDialog();
                LinearLayout card = b.createCard();
                card.addView(b.iconBadge(R.drawable.acc_ic_users,
                        b.fieldFillColor, b.buttonTextColor));
                TextView title = b.centeredText(activity.getString(R.string.acc_e_exists_title), 15,
                        b.titleColor, true);
                LinearLayout.LayoutParams tlp = SheetBuilder.fullWidthParams();
                b.setMargins(tlp, 0, 8, 0, 4);
                card.addView(title, tlp);
                String pretty = b.formatEmail(email);
                // The formatted email is placed into the body text and then passed to boldNames so
                // that the same string is emphasised.
                TextView sub = b.centeredText(SheetBuilder.boldNames(activity.getString(
                                R.string.acc_e_exists_body, pretty), new String[]{pretty}), 11, b.bodyColor, false);
                LinearLayout.LayoutParams slp =  SheetBuilder.fullWidthParams();
                b.setMargins(slp, 0, 0, 0, 10);
                card.addView(sub, slp);

                TextView signIn = b.actionButton(activity.getString(R.string.acc_e_signin_password), false);
                signIn.setId(R.id.accSignInPassword);
                // The password sign-in button closes this sheet and reopens the email sheet
                // through DismissThenSignInClick.
                signIn.setOnClickListener(new DismissThenSignInClick(sheet, activity, source, restore, email, onSuccess));
                card.addView(signIn);

                LinearLayout google = b.googleButton();
                google.setId(R.id.accGoogle);
                google.setOnClickListener(new DialogActionClickListener
                        (activity, google, restore, sheet, onSuccess));
                LinearLayout.LayoutParams glp =   SheetBuilder.fullWidthParams();
                b.setMargins(glp, 0, 8, 0, 4);
                card.addView(google, glp);

                TextView otherBtn = b.alignedButton(activity.getString(R.string.acc_e_set_password), false);
                otherBtn.setGravity(Gravity.CENTER);
                otherBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                otherBtn.setId(R.id.accSetPassword);
                // The set-password handler receives otherBtn itself along with the sheet, email
                // and source.
                EmailChangeClickListener otherHandler = new EmailChangeClickListener(activity, sheet, otherBtn, onSuccess, email, source, restore);

                otherBtn.setOnClickListener(otherHandler);
                card.addView(otherBtn,  SheetBuilder.fullWidthParams());

                View cancel = b.secondaryButton(activity.getString(R.string.cancel));
                // Cancel passes this sheet and code 14 to ShortcutClickListener.
                cancel.setOnClickListener(new ShortcutClickListener(sheet, 14));
                LinearLayout.LayoutParams clp =  SheetBuilder.fullWidthParams();
                b.setMargins(clp, 0, 2, 0, 0);
                card.addView(cancel, clp);
                b.showCard(sheet, card);
            }
        } else if ("bad_email".equals(error)) {
            String m = activity.getString(R.string.acc_e_bad_email);
            // Only the email field is flagged. The form stays open for correction.
            emailErrorField.setError(m);
        } else if ("weak".equals(error)) {
            // The figure 8 is formatted for the locale, matching the minimum shown as helper text
            // on the sign-up form.
            String m = activity.getString(
                    R.string.acc_e_short, ReminderUtils.formatNumberByLocale(8));
            passwordErrorField.setError(m);
        } else {
            // Every unrecognised code, including null, ends up here.
            AccountSheet.showSignInError(activity, error);
        }
    }
}
