package app.quran.ui;

import android.content.Intent;

import com.LansalorCounter;
import com.ZalreLia.names.NamesHomeActivity;

/** Opens the tasbih counter for one of the names, from the names screen. */
public final class NameOpenTask implements Runnable {
    public final NamesHomeActivity activity;
    public final int index;
    public final int mode;

    public NameOpenTask(NamesHomeActivity activity, int index, int mode) {
        this.activity = activity;
        this.index = index;
        this.mode = mode;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, LansalorCounter.class);
        intent.putExtra("counter", String.valueOf(index));
        activity.startActivity(intent);
    }
}
