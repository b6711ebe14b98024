/*
 * Starts NamePagerActivity from the names home screen, passing the chosen name's index and the
 * current list filter as the names_index and names_filter extras.
 */
package app.names.ui;

import android.content.Context;
import android.content.Intent;

import com.ZalreLia.v2.NamePagerActivity;
import com.ZalreLia.names.NamesHomeActivity;

public final class OpenPagerTask implements Runnable {
    public final NamesHomeActivity activity;
    public final int index;
    public final int filter;

    public OpenPagerTask(NamesHomeActivity activity, int index, int filter) {
        this.activity = activity;
        this.index = index;
        this.filter = filter;
    }

    @Override
    public final void run() {
        // The activity serves as the Context, so the pager starts in the current task without
        // needing FLAG_ACTIVITY_NEW_TASK.
        Context context = this.activity;
        Intent intent = new Intent(context, NamePagerActivity.class);
        intent.putExtra("names_index", this.index);
        intent.putExtra("names_filter", this.filter);
        context.startActivity(intent);
    }
}
