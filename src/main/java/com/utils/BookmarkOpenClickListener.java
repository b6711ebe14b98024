/*
 * Handles the confirm button of JumpToPageDialog. While the jump layout is visible it jumps to the
 * picked sura, aya and page; otherwise it opens the bookmark picked in the bookmark picker. Either
 * way the dialog is then dismissed through dismissInternal(false, false).
 */
package com.utils;

import android.view.View;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;

public final class BookmarkOpenClickListener implements View.OnClickListener {
    public final JumpToPageDialog host;

    public BookmarkOpenClickListener(JumpToPageDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        System.out.println("DDDDD>D>D>D>D>D>D");
        System.out.println((host.jumpLayout.getVisibility() == View.VISIBLE));
        // Whether jumpLayout is visible tells which tab is active, and the three picker values go
        // to onJump unchanged.
        if (host.jumpLayout.getVisibility() == View.VISIBLE) {
            host.jumpListener.onJump(
                    host.suraPicker.getValue(),
                    host.ayaPicker.getValue(),
                    host.pagePicker.getValue());
            System.out.println("DDDDD>D>D>D>D>D>D");
        } else {
            System.out.println("DDDDD>D>D>D>D>D>D");
            System.out.println(host.bookMarks.length);
            // This is checked before indexing, because the picker value indexes bookMarks; with no
            // bookmarks a toast replaces the page jump.
            if (host.bookMarks.length == 0) {
                Toast.makeText(host.context, host.getResources().getString(R.string.no_bookmark), Toast.LENGTH_LONG).show();
            } else {
                System.out.println("DDDDD>D>D>D>D>D>D");
                System.out.println(host.bookMarks[host.bookMarkPicker.getValue()]);
                // bookMarks holds page numbers as strings, so the picked entry is parsed back to
                // an int page.
                host.pageSelectedListener.onPageSelected(Integer.parseInt(host.bookMarks[host.bookMarkPicker.getValue()]));
            }
        }
        host.dismissInternal(false, false);
    }
}
