/*
 * Click handler for one surah detail row's audio control. It first sets
 * QuranSurahDetail.isAudioPlaying to false and in both cases ends by calling
 * SurahDetailAdapter.toggleAyahPlayback. When ReciterHelper.isReciterAvailable returns true for
 * the item, it also sets useDownloadedSource and stores the position and row as the adapter's
 * audio target.
 */
package app.audio.download;

import android.view.View;

import com.Garvalix.QuranSurahDetail;
import com.Garvalix.ReciterHelper;

public final class TagLongClickListener implements View.OnClickListener {
    public final SurahDetailAdapter adapter;
    public final int position;
    public final SurahDetailAdapter.RowViewHolder row;

    public TagLongClickListener(SurahDetailAdapter adapter, int position, SurahDetailAdapter.RowViewHolder row) {
        this.adapter = adapter;
        this.position = position;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        QuranSurahDetail.isAudioPlaying = Boolean.FALSE;
        if (ReciterHelper
                .isReciterAvailable(SurahDetailAdapter.items.get(position))) {
            adapter.useDownloadedSource = Boolean.TRUE;
            adapter.audioPosition = position;
            adapter.audioHolder = row;
            SurahDetailAdapter.toggleAyahPlayback(adapter, position, row);
        } else {
            adapter.useDownloadedSource =Boolean.FALSE;
            SurahDetailAdapter.toggleAyahPlayback(adapter, position, row);
        }
    }
}
