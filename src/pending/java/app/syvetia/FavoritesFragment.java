/*
 * Fragment listing favourite items. On each resume it starts a background load through
 * VerseLoader, which fills `verses`, and the loader binds them to `verseList`. Pending loads are
 * cancelled on stop and replaced on the next resume.
 */
package app.syvetia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

import app.settings.AsyncCallbackTask;
import app.settings.ReminderSettings;
import app.model.DailyItem;

public class FavoritesFragment extends Fragment {
    /**
     * Inflated in onCreateView, so it must exist before a load finishes and binds an adapter.
     */
    public ListView verseList;
    /**
     * Written by VerseLoader; replaced wholesale on each load rather than appended to.
     */
    public ArrayList<DailyItem> verses;

    public AsyncCallbackTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        this.verseList = view.findViewById(R.id.lvdailyverse);
        // Loads stored settings before onResume reads the load type from ReminderSettings.
        ReminderSettings.getInstance(getActivity()).GetSetting();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Selects the data source: 1 Quran favourites, 2 verse database favourites, 3 quote
        // favourites; other values leave the list untouched.
        int loadType = ReminderSettings.fontSizeUnused;
        AsyncCallbackTask task = loadTask;

        // Any previous task is cancelled and dropped here. A new task is started on every
        // resume.
        if (task != null) {
            loadTask.cancel(true);
            loadTask = null;
        }

        loadTask = new AsyncCallbackTask(new VerseLoader(this, loadType));
        loadTask.startTask();
    }

    @Override
    public void onStop() {
        super.onStop();


        // The task is cancelled but kept; the next onResume cancels it again and drops it before
        // starting a new one.
        AsyncCallbackTask task = loadTask;
        if (task != null) {
            task.cancel(true);
        }
    }
}
