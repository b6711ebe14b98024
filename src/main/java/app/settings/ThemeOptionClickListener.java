/*
 * Handles a click on one option row of OptionSelectAdapter; the row's position is fixed when the
 * listener is created.
 */
package app.settings;

import android.view.View;

import com.utils.OptionSelectAdapter;

public final class ThemeOptionClickListener implements View.OnClickListener {
    public final OptionSelectAdapter adapter;
    public final int position;

    public ThemeOptionClickListener(OptionSelectAdapter optionSelectAdapter, int i) {
        this.adapter = optionSelectAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        OptionSelectAdapter optionSelectAdapter = this.adapter;
        OptionSelectAdapter.OptionSelectListener optionSelectListener = optionSelectAdapter.listener;
        // Without a listener on the adapter, the click is ignored and selectedIndex keeps its
        // value. Otherwise selectedIndex is updated before the listener is told, and the list is
        // redrawn afterwards.
        if (optionSelectListener != null) {
            optionSelectAdapter.selectedIndex = this.position;
            optionSelectListener.onItemSelected(this.position);
            optionSelectAdapter.notifyDataSetChanged();
        }
    }
}
