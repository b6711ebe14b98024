/*
 * Long-press handler for one surah detail row that makes the same
 * SurahDetailAdapter.showAyahActions call as ItemClickListener.
 */
package app.audio.download;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final SurahDetailAdapter adapter;
    public final int position;
    public final SurahDetailAdapter.RowViewHolder row;

    public ItemLongClickListener(SurahDetailAdapter adapter, int position, SurahDetailAdapter.RowViewHolder row) {
        this.adapter = adapter;
        this.position = position;
        this.row = row;
    }

    @Override
    public boolean onLongClick(View v) {
        SurahDetailAdapter.showAyahActions(adapter, position, row);
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
