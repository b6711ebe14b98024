/*
 * Clears the form and fills it for the mode stored in createMode[0], prefilling the email from
 * emailDraft[0]. Because both are one-element arrays held by reference, rerunning the same
 * instance picks up whatever values they hold at that moment. Create mode shows name, email and
 * password fields, a create button, a terms line with links and a not-now button, and submits
 * through CreateAccountClickListener. Sign-in mode shows email and password fields, a forgot link,
 * a submit button and not-now, and submits through EmailSignInClick. In both modes the keyboard's
 * Done action on the password field is wired to the submit button.
 */
package app.account;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.AccountSheet.InputField;
import app.account.AccountSheet.SheetBuilder;
import app.format2.ReminderUtils;
import com.SydaTro.IslamicCalFree.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Builds (or rebuilds on toggle) the email/password form inside one sheet,
 * in sign-up or sign-in mode. */
public final class RebuildFormRunnable implements Runnable {
    public final LinearLayout form;
    public final boolean[] createMode;
    public final Activity activity;
    public final SheetBuilder b;
    public final BottomSheetDialog sheet;
    public final String[] emailDraft;
    public final boolean restore;
    public final String password;
    public final Runnable onSuccess;

    public RebuildFormRunnable(LinearLayout form, boolean[] createMode, Activity activity,
                        SheetBuilder b, BottomSheetDialog sheet, String[] emailDraft,
                        boolean restore, String password, Runnable onSuccess) {
        this.form = form;
        this.createMode = createMode;
        this.activity = activity;
        this.b = b;
        this.sheet = sheet;
        this.emailDraft = emailDraft;
        this.restore = restore;
        this.password = password;
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        // Clearing first makes a rebuild replace the previous mode's views instead of appending to
        // them.
        form.removeAllViews();
        if (createMode[0]) {
            // ----- Sign up: name + email + password + terms -----
            String prefilledEmail = emailDraft[0];
            InputField name = b.inputField(R.id.accFieldName, 0,
                    activity.getString(R.string.acc_e_name));
            name.input.setHint(activity.getString(R.string.acc_e_name_hint));
            form.addView(name.container);

            InputField email = b.inputField(R.id.accFieldEmail, 1,
                    activity.getString(R.string.acc_e_email));
            email.input.setText(prefilledEmail);
            form.addView(email.container);

            // A prefilled address gets focus and is fully selected, so typing replaces it.
            if (!prefilledEmail.isEmpty()) {
                email.input.requestFocus();
                email.input.selectAll();
            }

            InputField password = b.inputField(R.id.accFieldPassword, 3,
                    activity.getString(R.string.acc_e_password));
            EditText pwd = password.input;
            password.helperText = activity.getString(R.string.acc_e_min,
                ReminderUtils.formatNumberByLocale(8));
            password.setError(null);
            form.addView(password.container);


            TextView go = b.actionButton(activity.getString(R.string.acc_e_tab_create), false);
            go.setId(R.id.accEmailGo);
            LinearLayout.LayoutParams golp = SheetBuilder.fullWidthParams();
            b.setMargins(golp, 0, 6, 0, 0);
            form.addView(go, golp);

            // Terms and privacy policy words become tappable links.
            String privacy = activity.getString(R.string.strPrivacyPolicy);
            // The terms text is built by inserting the terms word and the privacy string, so those
            // same strings can be located inside it below.
            String terms = activity.getString(R.string.acc_e_terms, activity.getString(R.string.acc_e_terms_word), privacy);
            String[] tokens = {activity.getString(R.string.acc_e_terms_word), privacy};
            String[] links = {activity.getString(R.string.uri_terms_and_condition),
                    activity.getString(R.string.uri_privacy_policy)};
            SpannableStringBuilder span = new SpannableStringBuilder(terms);
            for (int i = 0; i < tokens.length; i++) {
                int idx = terms.indexOf(tokens[i]);
                if (idx < 0) continue;
                final String url = links[i];
                span.setSpan(new ExternalLinkSpan(b, url),
                        idx, idx + tokens[i].length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            TextView agree = b.centeredText(span, 9.5F, b.subtitleColor, false);
            // LinkMovementMethod is what makes the spans respond to taps. The transparent
            // highlight removes the pressed background.
            agree.setMovementMethod(LinkMovementMethod.getInstance());
            agree.setHighlightColor(Color.TRANSPARENT);
            LinearLayout.LayoutParams alp = SheetBuilder.fullWidthParams();
            b.setMargins(alp, 4, 6, 4, 0);
            form.addView(agree, alp);

            TextView decline = b.notNowButton(sheet);
            LinearLayout.LayoutParams dlp = SheetBuilder.fullWidthParams();
            b.setMargins(dlp, 0, 2, 0, 0);
            form.addView(decline, dlp);

            // The editor listener is given the go button, tying the Done key to submission.
            pwd.setImeOptions(EditorInfo.IME_ACTION_DONE);
            pwd.setOnEditorActionListener(new ImeSubmitListener(go));
            // The local InputField named password shadows the field, so this.password is the
            // string given to the constructor, passed alongside the typed field.
            go.setOnClickListener(new CreateAccountClickListener(email, password, activity, go, name, restore, sheet, onSuccess, this.password));
        } else {
            // ----- Sign in: email + password + forgot + submit -----
            String prefilledEmail = emailDraft[0];
            InputField emailField = b.inputField(R.id.accFieldEmail, 1,
                    activity.getString(R.string.acc_e_email));
            emailField.input.setText(prefilledEmail);
            form.addView(emailField.container);

            InputField password = b.inputField(R.id.accFieldPassword, 2,
                    activity.getString(R.string.acc_e_password));
            form.addView(password.container);

            View forgot = b.alignedButton(activity.getString(R.string.acc_e_forgot), true);
            forgot.setId(R.id.accForgot);
            // As in create mode, this.password is the constructor's string, not the password
            // InputField.
            forgot.setOnClickListener(new ForgotPasswordClick(sheet, activity, emailField, restore, this.password, onSuccess));
            form.addView(forgot, SheetBuilder.fullWidthParams());

            TextView go = b.actionButton(activity.getString(R.string.acc_e_tab_signin), false);
            go.setId(R.id.accEmailGo);
            LinearLayout.LayoutParams golp = SheetBuilder.fullWidthParams();
            b.setMargins(golp, 0, 2, 0, 0);
            form.addView(go, golp);

            TextView decline = b.notNowButton(sheet);
            LinearLayout.LayoutParams dlp = SheetBuilder.fullWidthParams();
            b.setMargins(dlp, 0, 2, 0, 0);
            form.addView(decline, dlp);

            EditText pwd = password.input;
            pwd.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // Sign-in uses EditorActionClicker where create mode uses ImeSubmitListener. Both are
            // given the go button.
            pwd.setOnEditorActionListener(new EditorActionClicker(go));
            // Unlike create mode, EmailSignInClick gets no constructor password and no name field.
            go.setOnClickListener(new EmailSignInClick(emailField, password, activity, go, restore, sheet, onSuccess));
        }

    }
}
