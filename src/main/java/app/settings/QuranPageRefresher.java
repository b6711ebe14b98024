/*
 * Refreshes the Quran view after a page change. run posts work to the ViewPager, which rebinds the
 * page at pageIndex, finds the current sura, and updates the juz label, the sura label and the
 * play button icon. It then marks the adapter's page as changed and, half a second later, scrolls
 * the page back to the top.
 */
package app.settings;

import android.graphics.PorterDuff;
import android.os.Handler;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.SydaTro.IslamicCalFree.R;
import com.utils.BookViewQuran;
import com.utils.PageJumpDialog;

public final class QuranPageRefresher implements Runnable {
    public final int pageIndex;
    public final BookViewQuran quranView;

    public QuranPageRefresher(BookViewQuran bookViewQuran, int pageIndex) {
        quranView = bookViewQuran;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void run() {
        // Posting to the ViewPager runs the work on the UI thread, after any messages already
        // queued there.
        quranView.viewPager.post(new Runnable() {
            @Override
            public final void run() {
                BookViewQuran bookview = QuranPageRefresher.this.quranView;

                bookview.adapter.notifyItemChanged(QuranPageRefresher.this.pageIndex);

                try {
                    // Get current page and sura
                    int currentPageIndex = bookview.viewPager.getCurrentItem();
                    // The pager index is 0-based and the page numbers passed on are 1-based, so
                    // item 0 is page 1.
                    int currentPage = currentPageIndex + 1;
                    int suraNumber = BookViewQuran.getSuraAtPage(bookview, currentPage);
                    bookview.currentSura = suraNumber;

                    System.out.println("SETTED SURA " + bookview.currentSura);

                    // Update juz label and sura title
                    TextView juzLabel = bookview.juzLabel;
                    bookview.getApplicationContext();
                    juzLabel.setText(String.valueOf(PageJumpDialog.getJuzForPage(bookview.viewPager.getCurrentItem() + 1)) + " " + bookview.getResources().getString(R.string.Juz));
                    bookview.getApplicationContext();
                    // For sura 2, the label reads "2. " followed by whatever getSuraName returns
                    // for "2".
                    String suraName = String.valueOf(suraNumber) + ". " + bookview.suraNames.getSuraName(String.valueOf(suraNumber));
                    System.out.println("TESTTING >>>>> " + suraName);
                    bookview.suraLabel.setText(suraName);

                    // Update audio button icon
                    System.out.println("CHECKING " + bookview.currentSura);
                    System.out.println("CHECKING KEY " + bookview.adapter.pageKey);
                    // A downloaded sura shows audio_play with no tint. Otherwise play_book is
                    // tinted with textcolor_book through SRC_IN, which keeps the icon's shape and
                    // replaces its colour.
                    if (bookview.isAudioDownloaded(String.valueOf(bookview.currentSura))) {
                        System.out.println("SETTUNG IMAGE 1");
                        bookview.playButton.setImageDrawable(bookview.getResources().getDrawable(R.drawable.audio_play));
                        bookview.playButton.clearColorFilter();
                    } else {
                        System.out.println("SETTUNG IMAGE 2");
                        bookview.playButton.setImageDrawable(bookview.getResources().getDrawable(R.drawable.play_book));
                        bookview.playButton.setColorFilter(ContextCompat.getColor(bookview, R.color.textcolor_book), PorterDuff.Mode.SRC_IN);
                    }

                    // Set only after the labels and icon; any exception before this line skips
                    // both the flag and the delayed scroll, because the catch just prints the
                    // trace.
                    bookview.adapter.pageChanged = true;

                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            System.out.println("SCROLL TOP ");
                            // Reached 500 ms after the update. The Handler was created inside work
                            // running on the UI thread, so it uses that looper, and the scroll to
                            // (0, 0) is posted once more behind any queued work.
                            QuranPageRefresher.this.quranView.viewPager.post(new Runnable() {
                                @Override
                                public final void run() {
                                    QuranPageRefresher.this.quranView.scrollView.scrollTo(0, 0);
                                }
                            });
                        }
                    }, 500L);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
