package app.settings3;

import android.view.View;

import com.utils.JumpToPageDialog;

public final class ReloadClickListener implements View.OnClickListener { public ReloadClickListener(JumpToPageDialog dialog) { this.dialog = dialog; } public final JumpToPageDialog dialog;

        @Override
        public void onClick(View view) {
            // Closes the jump-to-page dialog with both dismissInternal flags off.
            dialog.dismissInternal(false, false);
        }
    }
