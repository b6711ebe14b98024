/*
 * Handles the Done button of ChapterPickerDialog. It closes the dialog, reads the chosen sura from
 * its picker, and moves the host's Quran book view to that sura's first page. It then records the
 * page, sura and verse 1 as the reader's position. Finally it refreshes the page counter, bookmark
 * icon and juz label from the page the pager actually shows.
 */
package app.config;

import dramerex.BuilderAndQuranSetting;

import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.gms.common.internal.m0_2;
import com.utils.BookViewQuran;
import com.utils.JumpToPageDialog;
import com.utils.PickerResultListener;
import crypto.BookmarkIconHelper;

import java.util.Locale;

public final class ChapterDoneClickListener implements View.OnClickListener {
    public final ChapterPickerDialog dialog;

    public ChapterDoneClickListener(ChapterPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before the reader is updated, so the picker is gone even if the
        // jump below fails.
        dialog.dismissInternal(false, false);
        PickerResultListener quranHost = dialog.quranHost;

        int selectedSura = dialog.suraPicker.getValue();
        BookViewQuran bookView = quranHost.openListener.quran;
        // Reader state is cleared first so the new page, sura and verse set below start from a
        // clean state.
        bookView.readerState.reset();
        int pageToJump = JumpToPageDialog.getFirstPageOfSura(bookView, selectedSura);
        System.out.println("SET CURRENT ITEM 1");
        // Pager items are zero-based while page numbers start at 1: a sura whose first page is 3
        // lands on item 2. Passing false skips the scroll animation.
        bookView.viewPager.setCurrentItem(pageToJump - 1, false);
        bookView.currentPage = pageToJump;
        bookView.currentSura = selectedSura;
        bookView.currentVerse = 1;
        System.out.println("ASSIGN 4");
        // The labels below are rebuilt from the pager's own item plus one, not from pageToJump, so
        // they match what is on screen.
        int currentTab = bookView.viewPager.getCurrentItem();

        // The two branches put the same two numbers in opposite order, chosen by the default
        // locale's language.
        if (Locale.getDefault().getLanguage().equals("")) {
            bookView.pageNumberText.setText(BuilderAndQuranSetting.newBuilder(bookView).append(String.valueOf(m0_2.a(currentTab + 1))).append(" / ").append(m0_2.a(604)).toString());
        } else {
            bookView.pageNumberText.setText(BuilderAndQuranSetting.newBuilder(bookView).append(m0_2.a(604)).append(" / ").append(String.valueOf(m0_2.a(currentTab + 1))).toString());
        }

        if (bookView.bookmarks.isBookmarked(currentTab + 1)) {
            BookmarkIconHelper.setImage(bookView, R.drawable.bookmark_fil, bookView.bookmarkIcon);
        } else {
            BookmarkIconHelper.setImage(bookView, R.drawable.bookmark_unfill, bookView.bookmarkIcon);
        }
        bookView.juzLabel.setText(BuilderAndQuranSetting.newBuilder(bookView).append(m0_2.a(JumpToPageDialog.juzForPage(currentTab + 1))).append(" ").append(bookView.getResources().getString(R.string.Juz)).toString());
        bookView.juzLabel.setText(BuilderAndQuranSetting.newBuilder(bookView).append(m0_2.a(JumpToPageDialog.juzForPage(currentTab + 1))).append(" ").append(bookView.getResources().getString(R.string.Juz)).toString());
    }
}
