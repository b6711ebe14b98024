// Held out: the Material date picker's input-mode toggle (kind 2, a library internal) and another version's password toggle (kind 12, whose password.PasswordToggleHolder the first commit does not hold; app.account.PasswordVisibilityToggle does that job), from ClickDispatcher; the program builds neither.
package app.listeners;

import app.settings2.SettingsPanel;
import password.PasswordToggleHolder;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.utils.myday.JourneyV2Activity;

/**
 * One click listener shared by several screens; {@code actionId} selects the action
 * and {@code target} is the object it acts on.
 */
public final class ClickDispatcherInternals implements View.OnClickListener {

    public final int actionId;
    public final Object target;

    /**
     * The target must be the type that the chosen case casts it to, or onClick throws
     * ClassCastException. Note the argument order: target comes first, then the action id.
     */
    public ClickDispatcherInternals(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Every id outside 0 to 14 falls through to the default case, which expects a
        // SettingsPanel.
        switch (actionId) {
            // JourneyV2Activity: gifts sheet
            // Date picker: switch input mode
            case 2: {
                com.google.android.material.datepicker.r_2 picker =
                        (com.google.android.material.datepicker.r_2) target;
                picker.N0.setEnabled(picker.a0().A());
                picker.L0.toggle();
                // This flips the value: 1 becomes 0, and any other value becomes 1.
                picker.A0 = (picker.A0 != 1) ? 1 : 0;
                picker.e0(picker.L0);
                picker.d0();
                break;
            }

            // Password field: toggle visibility
            case 12: {
                PasswordToggleHolder holder = (PasswordToggleHolder) target;
                if (holder.editText != null) {
                    // Swapping the transformation method can move the cursor, so the selection end
                    // is saved here and put back afterwards. A value of -1 (no selection) is not
                    // restored.
                    int cursorPos = holder.editText.getSelectionEnd();
                    if (holder.editText != null && holder.editText.getTransformationMethod()
                            instanceof PasswordTransformationMethod) {
                        holder.editText.setTransformationMethod(null);
                    } else {
                        holder.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (cursorPos >= 0) {
                        holder.editText.setSelection(cursorPos);
                    }
                    // The icon is updated after the mode has changed, so it matches the new state.
                    holder.updateIcon();
                }
                break;
            }
        }
    }
}
