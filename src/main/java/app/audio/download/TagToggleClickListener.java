/*
 * Click handler that toggles a row's tag: an item whose tagged value is "0" opens the tag dialog,
 * and any other value removes the tag by the item's id and shows a short toast.
 */
package app.audio.download;

import android.view.View;
import android.widget.Toast;

import app.model.DownloadSettings;

import com.SydaTro.IslamicCalFree.R;

public final class TagToggleClickListener implements View.OnClickListener {
    public final SurahDetailAdapter adapter;
    public final int position;

    public TagToggleClickListener(SurahDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Reads the shared static item list, so position must still index the same item.
        DownloadSettings d = SurahDetailAdapter.items.get(position);
        if (d.tagged.equals("0")) {
            SurahDetailAdapter.openTagDialog(adapter, position);
        } else {
            adapter.removeTag(position, SurahDetailAdapter.items.get(position).id);
            Toast toast = Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.tag_remove), Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
