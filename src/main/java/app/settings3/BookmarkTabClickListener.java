/*
 * Click handler that switches the jump-to-page dialog to its bookmark tab. It clears the jump
 * tab's background and gives the bookmark tab the back_tab_1 drawable. It then swaps the two label
 * colours, reapplies the Quran theme styles to both tabs and their labels, and finally selects tab
 * 1.
 */
package app.settings3;

import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranThemeHelper;
import com.utils.JumpToPageDialog;

public final class BookmarkTabClickListener implements View.OnClickListener { public BookmarkTabClickListener(JumpToPageDialog dialog) { this.dialog = dialog; } public final JumpToPageDialog dialog;

        @Override
        public void onClick(View view) {
            // Any exception is only printed, so a failure part-way can leave the tab styling half
            // applied and the tab unchanged.
            try {
                dialog.jumpToPageButton.setBackground(null);
                dialog.bookMarkButton.setBackground(dialog.context.getResources().getDrawable(R.drawable.back_tab_1));
                dialog.jumpToPageText.setTextColor(dialog.getResources().getColor(R.color.black));
                dialog.bookMarkText.setTextColor(dialog.getResources().getColor(R.color.white));
                QuranThemeHelper.applyTextViewStyles(dialog.getHostActivity(), dialog.jumpToPageButton, dialog.bookMarkButton, dialog.jumpToPageText, dialog.bookMarkText, false);
                // Runs after all styling, so the new tab appears with the bookmark look already in
                // place.
                dialog.switchTab(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
