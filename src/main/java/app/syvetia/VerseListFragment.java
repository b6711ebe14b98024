package app.syvetia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

import app.model.Verse;

import app.host.BaseFragment;
import app.settings3.AppSettings;
import app.settings3.RefreshTask;

public class VerseListFragment extends BaseFragment {
    public ArrayList<Verse> verses;
    public ListView listView;
    public RefreshTask loadTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_one, container,
                false);

        this.listView = (ListView) rootView.findViewById(R.id.lvdailyverse);

        // Settings are loaded here, before onResume reads AppSettings.version.
        AppSettings settings = AppSettings.getInstance(this.getHostActivity());
        settings.loadSettings();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        final VerseListFragment fragment = this;
        // The pager resumes only the page it shows, and the load binds only while resumed, so the
        // list loads each time it is shown. The type is read at each load.
        int loadType = AppSettings.version;

        if (this.loadTask != null && !this.loadTask.isCancelled()) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }

        // Each showing begins a fresh load; onStop cancels it and allows interruption.
        this.loadTask = new RefreshTask(new VerseLoadCallback(fragment, loadType));
        this.loadTask.start();
    }

    @Override
    public void onStop() {
        super.onStop();

        RefreshTask task = this.loadTask;
        if (task != null) {
            task.cancel(true);
        }
    }
}
