package com.utils;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import pages.PageData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// On the first layout pass, puts the scroll view into the page and records the offset at which each sura starts
public final class QuranPageAdapter$LayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {
    public final QuranPageAdapter adapter;
    public final ArabicTextUtils.PageViewHolder pageHolder;
    public final ScrollView scrollView;
    public final PageData[] results;
    public final int index;
    public final boolean flag;
    public final List layoutData;

    /**
     * 0 means not yet handled. This listener is never removed, so this flag is what keeps the
     * setup below from repeating on later layout passes.
     */
    public int state = 0;

    public QuranPageAdapter$LayoutCallback(
            QuranPageAdapter adapter,
            ArabicTextUtils.PageViewHolder pageHolder,
            ScrollView scrollView,
            PageData[] results,
            int index,
            boolean flag,
            List layoutData
    ) {
        this.adapter = adapter;
        this.pageHolder = pageHolder;
        this.scrollView = scrollView;
        this.results = results;
        this.index = index;
        this.flag = flag;
        this.layoutData = layoutData;
    }

    @Override
    public final void onGlobalLayout() {
        if (state == 0) {
            state = 1;
            ArabicTextUtils.PageViewHolder holder = pageHolder;

            // The line layout is asked to lay out again after each of its own global layout
            // passes.
            holder.lineLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public final void onGlobalLayout() {
                            pageHolder.lineLayout.requestLayout();
                        }
                    }
            );
            // Any earlier content of mainElement is dropped, so the scroll view becomes its only
            // child.
            holder.mainElement.removeAllViews();
            holder.mainElement.addView(scrollView);
            holder.mainElement.requestLayout();
            try {
                // The work is posted so it runs after the scroll view is attached and measured;
                // before layout, getHeight() returns 0.
                scrollView.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            ArabicTextUtils ba = adapter.bookAdapter;
                            // Pages are 1-based here, so index 0 loads page "1".
                            results[0] = ba.dataSource.loadPage(String.valueOf(index + 1));
                            ba.uniqueIds = ArabicTextUtils.parseUniqueIntegers((ArrayList) results[0].suraNumbers);
                            // uniqueIds must be non-empty. Otherwise get(0) throws, and the catch
                            // below drops the rest of this run, including playback scheduling.
                            ba.currentSuraId = ba.uniqueIds.get(0).intValue();
                            ba.pageIndexMap = new HashMap();

                            if (!flag) {
                                ArrayList views = (ArrayList) layoutData.get(2);
                                ArrayList offsetList = new ArrayList();
                                int accHeight = 0;
                                // Each entry is the total height up to and including that view,
                                // except the last, which repeats the previous total. Heights 100,
                                // 200, 50 give 100, 300, 300.
                                for (int i = 0; i < views.size(); i++) {
                                    View tv = (View) views.get(i);
                                    if (i == views.size() - 1) {
                                        offsetList.add(accHeight);
                                    } else {
                                        accHeight += tv.getHeight();
                                        offsetList.add(accHeight);
                                    }
                                }

                                ba.pageIndexMap.clear();
                                ba.pageIndexMap = new HashMap();

                                // Each sura maps to the top of its own view. With the offsets
                                // above, the first three suras map to 0, 100 and 300.
                                for (int j = 0; j < offsetList.size(); j++) {
                                    if (j == 0) {
                                        ba.pageIndexMap.put(ba.uniqueIds.get(j), j);
                                    } else if (j != 0) {
                                        // More views than unique sura ids makes get(j) throw. Each
                                        // such entry is caught on its own and left out.
                                        try {
                                            if (j == offsetList.size() - 1) {
                                                ba.pageIndexMap.put(ba.uniqueIds.get(j), (Integer) offsetList.get(j));
                                            } else {
                                                ba.pageIndexMap.put(ba.uniqueIds.get(j), (Integer) offsetList.get(j - 1));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                ba.pageIndexMap = ArabicTextUtils.sortByKey(ba.pageIndexMap);
                                System.out.println("HASH CORD>>>> " + ba.pageIndexMap);

                                // suraIds and suraOffsets are parallel lists in the map's
                                // iteration order; ScrollSuraListener matches them by index.
                                ba.suraIds = new ArrayList();
                                ba.suraOffsets = new ArrayList();
                                if (ba.pageIndexMap != null) {
                                    for (Map.Entry<Integer, Integer> e : ba.pageIndexMap.entrySet()) {
                                        ba.suraIds.add(e.getKey());
                                        ba.suraOffsets.add(e.getValue());
                                    }
                                }
                            } else {
                                // With flag set the map stays empty, and suraIds and suraOffsets
                                // keep their earlier contents.
                                ba.pageIndexMap = new HashMap();
                            }

                            // isScheduled blocks another playback advance for 15 s. The advance
                            // itself fires 800 ms after the page is loaded.
                            if (ba.isFinished && !ba.isScheduled) {
                                ba.isScheduled = true;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        System.out.println("CALLING 1 ");
                                        adapter.bookAdapter.advancePlayback();
                                    }
                                }, 800L);
                                ba.handler.postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        adapter.bookAdapter.isScheduled = false;
                                    }
                                }, 15000L);
                            }
                        } catch (Exception e) {
                            /* ignore */
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
