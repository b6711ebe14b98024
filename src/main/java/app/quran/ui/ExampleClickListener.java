package app.quran.ui;

import android.view.View;

import com.Garvalix.QuranSearchActivity;

/**
 * Puts the tapped example or recent query into the search field and runs the search.
 */
public final class ExampleClickListener implements View.OnClickListener {
    public final QuranSearchActivity activity;
    public final String query;

    public ExampleClickListener(QuranSearchActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onClick(View v) {
        QuranSearchActivity a = this.activity;
        a.searchInput.setText(query);
        a.searchInput.setSelection(a.searchInput.getText().length());
        a.runSearch(true);
    }
}
