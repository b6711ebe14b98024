/*
 * Dialog button handler that dismisses the language dialog and changes no setting.
 */
package com.PriteDex;

import android.content.DialogInterface;

public final class LanguageDialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        int defaultIndex = languageSettingView.DEFAULT_INDEX;
        dialog.dismiss();
    }
}
