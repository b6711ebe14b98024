/*
 * Each click calls SurahDetailAdapter's static toggleNote with the adapter and the position fixed
 * at construction, so the position is never re-read when clicked.
 */
package app.audio.download;

import android.view.View;

public final class NoteClickListener implements View.OnClickListener {
    public final SurahDetailAdapter adapter;
    public final int position;

    public NoteClickListener(SurahDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SurahDetailAdapter.toggleNote(adapter, position);
    }
}
