/*
 * Opens a translation dialog for the verse in the bottom sheet, using the current text of the
 * tapped TextView as the body. The title is built from the app's Quran string, the sura name
 * looked up through QuranDatabaseHelper, and the sura and verse numbers. Those numbers come from
 * the first element of verseBookmark, which VerseClickSpan passes in as a one-element array.
 */
package com.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import model.AyahItem;
import quran.QuranDatabaseHelper;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ShareClickListener implements View.OnClickListener {

    public final BookFragment.BookClickHolder holder;
    public final BottomSheetDialog dialog;
    public final TextView textView;
    public final AyahItem[] verseBookmark;

    public ShareClickListener(BookFragment.BookClickHolder holder, BottomSheetDialog dialog, AyahItem[] verseBookmark, TextView textView) {
        this.holder = holder;
        this.dialog = dialog;
        this.verseBookmark = verseBookmark;
        this.textView = textView;
    }

    public final void onClick(View v) {
        BottomSheetDialog dialog = this.dialog;
        // The sheet is dismissed only if it is still showing.
        if(dialog.isShowing()) {
            dialog.dismiss();
        }

        System.out.println("ITS TRUE "+(this.verseBookmark[0].aya == null));

        ArabicTextUtils textUtils = this.holder.fragment.arabicTextUtils;
        Activity activity = textUtils.activity;
        String text = this.textView.getText().toString();
        // For sura 2 and aya 255 the title ends with the sura name followed by "(2:255)". A null
        // aya is appended as the text null.
        String title = new StringBuilder(this.holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.quran)).append(" ")
                .append(new QuranDatabaseHelper(textUtils.activity).getSuraName(this.verseBookmark[0].sura))
                .append(" (").append(this.verseBookmark[0].sura).append(":")
                .append(this.verseBookmark[0].aya).append(")").toString();

        ArabicTextUtils.showTranslationDialog(activity,text,this.verseBookmark[0].translator,title);
    }
}
