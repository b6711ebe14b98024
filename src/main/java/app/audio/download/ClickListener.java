/*
 * Row click handler bound to one list position; a click passes the adapter and that position to
 * SurahDetailAdapter.toggleBookmark.
 */
package app.audio.download;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final SurahDetailAdapter adapter;
    public final int position;

    public ClickListener(SurahDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SurahDetailAdapter.toggleBookmark(adapter, position);
    }
}
