/*
 * Opens QuranSurahDetail for one sajda row when that row is tapped. The item and position are
 * fixed at construction, while the Context is read from the adapter at click time.
 */
package app.audio.download;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.Garvalix.QuranSurahDetail;

import app.model.DownloadItem;

public final class SajdaClickListener implements View.OnClickListener {
    public final SajdaAdapter adapter;
    public final DownloadItem ayah;
    /**
     * Sent as the rowindex extra; it is the adapter position at the moment the listener was
     * created.
     */
    public final int position;

    public SajdaClickListener(SajdaAdapter adapter, DownloadItem ayah, int position) {
        this.adapter = adapter;
        this.ayah = ayah;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Read on each click, so the adapter's context must be set by then; the same context
        // starts the activity.
        Context context = adapter.context;
        Intent quranDetailIntent = new Intent(context, QuranSurahDetail.class);
        quranDetailIntent.putExtra("suraid", ayah.sura);
        quranDetailIntent.putExtra("startaya", ayah.ayas);
        // playall "0" and tabselect "sajdas" are the same fixed extras the V1 row listener sends.
        quranDetailIntent.putExtra("playall", "0");
        quranDetailIntent.putExtra("tabselect", "sajdas");
        quranDetailIntent.putExtra("rowindex", position);
        context.startActivity(quranDetailIntent);
    }
}
