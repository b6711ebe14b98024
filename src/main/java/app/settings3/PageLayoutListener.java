/*
 * Global-layout callback that acts on its first call only. It moves a prepared ScrollView into the
 * page container. Once that view has been laid out, it reloads the page's starting positions and
 * maps each one to a vertical pixel offset. The mapping is posted to the scroll view so that view
 * heights are measured before they are read. It runs only while pageIndex is still the player's
 * current page, and it writes its results into fields of controller.player. When the player has a
 * pending layout request, it also schedules one page advance and a busy window that blocks further
 * advances.
 */
package app.settings3;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PageController controller;

    public final AudioPlayer.PageViews pageViews;

    /**
     * One-element array, so the 1 written on the first layout is seen by any other holder of the
     * same array.
     */
    public final int[] attachedFlag;

    public final ScrollView scrollView;

    public final int pageIndex;

    /**
     * One-element array that receives the page data fetched in the posted step, so a caller
     * holding the array can read it afterwards.
     */
    public final com.google.android.gms.internal.firebase_auth_api.g0_2[] pageData;

    /**
     * When true, no offset map is built and the player's offset map is left empty.
     */
    public final boolean singleLine;

    /**
     * Positional list of page parts; only the element at index 2, a list of views, is read here.
     */
    public final ArrayList viewList;

    /**
     * 0 until the first callback, then 1. This listener does not remove itself, so the flag is
     * what stops later layout passes from redoing the work.
     */
    public int layoutPass = 0;

    public PageLayoutListener(int i, ScrollView scrollView, ArrayList arrayList, PageController pageController, AudioPlayer.PageViews pageViews, boolean z, int[] iArr, com.google.android.gms.internal.firebase_auth_api.g0_2[] pageContentArr) {
        this.pageIndex = i;
        this.scrollView = scrollView;
        this.viewList = arrayList;
        this.controller = pageController;
        this.pageViews = pageViews;
        this.singleLine = z;
        this.attachedFlag = iArr;
        this.pageData = pageContentArr;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        AudioPlayer.PageViews pageViews = this.pageViews;
        FrameLayout frameLayout = pageViews.pageContainer;
        if (this.layoutPass == 0) {
            System.out.println("DATA COME >>>>>> 3 ");
            this.layoutPass = 1;
            // One-shot listener on the page text. It unregisters itself on its first call and then
            // requests another layout of the text, so that request is made once rather than on
            // every pass.
            pageViews.pageText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    PageLayoutListener.this.pageViews.pageText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    PageLayoutListener.this.pageViews.pageText.requestLayout();
                }
            });
            this.attachedFlag[0] = 1;
            System.out.println("DATA COME >>>>>> 5 ");
            // Emptying the container first leaves the scroll view as its only child, even if it
            // was already there. Adding a view that still has a parent would throw
            // IllegalStateException.
            frameLayout.removeAllViews();
            ScrollView scrollView = this.scrollView;
            frameLayout.addView(scrollView);
            frameLayout.requestLayout();
            try {
                // Posted rather than run now, so it runs on a later turn of the UI thread, after
                // the newly added view has had a chance to be measured and getHeight returns real
                // sizes.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        com.google.android.gms.internal.firebase_auth_api.g0_2[] pageContentArr = PageLayoutListener.this.pageData;
                        int pageIndex = PageLayoutListener.this.pageIndex;
                        PageController pageController = PageLayoutListener.this.controller;
                        try {
                            // Nothing is changed if pageIndex is no longer the player's current
                            // page.
                            if (AudioPlayer.isCurrentPage(pageController.player, pageIndex)) {
                                // pageIndex is zero-based, so index 0 asks the data source for
                                // page "1".
                                pageContentArr[0] = pageController.player.dataSource.getAyahsForPage(String.valueOf(pageIndex + 1));
                                pageController.player.rawStarts = (ArrayList) pageContentArr[0].b;
                                pageController.player.pageStarts = AudioPlayer.toIntList(pageController.player.rawStarts);
                                // An empty start list throws here, and the catch at the end
                                // silently ends the whole step.
                                pageController.player.firstStart = ((Integer) pageController.player.pageStarts.get(0)).intValue();
                                pageController.player.offsetMap = new HashMap();
                                AudioPlayer audioPlayer;
                                if (!PageLayoutListener.this.singleLine) {
                                    ArrayList pageViewsList = (ArrayList) PageLayoutListener.this.viewList.get(2);
                                    ArrayList heights = new ArrayList();
                                    // Running total of view heights. The last view's height is
                                    // never added, so its entry repeats the previous total. For
                                    // example, heights 100, 50 and 80 give 100, 150, 150.
                                    int height = 0;
                                    for (int i2 = 0; i2 < pageViewsList.size(); i2++) {
                                        View view = (View) pageViewsList.get(i2);
                                        if (i2 == pageViewsList.size() - 1) {
                                            heights.add(Integer.valueOf(height));
                                        } else {
                                            height += view.getHeight();
                                            heights.add(Integer.valueOf(height));
                                        }
                                    }
                                    pageController.player.offsetMap.clear();
                                    pageController.player.offsetMap = new HashMap();
                                    // Continuing the example: start 0 gets 0, start 1 gets
                                    // heights[0] = 100, and the last start gets heights[2] = 150,
                                    // which equals heights[1]. So each start maps to the total
                                    // height of the views before its own.
                                    for (int i3 = 0; i3 < heights.size(); i3++) {
                                        // The first entry's value is i3 itself, which is 0 here.
                                        if (i3 == 0) {
                                            audioPlayer = pageController.player;
                                            audioPlayer.offsetMap.put((Integer) audioPlayer.pageStarts.get(i3), Integer.valueOf(i3));
                                        } else if (i3 != 0) {
                                            // If pageStarts has fewer entries than there are
                                            // views, get throws and only that entry is skipped.
                                            // The first entry has no such inner catch.
                                            try {
                                                if (i3 == heights.size() - 1) {
                                                    audioPlayer = pageController.player;
                                                    audioPlayer.offsetMap.put((Integer) audioPlayer.pageStarts.get(i3), (Integer) heights.get(i3));
                                                } else {
                                                    audioPlayer = pageController.player;
                                                    audioPlayer.offsetMap.put((Integer) audioPlayer.pageStarts.get(i3), (Integer) heights.get(i3 - 1));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // The keys and values are copied below in the iteration order
                                    // of the map that sortedMap returns. This gives two parallel
                                    // lists in which offsetValues.get(k) belongs to
                                    // offsetKeys.get(k).
                                    pageController.player.offsetMap = AudioPlayer.sortedMap(pageController.player.offsetMap);
                                    System.out.println("HASH CORD>>>> " + pageController.player.offsetMap);
                                    pageController.player.offsetKeys = new ArrayList();
                                    pageController.player.offsetValues = new ArrayList();
                                    if (pageController.player.offsetMap != null) {
                                        for (Map.Entry entry : pageController.player.offsetMap.entrySet()) {
                                            pageController.player.offsetKeys.add((Integer) entry.getKey());
                                            pageController.player.offsetValues.add((Integer) entry.getValue());
                                        }
                                    }
                                } else {
                                    // In single-line mode the map is emptied, and offsetKeys and
                                    // offsetValues keep whatever they held before.
                                    pageController.player.offsetMap = new HashMap();
                                }
                                audioPlayer = pageController.player;
                                // layoutBusy is set before anything is scheduled. Later layouts of
                                // this or any other page therefore cannot schedule a second
                                // advance until it is cleared.
                                if (audioPlayer.pendingLayout && !audioPlayer.layoutBusy && AudioPlayer.isCurrentPage(audioPlayer, pageIndex)) {
                                    pageController.player.layoutBusy = true;
                                    // After 800 ms, pendingLayout is cleared and the player
                                    // advances; this runnable does not recheck the current page.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            System.out.println("CALLING 1 ");
                                            AudioPlayer player = PageLayoutListener.this.controller.player;
                                            player.pendingLayout = false;
                                            player.advancePage();
                                        }
                                    }, 800);
                                    // layoutBusy is released 15 seconds later through the player's
                                    // own handler, so further advances stay blocked for that
                                    // window even after the 800 ms advance has run.
                                    pageController.player.handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            PageLayoutListener.this.controller.player.layoutBusy = false;
                                        }
                                    }, 15000);
                                }
                            }
                        } catch (Exception unused) {
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
