/*
 * Select button of the alert shown when two translations are already chosen. It unchecks every
 * translation row, replaces selectedTables with a list holding only the tapped row's table id,
 * checks that row, redraws the list and closes the alert.
 */
package app.audio.download;

import app.model.FlaggedItem;
import app.settings3.QuranSettings;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashMap;

public final class TwoTranslationSelectListener implements DialogInterface.OnClickListener {
    public final LanguageAdapter adapter;
    public final int position;

    public TwoTranslationSelectListener(LanguageAdapter languageAdapter, int position) {
        this.adapter = languageAdapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indices 0 and 1 are skipped, so the two fixed display options keep their state.
        for (int i = 0; i < adapter.languages.size(); i++) {
            if (i > 1) {
                FlaggedItem item = adapter.languages.get(i);
                item.selected = false;
                adapter.languages.set(i, item);
            }
        }

        // A new list is assigned instead of clearing the old one. For example, tables 12 and 30
        // become a list holding only the tapped row's id, such as 45.
        QuranSettings.selectedTables = new ArrayList<>();

        FlaggedItem item = adapter.languages.get(position);
        HashMap<String, String> book = new HashMap<>();
        item.selected = true;
        book.put("tableid", item.tableId);
        adapter.languages.set(position, item);
        QuranSettings.selectedTables.add(book);
        adapter.notifyDataSetChanged();
        dialog.cancel();
    }
}
