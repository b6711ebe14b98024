package app.names.ui;

import com.ZalreLia.v2.NameShareStudio;
import com.ZalreLia.names.NamesHomeActivity;

/** Opens the share studio for the name at the given index. */
public final class ShareTask implements Runnable {
    public final NamesHomeActivity activity;
    public final int index;

    public ShareTask(NamesHomeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        // The index is passed on as given, with no bounds check here.
        NameShareStudio.start2(this.activity, this.index);
    }
}
