/*
 * Builds and shows one page of the book reader. run reads the page's glyph row and verse texts on
 * whatever thread runs it. On the main thread it then joins them into one spannable text view
 * inside a scroll view and collects views and lists into a slot list. The nested classes then
 * place the page, map suras to pixel offsets and turn character offsets into scroll positions, all
 * writing into shared fields of the ArabicTextUtils adapter, so the last page to finish decides
 * what those fields hold.
 */
package com.utils;

import android.app.Activity;
import android.os.Handler;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import app.quran.ui.TajweedColors;
import app.settings.LayoutRestoreRunnable;
import app.settings3.TajweedText;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import quran.AyahGlyphs;

/**
 * Builds one book page off the main thread: reads the page's ayahs, sets them in one text view
 * and hands the view to the page holder on the main thread, where the nested callbacks record
 * the sura offsets and the playback lists of the page adapter.
 */
public final class QuranPageAdapter implements Runnable {
    /**
     * Shared adapter whose database, settings and playback fields every nested class reads and
     * overwrites.
     */
    public final ArabicTextUtils bookAdapter;
    public final int position;
    public final ArabicTextUtils.PageViewHolder viewHolder;

    public QuranPageAdapter(ArabicTextUtils bookAdapter, int position, ArabicTextUtils.PageViewHolder viewHolder) {
        this.bookAdapter = bookAdapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    /**
     * Items handed on, by slot: 0 the scroll view, 2 the text views, 5 the spans, 6 the character
     * offset where each ayah starts, 7 the single text view, 8 the ayah numbers, 9 the sura
     * numbers, 10 the current lines and 11 the click listeners.
     */
    @Override
    public final void run() {
        final ArabicTextUtils ba = bookAdapter;
        final int pageNo = position + 1;
        // A one-element array, so code holding it can replace the glyph row in place, as
        // LayoutCallback does through results[0].
        final AyahGlyphs[] rows = {ba.ayahDatabaseHelper.getAyahGlyphs(String.valueOf(pageNo))};
        // Ayah and sura numbers are parallel lists: entry i of each names the same ayah, and the
        // loop below reads suraList by ayaList's indices.
        final ArrayList ayaList = new ArrayList(rows[0].ayahNumbers);
        final ArrayList suraList = new ArrayList(rows[0].suraNumbers);
        final ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < ayaList.size(); i++) {
            String text = ba.getVerseText((String) suraList.get(i), (String) ayaList.get(i));
            // A missing verse becomes an empty string, so every ayah keeps its slot and the
            // indices of texts, ayaList and offsets stay aligned.
            texts.add(text == null ? "" : text);
        }
        final Activity activity = ba.activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ScrollView scrollView = new ScrollView(activity);
                LinearLayout column = new LinearLayout(activity);
                column.setOrientation(LinearLayout.VERTICAL);
                scrollView.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView textView = new TextView(activity);
                SpannableStringBuilder page = new SpannableStringBuilder();
                ArrayList offsets = new ArrayList();
                // With tajweed on, the texts are tajweed markup, shown with each rule in its colour.
                boolean tajweed = ba.playbackState.isTajweedOn();
                // The palette goes into a static field of TajweedText and is rebuilt for each page
                // before its texts are styled.
                if (tajweed) TajweedText.colorScheme = TajweedColors.buildPalette(activity);
                for (int i = 0; i < texts.size(); i++) {
                    // Each start offset is taken before the ayah is appended. Texts "ab" and "cde"
                    // with ayah numbers 1 and 2 first append "ab", a space, the end-of-ayah sign,
                    // "1" and a space, six characters, so the offsets are 0 and 6. With tajweed,
                    // the styled text's length is what counts.
                    offsets.add(page.length());
                    page.append(tajweed ? TajweedText.toStyledText(texts.get(i)) : texts.get(i)).append(" \u06DD").append(String.valueOf(ayaList.get(i))).append(' ');
                }
                textView.setText(page);
                // A scale of zero or less keeps the view's default size; a scale of 1.5 gives 33
                // sp.
                if (ba.textScale > 0) {
                    textView.setTextSize(22f * ba.textScale);
                }
                column.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                ArrayList views = new ArrayList();
                views.add(textView);
                // The adapter's text view list now holds only this page's single view, replacing
                // whatever an earlier page stored there.
                ba.textViews = views;
                // Slots are read by position, so the order of adds below is the contract. Slot 1
                // holds the column, 3 the glyph row and 4 the verse texts. Slot 10 holds the same
                // views list as slot 2, and slots 5 and 11 start empty.
                ArrayList items = new ArrayList();
                items.add(scrollView);
                items.add(column);
                items.add(views);
                items.add(rows[0]);
                items.add(texts);
                items.add(new ArrayList());
                items.add(offsets);
                items.add(textView);
                items.add(ayaList);
                items.add(suraList);
                items.add(views);
                items.add(new ArrayList());
                new LayoutRestoreRunnable(QuranPageAdapter.this, viewHolder, scrollView, rows, position, true, items).run();
                // The page goes in on the next layout pass; a page whose ayat arrive after the
                // pager has settled would otherwise wait, blank, for some other layout.
                viewHolder.mainElement.requestLayout();
            }
        });
    }

    // On the first layout pass, puts the scroll view into the page and records the offset at which each sura starts
    public static final class LayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {
        public final QuranPageAdapter adapter;
        public final ArabicTextUtils.PageViewHolder pageHolder;
        public final ScrollView scrollView;
        public final AyahGlyphs[] results;
        public final int index;
        /**
         * When true, the sura offset map is left empty and suraIds and suraOffsets keep whatever
         * an earlier page left in them.
         */
        public final boolean flag;
        /**
         * The slot list built by run; only slot 2, the text views, is read here.
         */
        public final List layoutData;

        /**
         * Starts at 0 and is set to 1 on the first layout pass, so later passes do nothing while
         * this listener stays registered.
         */
        public int state = 0;

        public LayoutCallback(
                QuranPageAdapter adapter,
                ArabicTextUtils.PageViewHolder pageHolder,
                ScrollView scrollView,
                AyahGlyphs[] results,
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

                // The line layout is asked to lay out again after its next global layout pass,
                // once.
                holder.lineLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                        new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public final void onGlobalLayout() {
                                pageHolder.lineLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                pageHolder.lineLayout.requestLayout();
                            }
                        }
                );
                // Whatever the page holder showed is dropped and replaced by the new scroll view,
                // then a layout is requested so the view gets measured.
                holder.mainElement.removeAllViews();
                holder.mainElement.addView(scrollView);
                holder.mainElement.requestLayout();
                try {
                    // The database query and offset work run in a later main-thread message, not
                    // inside the layout callback.
                    scrollView.post(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                ArabicTextUtils ba = adapter.bookAdapter;
                                // results[0] is replaced with a fresh query for the same page, so
                                // holders of the array see the new row.
                                results[0] = ba.ayahDatabaseHelper.getAyahGlyphs(String.valueOf(index + 1));
                                // The current sura is the first distinct sura number on the page.
                                // A page with no sura numbers throws here, and the outer catch
                                // drops the rest of the work silently.
                                ba.uniqueIds = ArabicTextUtils.parseUniqueIntegers(results[0].suraNumbers);
                                ba.currentSuraId = ba.uniqueIds.get(0).intValue();
                                ba.pageIndexMap = new HashMap();

                                if (!flag) {
                                    ArrayList views = (ArrayList) layoutData.get(2);
                                    ArrayList offsetList = new ArrayList();
                                    int accHeight = 0;
                                    // Offsets accumulate view heights except for the last view,
                                    // which repeats the running total: heights 100, 200 and 300
                                    // give 100, 300 and 300. With the single view run builds, the
                                    // only offset is 0.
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

                                    // The loop runs over views, not suras. Sura j maps to 0 when j
                                    // is 0, to offset j - 1 in the middle and to offset j for the
                                    // last. With the offsets above and three suras that gives 0,
                                    // 100 and 300. Fewer suras than views throws in the inner try,
                                    // which logs and skips that entry.
                                    for (int j = 0; j < offsetList.size(); j++) {
                                        if (j == 0) {
                                            ba.pageIndexMap.put(ba.uniqueIds.get(j), j);
                                        } else if (j != 0) {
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

                                    // Entries are copied, in the returned map's iteration order,
                                    // into the parallel lists suraIds and suraOffsets, where index
                                    // i of each describes the same sura.
                                    ba.pageIndexMap = ArabicTextUtils.sortByKey(ba.pageIndexMap);
                                    System.out.println("HASH CORD>>>> " + ba.pageIndexMap);

                                    ba.suraIds = new ArrayList();
                                    ba.suraOffsets = new ArrayList();
                                    if (ba.pageIndexMap != null) {
                                        for (Map.Entry<Integer, Integer> e : ba.pageIndexMap.entrySet()) {
                                            ba.suraIds.add(e.getKey());
                                            ba.suraOffsets.add(e.getValue());
                                        }
                                    }
                                } else {
                                    ba.pageIndexMap = new HashMap();
                                }

                                // Playback advances only if it has finished and no advance is
                                // pending. advancePlayback runs 800 ms later, and isScheduled
                                // stays true for 15 s, so layouts within that time schedule
                                // nothing.
                                if (ba.isFinished && !ba.isScheduled) {
                                    ba.isScheduled = true;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public final void run() {
                                            System.out.println("CALLING 1 ");
                                            adapter.bookAdapter.advancePlayback();
                                        }
                                    }, 800L);
                                    ba.mainHandler.postDelayed(new Runnable() {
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

    /**
     * Turns each ayah start offset from slot 6 into the top pixel of its line and rebuilds the
     * audio lists from slots 8 and 9.
     */
    public static final class LineOffsetsUpdater implements Runnable {
        public final QuranPageAdapter adapter;
        public final List data;

        public LineOffsetsUpdater(QuranPageAdapter adapter, List data) {
            this.adapter = adapter;
            this.data = data;
        }

        @Override
        public final void run() {
            ArrayList offsets = (ArrayList) data.get(6);
            ArrayList firstAudio = (ArrayList) data.get(8);
            ArrayList secondAudio = (ArrayList) data.get(9);

            // The span and click listener lists are taken by reference from slots 5 and 11, so
            // later additions to those slots show up in the adapter.
            adapter.bookAdapter.spans = (ArrayList) data.get(5);
            adapter.bookAdapter.clickListeners = (ArrayList) data.get(11);
            adapter.bookAdapter.scrollPositions = new ArrayList();

            // Measures in the adapter's currentTextView, not the slot 7 view. If that view has no
            // layout yet, scrollPositions stays empty.
            Layout layout = adapter.bookAdapter.currentTextView.getLayout();
            if (layout != null) {
                for (int i = 0; i < offsets.size(); i++) {
                    int offset = layout.getLineForOffset((Integer) offsets.get(i));
                    int topY = layout.getLineTop(offset);
                    adapter.bookAdapter.scrollPositions.add(topY);
                }
            }

            try {
                // A failure while building the audio lists is ignored, and the fields set above
                // stay as they are.
                ArabicTextUtils.buildAudioLists(adapter.bookAdapter, firstAudio, secondAudio);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Computes the scroll positions (Y-coordinates) of the given markers within the
     * rendered text views of a Quran page and rebuilds the span and audio lists.
     */
    public static final class PageLayoutUpdater implements Runnable {
        public final QuranPageAdapter adapter;
        public final List data;
        /**
         * Character offsets into the text views; a value of 0 moves on to the next view in the
         * adapter's textViews list.
         */
        public final ArrayList markers;
        public final TextView[] currentView;

        public PageLayoutUpdater(QuranPageAdapter adapter, List data, ArrayList markers, TextView[] currentView) {
            this.adapter = adapter;
            this.data = data;
            this.markers = markers;
            this.currentView = currentView;
        }

        @Override
        public final void run() {
            int viewIndex = 0;
            adapter.bookAdapter.clickListeners = (ArrayList) data.get(11);
            adapter.bookAdapter.scrollPositions = new ArrayList();
            ArrayList views = (ArrayList) data.get(2);
            ArrayList heights = new ArrayList();
            int accHeight = 0;

            // Running totals of view heights: heights 100, 200 and 300 give 100, 300 and 600, so
            // entry i is the total height of views 0 to i.
            for (int j = 0; j < views.size(); j++) {
                accHeight += ((View) views.get(j)).getHeight();
                heights.add(accHeight);
            }

            if (!heights.isEmpty()) {
                for (int k = 0; k < markers.size(); k++) {
                    if (markers.size() > k && ((Integer) markers.get(k)).intValue() == 0) {
                        // More zero markers than text views leaves currentView on the last view
                        // reached and logs the overrun.
                        if (viewIndex < adapter.bookAdapter.textViews.size()) {
                            currentView[0] = adapter.bookAdapter.textViews.get(viewIndex);
                            viewIndex++;
                        } else {
                            Log.e("ArabicTextUtils", "Error: Index out of bounds for textViews with index g=" + viewIndex);
                        }
                    }

                    Layout layout = currentView[0].getLayout();
                    if (layout != null) {
                        int lineNum = layout.getLineForOffset((Integer) markers.get(k));
                        int topY = layout.getLineTop(lineNum);

                        // Each position adds a fixed 220 to the line top, and from the second view
                        // on it also adds the total height of all earlier views. A line top of 40
                        // in the third view, with viewIndex at 3, gives 40 + 220 + 300 = 560 with
                        // the heights above.
                        if (viewIndex <= 1) {
                            int yPos = topY + 220;
                            adapter.bookAdapter.scrollPositions.add(yPos);
                        } else {
                            int yPos = topY + 220 + (Integer) heights.get(viewIndex - 2);
                            adapter.bookAdapter.scrollPositions.add(yPos);
                        }
                    }

                    ArrayList firstAudio = (ArrayList) data.get(8);
                    ArrayList secondAudio = (ArrayList) data.get(9);
                    adapter.bookAdapter.spans = (ArrayList) data.get(5);

                    // Groups runs of equal sura numbers from slot 9, one group index per entry:
                    // "2", "2", "3" gives 0, 0, 1. An empty or null list gives no groups.
                    ArrayList spanGroups = new ArrayList();
                    if (secondAudio != null && !secondAudio.isEmpty()) {
                        spanGroups.add(0);
                        int counter = 0;
                        for (int m = 1; m < secondAudio.size(); m++) {
                            if (((String) secondAudio.get(m)).equals(secondAudio.get(m - 1))) {
                                spanGroups.add(counter);
                            } else {
                                counter++;
                                spanGroups.add(counter);
                            }
                        }
                    }
                    adapter.bookAdapter.spanPositions = spanGroups;
                    adapter.bookAdapter.clickListeners = (ArrayList) data.get(11);

                    // As in LineOffsetsUpdater, failures in buildAudioLists are dropped; here the
                    // call is made once per marker.
                    try {
                        ArabicTextUtils.buildAudioLists(adapter.bookAdapter, firstAudio, secondAudio);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        }
    }

}
