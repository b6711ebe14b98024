/*
 * Switches the dua request screen to the mine-duas tab, mirroring the all-duas listener. It
 * removes the attached all-duas fragment, adds a fresh list fragment in list mode 2 that shares
 * the activity's dua adapter, and swaps the segment image and label colors.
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
 * Handles showing the second tab (my duas)
 */
public final class ShowSecondTabListener implements View.OnClickListener {
    public final DuaRequestActivity activity;

    public ShowSecondTabListener(DuaRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int selectedTab1 = activity.selectedTab;
        
        // When selectedTab is already 2, the click is ignored.
        if (selectedTab1 != 2) {
            Fragment fragment1 = activity.allDuasFragment;
            
            if (fragment1 != null && activity.allDuasFragment.isAdded()) {
                FragmentManager fragmentManager1 = activity.getSupportFragmentManager();
                // Removal and addition are committed as two separate transactions on the same
                // frame, rlAllDuaListFragmentFrame.
                FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                fragmentTransaction1.remove(activity.allDuasFragment);
                fragmentTransaction1.commit();
            }
            DuaDatabase adapter = activity.duaAdapter;
            DuaRequestFragment myDuasFragment = new DuaRequestFragment();
            myDuasFragment.listMode = 2;
            myDuasFragment.database = adapter;
            // Storing the new fragment in myDuasFragment lets the all-duas listener find and
            // remove it later.
            activity.myDuasFragment = myDuasFragment;
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.add(R.id.rlAllDuaListFragmentFrame, activity.myDuasFragment);
            fragmentTransaction.commit();
            activity.imgSegment.setImageResource(R.drawable.left_white_drawable);
            // The chosen tab's label turns gray and the other label turns white.
            activity.tvMine.setTextColor(activity.getResources().getColor(R.color.colorGray));
            activity.tvAll.setTextColor(activity.getResources().getColor(R.color.white));
            activity.selectedTab = 2;
        }
    }
}
