package app.listeners;

import android.view.View;

import com.ZalreLia.names.NamesHomeActivity;

/** The star of a row in the names list: adds the row's name to the favourites or removes it. */
public final class FavouriteClickListener implements View.OnClickListener {
    public final NamesHomeActivity.NameRowView row;

    public FavouriteClickListener(NamesHomeActivity.NameRowView row, int kind) {
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        row.activity.onFavouriteChanged(row.boundPosition);
    }
}
