/*
 * Gives each home grid card its column span: 2 for full width, 1 for half width. The card list
 * comes from initialCardItems when the V3 home flag is on, otherwise from cardItems, but spans are
 * worked out only when cardItems is not null. After the first pass, the row-packing pass widens
 * any half card that would be left alone in its row. Any exception, or a position out of range,
 * falls back to a span of 1.
 */
package com.PriteDex;

import androidx.recyclerview.widget.GridLayoutManager;

import app.home3.HomeV3Flags;
import app.names.NameRecord;
import app.settings3.PrayerSettings;

import java.util.List;

public final class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final HomeScreen screen;

    public HomeSpanSizeLookup(final HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final int getSpanSize(final int position) {
        final HomeScreen screen = this.screen;
        final List cardItems = screen.initialCardItems;
        final PrayerSettings settings = HomeScreen.settings;
        // Returned when the card list is missing, the position is outside it, or anything throws.
        final int defaultSpan = 1;
        try {
            if (screen.cardItems != null) {
                List<NameRecord> list;
                if (HomeV3Flags.isEnabled()) {
                    list = (List<NameRecord>)cardItems;
                }
                else {
                    list = (List<NameRecord>)screen.cardItems;
                }
                final int size = list.size();
                if (position >= 0 && position < size) {
                    // "080" cards take the full row, all others half of it
                    final int[] spans = new int[size];
                    for (int i = 0; i < size; ++i) {
                        int span;
                        try {
                            List<NameRecord> list2;
                            if (HomeV3Flags.isEnabled()) {
                                list2 = (List<NameRecord>)cardItems;
                            }
                            else {
                                list2 = (List<NameRecord>)screen.cardItems;
                            }
                            if (list2 != null && i >= 0 && i < list2.size() && "080".equals(list2.get(i).text)) {
                                span = 2;
                            }
                            else {
                                span = 1;
                            }
                        }
                        catch (Exception ex) {
                            span = 1;
                        }
                        spans[i] = span;
                    }
                    // A half-width card left alone in its row is widened to the full row
                    int j = 0;
                    // pending is 1 while a half card is waiting in its row for a partner, and 0
                    // when the row is closed.
                    int pending = 0;
                    while (j < size) {
                        int carry = pending;
                        if (spans[j] == 2) {
                            carry = pending;
                            if (pending == 1) {
                                // A full card is about to start a new row, so the half card
                                // waiting before it takes the whole row instead.
                                spans[j - 1] = 2;
                                carry = 0;
                            }
                        }
                        if (spans[j] == 2) {
                            pending = 0;
                        }
                        else {
                            // Each half card flips the parity. For spans [1,2,1,1,1]: j0 sets
                            // pending to 1, j1 widens index 0 and resets pending, j2 to j4 give 1,
                            // 0, 1, and the final check widens index 4, giving [2,2,1,1,2].
                            pending = (carry + 1) % 2;
                        }
                        ++j;
                    }
                    // An odd half card at the end of the list would sit alone, so it is widened
                    // too.
                    if (pending == 1) {
                        spans[size - 1] = 2;
                    }
                    return spans[position];
                }
            }
        }
        catch (Exception ex2) {
        }
        return defaultSpan;
    }
}
