/*
 * Defers a Quran page's layout and text setup: it posts PageLayoutRunnable after a delay, adds
 * PageLayoutListener to the page root's layout events and sets which arrows show. It then hands
 * the page content to one of two runnables according to flag. The same eight values from the
 * constructor are passed on to each runnable. Elements of items are read by fixed position and
 * cast, so the list's order is part of the contract with the code that built it.
 */
package app.settings3;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

public final class DelayedLayoutRunnable implements Runnable {
    public final PageController owner;
    public final int[] columns;
    public final AudioPlayer.PageViews holder;
    public final ScrollView scrollView;
    public final int pageNumber;
    public final com.google.android.gms.internal.firebase_auth_api.g0_2[] tokens;
    public final boolean flag;
    public final ArrayList items;

    /**
     * Only stores its arguments; the work happens in run.
     */
    public DelayedLayoutRunnable(int pageIndex, ScrollView sv, ArrayList views, PageController controller, AudioPlayer.PageViews viewHolder, boolean dualLeft, int[] textSizes, com.google.android.gms.internal.firebase_auth_api.g0_2[] typefaces) {
        this.owner = controller;
        this.columns = textSizes;
        this.holder = viewHolder;
        this.scrollView = sv;
        this.pageNumber = pageIndex;
        this.tokens = typefaces;
        this.flag = dualLeft;
        this.items = views;
    }

    @Override
    public final void run() {
        PageController pageController = this.owner;
        AudioPlayer audioPlayer = pageController.player;
        System.out.println("DATA COME >>>>>> 2 ");
        // The no-argument Handler binds to the calling thread's Looper, so run must execute on a
        // thread that has one; the layout runnable fires 1800 ms later.
        new Handler().postDelayed(
                new PageLayoutRunnable(this.pageNumber, this.scrollView, this.items,
                        pageController, this.holder, this.flag,
                        this.columns, this.tokens), 1800);
        this.holder.pageRoot.getViewTreeObserver().
                addOnGlobalLayoutListener(
                        new PageLayoutListener(this.pageNumber, this.scrollView, this.items,
                                pageController, this.holder, this.flag,
                                this.columns, this.tokens));
        // Both arrows are made visible first so a reused holder is reset, then page 0 hides the
        // start arrow and page 603 hides the end arrow.
        ImageView nextButton = this.holder.endArrow;
        nextButton.setVisibility(View.VISIBLE);
        ImageView prevButton = this.holder.startArrow;
        prevButton.setVisibility(View.VISIBLE);
        if (this.pageNumber == 0) {
            prevButton.setVisibility(View.GONE);
        }
        if (this.pageNumber == 603) {
            nextButton.setVisibility(View.GONE);
        }
        try {
            // dualPage changes only when the player accepts this page number; otherwise the player
            // keeps its previous value.
            if (AudioPlayer.isValidPage(audioPlayer, this.pageNumber)) {
                audioPlayer.dualPage = this.flag;
            }
            new ArrayList();
            // The flag path reads index 7, so items needs at least 8 entries, and the other path
            // reads index 10, so it needs 11; a shorter list lands in the
            // IndexOutOfBoundsException catch after the arrows and delayed posts are already done.
            if (this.flag) {
                TextView textView = (TextView) this.items.get(7);
                textView.post(new PageLinesRunnable(pageController, this.pageNumber, this.items, this.flag));
                return;
            }
            // Starts with a null slot and is handed to PageTextRunnable as a one-element holder.
            TextView[] textViewHolder = new TextView[1];
            if (AudioPlayer.isValidPage(audioPlayer, this.pageNumber)) {
                audioPlayer.pageLines = (ArrayList) this.items.get(10);
            }
            ScrollView pageScroll = (ScrollView) this.items.get(0);
            ArrayList lineViews = (ArrayList) this.items.get(6);
            pageScroll.post(new PageTextRunnable(pageController, this.pageNumber, this.items, this.flag, lineViews, textViewHolder));
        } catch (IndexOutOfBoundsException outOfBounds) {
            outOfBounds.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
