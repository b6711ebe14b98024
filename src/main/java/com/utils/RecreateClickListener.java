/*
 * On click, opens QuranOptionsSheet with 0 as its first argument and the book view, handing it a
 * runnable that recreates the book view activity.
 */
package com.utils;

import android.view.View;

import com.Garvalix.QuranOptionsSheet;

public final class RecreateClickListener implements View.OnClickListener {
    public final BookViewQuran bookView;

    public RecreateClickListener(BookViewQuran bookView) {
        this.bookView = bookView;
    }

    @Override
    public void onClick(View v) {
        Runnable recreateAction = new Runnable() {
            @Override
            public void run() {
                bookView.recreate();
            }
        };

        QuranOptionsSheet.show(0, this.bookView, recreateAction);
    }
}
