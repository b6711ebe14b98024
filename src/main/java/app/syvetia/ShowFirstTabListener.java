/*
 * Switches the dua request screen to the all-duas tab. It removes the mine-duas fragment if that
 * fragment is attached, adds a fresh list fragment in list mode 1 backed by the activity's dua
 * adapter, and updates the segment image and the tab label colors.
 */
package app.syvetia;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.SydaTro.IslamicCalFree.R;
import com.Melletix.DuaRequestActivity;

import app.homebox.DuaDatabase;

/**
 * Handles showing the first tab (all duas)
 */
public final class ShowFirstTabListener implements View.OnClickListener {
    public final DuaRequestActivity activity;

    public ShowFirstTabListener(DuaRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int selectedTab = activity.selectedTab;
        
        // Clicking the tab that is already selected (selectedTab 1) does nothing, so the list is
        // not rebuilt.
        if (selectedTab != 1) {
            Fragment fragment = activity.myDuasFragment;
            
            // The isAdded check avoids removing a fragment that was never attached or was already
            // removed.
            if (fragment != null && activity.myDuasFragment.isAdded()) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(activity.myDuasFragment);
                fragmentTransaction.commit();
            }

            DuaDatabase adapter = activity.duaAdapter;
            // A new fragment is made on every switch and stored in allDuasFragment, so the other
            // tab's listener can later remove it.
            DuaRequestFragment allDuasFragment = new DuaRequestFragment();
            allDuasFragment.listMode = 1;
            allDuasFragment.database = adapter;
            activity.allDuasFragment = allDuasFragment;
            
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            
            fragmentTransaction.add(R.id.rlAllDuaListFragmentFrame, activity.allDuasFragment);
            fragmentTransaction.commit();
            activity.imgSegment.setImageResource(R.drawable.right_white_drawable);
            activity.tvAll.setTextColor(activity.getResources().getColor(R.color.colorGray));
            activity.tvMine.setTextColor(activity.getResources().getColor(R.color.white));
            activity.selectedTab = 1;
        }
    }
}
