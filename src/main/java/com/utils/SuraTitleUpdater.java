/*
 * Refreshes the reader header after a page change. It marks pageIndex as selected in the adapter
 * and works out the sura and juz of the pager's current page. It then writes the juz and sura
 * labels, swaps the play button icon by whether that sura's audio is downloaded, and scrolls the
 * page view back to the top after a delay. All of this runs in a runnable posted to the view
 * pager.
 */
package com.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.gms.common.internal.m0_2;

public final class SuraTitleUpdater implements Runnable {
    public final int pageIndex;
    public final BookViewQuran bookView;

    public SuraTitleUpdater(BookViewQuran bookView, int pageIndex) {
        this.bookView = bookView;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        // Posting to the pager queues the work on the UI thread behind work already queued for
        // that view.
        this.bookView.viewPager.post(new Runnable() {
            @Override
            public void run() {
                bookView.adapter.setSelectedPage(pageIndex);
                try {
                    // Pager items are zero-based and page numbers one-based, so item 0 is page 1.
                    // The labels use the pager's current item, not pageIndex.
                    bookView.currentSura = BookViewQuran.getSuraAtPage(bookView, bookView.viewPager.getCurrentItem() + 1);
                    System.out.println("SETTED SURA " + bookView.currentSura);
                    TextView textView = bookView.juzLabel;
                    bookView.getApplicationContext();
                    String juzText = m0_2.a(JumpToPageDialog.juzForPage(bookView.viewPager.getCurrentItem() + 1)) + " " + bookView.getResources().getString(R.string.Juz);
                    textView.setText(juzText);
                    bookView.getApplicationContext();
                    // The label reads the sura number passed through m0_2.a, a dot, then the name
                    // looked up by that number as a string.
                    String suraText = m0_2.a(bookView.currentSura) + ". " + bookView.suraNames.getSuraName(String.valueOf(bookView.currentSura));
                    System.out.println("TESTTING >>>>> " + suraText);
                    bookView.suraLabel.setText(suraText);
                    System.out.println("CHECKING " + bookView.currentSura);
                    System.out.println("CHECKING KEY " + bookView.adapter.currentKey);
                    // Downloaded audio shows the plain audio_play icon. Otherwise play_book is
                    // tinted with textcolor_book, and clearColorFilter removes any tint left from
                    // that case.
                    if (bookView.isAudioDownloaded(String.valueOf(bookView.currentSura))) {
                        System.out.println("SETTUNG IMAGE 1");
                        Drawable audioIcon = bookView.getResources().getDrawable(R.drawable.audio_play);
                        bookView.playButton.setImageDrawable(audioIcon);
                        bookView.playButton.clearColorFilter();
                    } else {
                        System.out.println("SETTUNG IMAGE 2");
                        Drawable bookIcon = bookView.getResources().getDrawable(R.drawable.play_book);
                        bookView.playButton.setImageDrawable(bookIcon);
                        bookView.playButton.setColorFilter(bookView.getColor(R.color.textcolor_book), PorterDuff.Mode.SRC_IN);
                    }
                        
                    bookView.adapter.resetScroll = true;

                    // Apply scroll to top with a delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("SCROLL TOP ");
                            bookView.viewPager.post(new Runnable() {
                                @Override
                                public void run() {
                                    bookView.scrollView.scrollTo(0, 0);
                                }
                            });
                        }
                    }, 500);
                } catch (Exception e) {
                    // Any exception stops the rest of the update, including the scroll reset, and
                    // is only printed.
                    e.printStackTrace();
                }
            }
        });
    }
}
