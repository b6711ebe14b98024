/*
 * Runnable whose mode picks between a language switch and the custom count dialog. Mode 0 calls
 * LanguagePicker.showSwitchingDialog with value as the language index and true, so
 * LanguageSwitchTask later takes its restart path. Any other mode builds a dialog on the
 * NamesCounterView's host with a numeric field, four quick values, and confirm and cancel buttons.
 */
package app.settings2;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.credentials.playservices.a_2;

import actions.ConfirmAction;
import app.names.ui.ClickAction;
import app.names.ui.EditorActionRunner;
import app.names.ui.UiHelper;
import app.quran.ui.ActionClickListener4;
import app.quran.ui.MenuClickListener;
import app.widget.StyledTextView;

import com.ZalreLia.v2.FontSizeDialogs;
import com.ZalreLia.names.NamesCounterView;
import com.SydaTro.IslamicCalFree.R;
import com.LansalorCounter;

public final class CountDialogTask implements Runnable {

    public final int mode;
    public final Object target;
    /**
     * Language index in mode 0; otherwise a count that, when positive, is prefilled instead of the
     * view's own target.
     */
    public final int value;

    public CountDialogTask(Object target, int value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int value = this.value;
        Object target = this.target;
        switch (mode) {
            case 0:
                ((LanguagePicker) target).showSwitchingDialog(value, true);
                return;
            default:
                // Dialog for entering a custom lansalor count, with quick-pick buttons
                NamesCounterView view = (NamesCounterView) target;
                LansalorCounter host = view.host;
                // Example: value 0 with view.target 33 prefills 33; value 100 prefills 100; if
                // both are 0 or less the field starts empty.
                int target2 = value > 0 ? value : view.target;
                a_2 callback = new a_2(view);
                try {
                    // Element 0 of the returned array is the Dialog and element 1 the LinearLayout
                    // that every later view is added to.
                    Object[] dialogParts = FontSizeDialogs.createDialog(host, R.drawable.ic_names_beads);
                    Dialog dialog = (Dialog) dialogParts[0];
                    LinearLayout layout = (LinearLayout) dialogParts[1];
                    FontSizeDialogs.addHeader(host, layout, host.getString(R.string.names_own_count));
                    FontSizeDialogs.addCenteredText(host, layout, host.getString(R.string.names_own_count_body));

                    EditText editText = new EditText(host);
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // Digits only and at most four characters, so the largest typed count is 9999;
                    // all four quick values fit.
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    editText.setGravity(Gravity.CENTER);
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                    editText.setTypeface(Typeface.DEFAULT_BOLD);
                    editText.setTextColor(UiHelper.textPrimaryColor);
                    editText.setBackground(UiHelper.roundedStroke(-1, 14, UiHelper.strokeColor, 2, host));
                    editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    if (target2 > 0) {
                        editText.setText(String.valueOf(target2));
                        // Caret placed at the end so typing continues the prefilled number.
                        editText.setSelection(editText.getText().length());
                    }
                    LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiHelper.dp(64, host));
                    inputParams.topMargin = UiHelper.dp(18, host);
                    layout.addView(editText, inputParams);

                    LinearLayout quickRow = new LinearLayout(host);
                    quickRow.setOrientation(LinearLayout.HORIZONTAL);
                    int[] quickValues = {7, 11, 313, 1000};
                    // Each button's ClickAction holds the edit field and its own value; labels go
                    // through toLocalDigits.
                    for (int quickValue : quickValues) {
                        StyledTextView quickButton = UiHelper.makeText(host, UiHelper.toLocalDigits(quickValue), 14, UiHelper.accentColor, true);
                        quickButton.setGravity(Gravity.CENTER);
                        quickButton.setBackground(UiHelper.ripple(UiHelper.roundedStroke(0, 16, UiHelper.strokeColor, 1, host)));
                        quickButton.setMinHeight(UiHelper.dp(36, host));
                        quickButton.setOnClickListener(new ClickAction(editText, quickValue, 0));
                        // Zero width with weight 1 splits the row equally among the four buttons.
                        LinearLayout.LayoutParams quickParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                        quickParams.leftMargin = UiHelper.dp(4, host);
                        quickParams.rightMargin = UiHelper.dp(4, host);
                        quickRow.addView(quickButton, quickParams);
                    }
                    LinearLayout.LayoutParams quickRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    quickRowParams.topMargin = UiHelper.dp(12, host);
                    layout.addView(quickRow, quickRowParams);

                    // One ConfirmAction, holding the field, dialog and callback, serves both the
                    // primary button and the keyboard's done action, so both ways of confirming
                    // run the same code.
                    ConfirmAction confirmAction = new ConfirmAction(3, editText, dialog, callback);
                    FontSizeDialogs.addPrimaryButton(host, layout, host.getString(R.string.names_start), 20)
                            .setOnClickListener(new ActionClickListener4(confirmAction, 12));
                    editText.setOnEditorActionListener(new EditorActionRunner(confirmAction));
                    FontSizeDialogs.addSecondaryButton(host, layout, host.getString(R.string.cancel))
                            .setOnClickListener(new MenuClickListener(dialog, 16));
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // Opens the keyboard with the dialog and resizes the window around it so
                        // the field and buttons stay above the keyboard.
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                    dialog.show();
                    // Focus is requested after show so the field holds the cursor once the dialog
                    // is up.
                    editText.requestFocus();
                } catch (Throwable throwable) {
                    // Anything thrown while building or showing the dialog is logged, and no
                    // dialog is shown.
                    Log.e("CountDialogTask", "Could not show the custom count dialog", throwable);
                }
        }
    }
}
