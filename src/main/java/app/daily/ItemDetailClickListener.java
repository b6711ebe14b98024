package app.daily;

import android.view.View;

import com.Melletix.v2.DailyAllDaysActivity;

import java.util.ArrayList;

/**
 * Shows a loaded day list on the list screen. Only the latest request is shown: a result whose
 * request number is older than the screen's last load is dropped.
 */
public final class ItemDetailClickListener implements Runnable {

    public final DailyAllDaysActivity activity;
    public final int requestCode;
    public final ArrayList result;
    public final boolean favoritesOnly;

    public ItemDetailClickListener(DailyAllDaysActivity activity, int requestCode, ArrayList result, boolean favoritesOnly) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.result = result;
        this.favoritesOnly = favoritesOnly;
    }

    @Override
    public final void run() {
        if (requestCode != activity.loadCounter || activity.adapter == null) {
            return;
        }
        activity.items.clear();
        if (result != null) {
            activity.items.addAll(result);
        }
        activity.adapter.notifyDataSetChanged();
        activity.emptyView.setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
