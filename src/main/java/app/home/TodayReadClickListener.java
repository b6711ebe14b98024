/*
 * Click handler for one row of the today-read list. It takes the verse at its fixed position in
 * the shared array and has the adapter run OpenVerseRunnable through showAdThen.
 */
package app.home;

import android.view.View;

import app.model.Verse;

public final class TodayReadClickListener implements View.OnClickListener {
    public final HomeAdapter adapter;
    public final Verse[] verses;
    public final int position;

    public TodayReadClickListener(HomeAdapter homeAdapter, Verse[] verseArray, int index) {
        this.adapter = homeAdapter;
        this.verses = verseArray;
        this.position = index;
    }

    @Override
    public final void onClick(View view) {
        // The array slot is read at click time, so later changes to it are seen. A position
        // outside the array throws here.
        Verse verse = this.verses[this.position];
        OpenVerseRunnable openRunnable = new OpenVerseRunnable(this, verse);
        this.adapter.showAdThen(openRunnable);
    }
}
