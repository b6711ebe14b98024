package app.names.ui;

import android.view.View;

import com.ZalreLia.names.NamesHomeActivity;

/** The Read button of a name: opens that name as a click on its row does. */
public final class ReadClickListener implements View.OnClickListener {
    public final NamesHomeActivity activity;
    public final int index;

    public ReadClickListener(NamesHomeActivity activity, int index, int kind) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        activity.onNameClicked(index);
    }
}
