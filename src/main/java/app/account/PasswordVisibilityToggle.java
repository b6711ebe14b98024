/*
 * Handles clicks on the eye icon of a password field. Each click flips visibleState[0] and then
 * updates the field's text transformation, the icon image and tint, and the clicked view's content
 * description to match. The state lives in a one-element array passed in by the creator, so every
 * holder of that array sees the current visibility.
 */
package app.account;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.SydaTro.IslamicCalFree.R;

public final class PasswordVisibilityToggle implements View.OnClickListener {
    public final EditText passwordField;
    public final ImageView eyeIcon;
    public final boolean[] visibleState;
    public final AccountSheet.SheetBuilder styleHelper;

    public PasswordVisibilityToggle(AccountSheet.SheetBuilder styleHelper, boolean[] visibleState, EditText passwordField, ImageView eyeIcon) {
        this.styleHelper = styleHelper;
        this.visibleState = visibleState;
        this.passwordField = passwordField;
        this.eyeIcon = eyeIcon;
    }

    @Override
    public final void onClick(View view) {
        visibleState[0] = !visibleState[0];
        // The cursor position is saved before the transformation changes and restored afterwards,
        // limited to [0, length]. For example, a saved position of 8 in a 5-character field
        // becomes 5.
        int cursorPos = passwordField.getSelectionEnd();
        // A null transformation shows plain text, and the password transformation hides it.
        passwordField.setTransformationMethod(visibleState[0] ? null : PasswordTransformationMethod.getInstance());
        // The typeface is reset to DEFAULT after each switch, so both states use the same font.
        passwordField.setTypeface(Typeface.DEFAULT);
        passwordField.setSelection(Math.max(0, Math.min(cursorPos, passwordField.length())));
        // While the text is visible, the icon shows "eye off" and the description offers to hide
        // it, and the reverse holds while hidden.
        eyeIcon.setImageResource(visibleState[0] ?  R.drawable.acc_ic_eye_off : R.drawable.acc_ic_eye);
        eyeIcon.setColorFilter(styleHelper.subtitleColor, PorterDuff.Mode.SRC_IN);
        view.setContentDescription(styleHelper.activity.getString(visibleState[0] ? R.string.acc_e_hide_password : R.string.acc_e_show_password));
    }
}
