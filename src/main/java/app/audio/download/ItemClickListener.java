/*
 * Click handler for one surah detail row: it forwards the adapter, the row's position and its
 * RowViewHolder to SurahDetailAdapter.showAyahActions, the same call ItemLongClickListener makes.
 */
package app.audio.download;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final SurahDetailAdapter adapter;
    public final int position;
    public final SurahDetailAdapter.RowViewHolder row;

    public ItemClickListener(SurahDetailAdapter adapter, int position, SurahDetailAdapter.RowViewHolder row) {
        this.adapter = adapter;
        this.position = position;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        SurahDetailAdapter.showAyahActions(adapter, position, row);
    }
}
