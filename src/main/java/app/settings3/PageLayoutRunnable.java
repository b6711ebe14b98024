/*
 * Runnable that, on its first run for a page, puts the prepared scroll view into the page
 * container, sets the page arrows and loads the page's line positions into controller.player. The
 * attachedFlag array gates it: work happens only while its slot is 0, and the slot is set to 1 at
 * once. It posts the start-offset mapping also done by PageLayoutListener. Depending on
 * singleLine, it also posts either a pass over one TextView or a pass over several TextViews
 * stacked in a scroll view. Each posted step first checks that pageIndex is still the player's
 * current page, writes its results into player fields and then calls applyOffsets and refreshPage.
 */
package app.settings3;

import android.os.Handler;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PageLayoutRunnable implements Runnable {

    public final PageController controller;

    /**
     * One-element array in which 0 means not yet attached. Setting it to 1 stops later runs, and
     * any other holder of the same array sees the change.
     */
    public final int[] attachedFlag;

    public final AudioPlayer.PageViews pageViews;

    public final ScrollView scrollView;

    public final int pageIndex;

    /**
     * One-element array that the posted step fills with the fetched page data.
     */
    public final com.google.android.gms.internal.firebase_auth_api.g0_2[] pageData;

    public final boolean singleLine;

    /**
     * Positional list of page parts, read by index: 0 is a ScrollView, 2 is a list of views, 7 is
     * a TextView, 10 is a list of TextViews, and 5, 6, 8, 9 and 11 are lists.
     */
    public final ArrayList viewList;

    public PageLayoutRunnable(int i, ScrollView scrollView, ArrayList arrayList, PageController pageController, AudioPlayer.PageViews pageViews, boolean z, int[] iArr, com.google.android.gms.internal.firebase_auth_api.g0_2[] pageContentArr) {
        this.pageIndex = i;
        this.scrollView = scrollView;
        this.viewList = arrayList;
        this.controller = pageController;
        this.pageViews = pageViews;
        this.singleLine = z;
        this.attachedFlag = iArr;
        this.pageData = pageContentArr;
    }

    @Override // java.lang.Runnable
    public void run() {
        AudioPlayer audioPlayer = this.controller.player;
        AudioPlayer.PageViews pageViews = this.pageViews;
        ImageView imageView = pageViews.startArrow;
        ImageView imageView2 = pageViews.endArrow;
        FrameLayout frameLayout = pageViews.pageContainer;
        int[] iArr = this.attachedFlag;
        System.out.println("DATA COME >>>>>> CHECKING  " + (iArr[0] == 0));
        // Only the first run for this flag does anything; every later run falls through.
        if (iArr[0] == 0) {
            System.out.println("DATA COME  >>>>>> 3 ");
            pageViews.pageText.requestLayout();
            // The flag is set before anything is posted, so a second run queued meanwhile exits at
            // the check above.
            iArr[0] = 1;
            System.out.println("DATA COME = " + "i" + " >>>>>> 5 ");
            frameLayout.removeAllViews();
            ScrollView scrollView = this.scrollView;
            frameLayout.addView(scrollView);
            frameLayout.requestLayout();
            try {
                // Same start-offset mapping as PageLayoutListener. It is posted so view heights
                // are measured, and it fills the player's offset map and the parallel offsetKeys
                // and offsetValues lists.
                scrollView.post(new Runnable() {
                    @Override
                    public final void run() {
                        PageLayoutRunnable pageLayoutRunnable = PageLayoutRunnable.this;
                        com.google.android.gms.internal.firebase_auth_api.g0_2[] pageContentArr = pageLayoutRunnable.pageData;
                        int i = pageLayoutRunnable.pageIndex;
                        PageController pageController = pageLayoutRunnable.controller;
                        try {
                            if (AudioPlayer.isCurrentPage(pageController.player, i)) {
                                pageContentArr[0] = pageController.player.dataSource.getAyahsForPage(String.valueOf(i + 1));
                                pageController.player.rawStarts = (ArrayList) pageContentArr[0].b;
                                pageController.player.pageStarts = AudioPlayer.toIntList(pageController.player.rawStarts);
                                // An empty start list throws here, and the catch at the end of
                                // this step sets nothing further.
                                pageController.player.firstStart = ((Integer) pageController.player.pageStarts.get(0)).intValue();
                                pageController.player.offsetMap = new HashMap();
                                AudioPlayer audioPlayer;
                                if (!pageLayoutRunnable.singleLine) {
                                    ArrayList pageViewsList = (ArrayList) pageLayoutRunnable.viewList.get(2);
                                    ArrayList heights = new ArrayList();
                                    // Running total that skips the last view's height; the last
                                    // entry repeats the previous total. For example, 100, 50 and
                                    // 80 become 100, 150, 150.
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
                                    // Each start maps to the height of the views before it. With
                                    // the totals above, starts 0, 1 and 2 get 0, 100 and 150.
                                    for (int i3 = 0; i3 < heights.size(); i3++) {
                                        if (i3 == 0) {
                                            audioPlayer = pageController.player;
                                            audioPlayer.offsetMap.put((Integer) audioPlayer.pageStarts.get(i3), Integer.valueOf(i3));
                                        } else if (i3 != 0) {
                                            // A missing start at a later index throws inside this
                                            // try, so only that entry is dropped.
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
                                    // Single-line pages get an empty offset map; offsetKeys and
                                    // offsetValues are not rebuilt.
                                    pageController.player.offsetMap = new HashMap();
                                }
                                audioPlayer = pageController.player;
                                // layoutBusy is set first so that only one advance is scheduled.
                                // After 800 ms, pendingLayout is cleared and advancePage is
                                // called; after 15 s, layoutBusy is released.
                                if (audioPlayer.pendingLayout && !audioPlayer.layoutBusy && AudioPlayer.isCurrentPage(audioPlayer, i)) {
                                    pageController.player.layoutBusy = true;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public final void run() {
                                            System.out.println("CALLING 1 ");
                                            AudioPlayer player = PageLayoutRunnable.this.controller.player;
                                            player.pendingLayout = false;
                                            player.advancePage();
                                        }
                                    }, 800);
                                    pageController.player.handler.postDelayed(new Runnable() {
                                        @Override
                                        public final void run() {
                                            PageLayoutRunnable.this.controller.player.layoutBusy = false;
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
            // Runs at once, before any posted step. Both arrows are shown, then the start arrow is
            // hidden at index 0 and the end arrow at index 603.
            imageView2.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            int i = this.pageIndex;
            if (i == 0) {
                imageView.setVisibility(View.GONE);
            }
            if (i == 603) {
                imageView2.setVisibility(View.GONE);
            }
            final boolean z = this.singleLine;
            final ArrayList arrayList = this.viewList;
            try {
                // getClass on a null guard throws NullPointerException. The general catch at the
                // end prints it, and the rest of this block is skipped.
                audioPlayer.guard.getClass();
                // singlePage is recorded now for the current page only; the posted steps set it
                // again when they run.
                if (AudioPlayer.isCurrentPage(audioPlayer, i)) {
                    audioPlayer.singlePage = z;
                }
                new ArrayList();
                // Single-TextView case. The work is posted on the TextView at index 7 so that its
                // Layout is built before line positions are read from it.
                if (z) {
                    ((TextView) arrayList.get(7)).post(new Runnable() {
                        @Override
                        public final void run() {
                            PageLayoutRunnable pageLayoutRunnable = PageLayoutRunnable.this;
                            ArrayList arrayList = pageLayoutRunnable.viewList;
                            PageController pageController = pageLayoutRunnable.controller;
                            AudioPlayer audioPlayer = pageController.player;
                            int i = pageLayoutRunnable.pageIndex;
                            // Checked again because the current page may have changed between
                            // posting and running.
                            if (AudioPlayer.isCurrentPage(audioPlayer, i)) {
                                pageController.player.pageText = (TextView) arrayList.get(7);
                                pageController.player.singlePage = pageLayoutRunnable.singleLine;
                                // Index 6 holds character offsets into the page text, and each one
                                // becomes the pixel top of the line containing it. Lists 8 and 9
                                // are passed to applyOffsets.
                                ArrayList arrayList2 = (ArrayList) arrayList.get(6);
                                ArrayList arrayList3 = (ArrayList) arrayList.get(8);
                                ArrayList arrayList4 = (ArrayList) arrayList.get(9);
                                pageController.player.lineOffsets = (ArrayList) arrayList.get(5);
                                pageController.player.lineRefs = (ArrayList) arrayList.get(11);
                                pageController.player.lineTops = new ArrayList();
                                Layout layout = pageController.player.pageText.getLayout();
                                // If there is no layout yet, lineTops stays empty, but
                                // applyOffsets and refreshPage still run.
                                if (layout != null) {
                                    for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                                        int lineTop = layout.getLineTop(layout.getLineForOffset(((Integer) arrayList2.get(i2)).intValue()));
                                        pageController.player.lineTops.add(Integer.valueOf(lineTop));
                                    }
                                }
                                // Any exception from applying offsets or refreshing is ignored,
                                // and the fields set above stay in place.
                                try {
                                    if (AudioPlayer.isCurrentPage(pageController.player, i)) {
                                        pageController.player.applyOffsets(arrayList3, arrayList4);
                                        AudioPlayer.refreshPage(pageController.player);
                                    }
                                } catch (Exception unused) {
                                }
                            }
                        }
                    });
                } else {
                    // Several-TextViews case. This slot holds the TextView currently being read;
                    // it starts null and is filled when a 0 offset is met.
                    final TextView[] textViewArr = new TextView[]{null};
                    if (AudioPlayer.isCurrentPage(audioPlayer, i)) {
                        audioPlayer.textViews = (ArrayList) arrayList.get(10);
                    }
                    View scrollView2 = (ScrollView) arrayList.get(0);
                    final ArrayList offsets = (ArrayList) arrayList.get(6);
                    System.out.println("LAST IS SINGLE >>>  FFHFHFHFHFHH ");
                    if (AudioPlayer.isCurrentPage(audioPlayer, i)) {
                        // resetState runs now, before the posted pass fills the player again.
                        audioPlayer.resetState();
                    }
                    // Posted on the scroll view at index 0 so that the heights of the views at
                    // index 2 are measured when read.
                    scrollView2.post(new Runnable() {
                        @Override
                        public final void run() {
                            PageLayoutRunnable pageLayoutRunnable = PageLayoutRunnable.this;
                            ArrayList arrayList = pageLayoutRunnable.viewList;
                            PageController pageController = pageLayoutRunnable.controller;
                            AudioPlayer audioPlayer = pageController.player;
                            int i = pageLayoutRunnable.pageIndex;
                            if (AudioPlayer.isCurrentPage(audioPlayer, i)) {
                                pageController.player.textViews = (ArrayList) arrayList.get(10);
                                pageController.player.singlePage = pageLayoutRunnable.singleLine;
                                System.out.println("LAST IS SINGLE >>>  FFHFHFHFHFHH 2 ");
                                pageController.player.lineRefs = (ArrayList) arrayList.get(11);
                                pageController.player.lineTops = new ArrayList();
                                // Running total of the heights of the page's views
                                ArrayList heights = new ArrayList();
                                ArrayList pageViewsList = (ArrayList) arrayList.get(2);
                                int height = 0;
                                // Unlike the start mapping, this total includes every view. For
                                // example, heights 300 and 250 give 300, 550.
                                for (int i2 = 0; i2 < pageViewsList.size(); i2++) {
                                    height += ((View) pageViewsList.get(i2)).getHeight();
                                    heights.add(Integer.valueOf(height));
                                }
                                // With no views, nothing is placed and no line data is set.
                                if (!heights.isEmpty()) {
                                    int viewIndex = 0;
                                    for (int i3 = 0; i3 < offsets.size(); i3++) {
                                        // An offset of 0 marks the start of the next TextView.
                                        // viewIndex counts how many have been taken, so the
                                        // current one is textViews[viewIndex - 1].
                                        if (i3 < offsets.size() && ((Integer) offsets.get(i3)).intValue() == 0) {
                                            // When textViews runs out, the error is logged and the
                                            // previous TextView stays in use.
                                            if (viewIndex < pageController.player.textViews.size()) {
                                                textViewArr[0] = (TextView) pageController.player.textViews.get(viewIndex);
                                                viewIndex++;
                                            } else {
                                                Log.e("ArabicTextUtils", "Error: Index out of bounds for textViews with index g=" + viewIndex);
                                            }
                                        }
                                        // A TextView must already have been picked by an earlier 0
                                        // offset before its layout is read here.
                                        Layout layout = textViewArr[0].getLayout();
                                        if (layout != null) {
                                            int lineForOffset = layout.getLineForOffset(((Integer) offsets.get(i3)).intValue());
                                            int lineTop = layout.getLineTop(lineForOffset);
                                            // Line tops are page-wide. The first TextView adds 220
                                            // to its own line top; a later one also adds the total
                                            // height through view viewIndex - 2. For example, in
                                            // the third TextView with totals 300, 550 and line top
                                            // 40, the value is 550 + 40 + 220 = 810.
                                            if (viewIndex == 1) {
                                                pageController.player.lineTops.add(Integer.valueOf(220 + lineTop));
                                            } else {
                                                pageController.player.lineTops.add(Integer.valueOf(((Integer) heights.get(viewIndex - 2)).intValue() + lineTop + 220));
                                            }
                                        }
                                        // These steps sit inside the loop, so the line lists,
                                        // lineBounds (built from list 9) and a refresh are all
                                        // redone after every offset.
                                        ArrayList arrayList6 = (ArrayList) arrayList.get(8);
                                        ArrayList arrayList7 = (ArrayList) arrayList.get(9);
                                        pageController.player.lineOffsets = (ArrayList) arrayList.get(5);
                                        pageController.player.lineBounds = AudioPlayer.buildBounds(arrayList7);
                                        pageController.player.lineRefs = (ArrayList) arrayList.get(11);
                                        // Failures here are swallowed, so the loop goes on to the
                                        // next offset.
                                        try {
                                            if (AudioPlayer.isCurrentPage(pageController.player, i)) {
                                                pageController.player.applyOffsets(arrayList6, arrayList7);
                                                AudioPlayer.refreshPage(pageController.player);
                                            }
                                        } catch (Exception unused) {
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            } catch (IndexOutOfBoundsException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }
}
