/*
 * Switches a JumpToPageDialog to its jump-to-page tab. The bookmark button loses its background,
 * the jump button gets the back_tab_1 drawable, the bookmark label turns black and the jump label
 * white, QuranThemeHelper restyles all four views, and switchTab(0) shows the tab. An exception is
 * printed, and the remaining steps are skipped.
 */
package app.settings3;

import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranThemeHelper;
import com.utils.JumpToPageDialog;

public final class TabClickListener implements View.OnClickListener {
    public final  JumpToPageDialog tabsFragment;

    public TabClickListener(JumpToPageDialog jumpToPageDialog) {
        this.tabsFragment = jumpToPageDialog;
    }

    @Override
    public final void onClick(View view) {
        JumpToPageDialog dialog = this.tabsFragment;

        try {
            dialog.bookMarkButton.setBackground(null);
            dialog.jumpToPageButton.setBackground(dialog.context.getResources().getDrawable(R.drawable.back_tab_1));
            dialog.bookMarkText.setTextColor(dialog.getResources().getColor(R.color.black));
            dialog.jumpToPageText.setTextColor(dialog.getResources().getColor(R.color.white));

            QuranThemeHelper.applyTextViewStyles(dialog.getHostActivity(), dialog.jumpToPageButton, dialog.bookMarkButton, dialog.jumpToPageText, dialog.bookMarkText, true);

            dialog.switchTab(0);
        } catch(Exception error) {
            error.printStackTrace();
        }
    }
}
