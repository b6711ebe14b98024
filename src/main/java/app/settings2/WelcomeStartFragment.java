/*
 * Shows the first welcome page, and moves the static welcomescreen.pager forward when its start
 * label is tapped. On API 31 (S) and later it first checks whether exact alarms may be scheduled.
 * If they may not, it opens the system screen for that access and shows a toast instead of
 * advancing. Below API 31 it advances at once, to an item chosen by AppSettings2.languageType.
 */
package app.settings2;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.settings.AppSettings2;
import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.welcomescreen;

public class WelcomeStartFragment extends Fragment implements FragmentCallback, View.OnClickListener {
    public View rootView;
    @Override
    public void refresh() {

    }
    /**
     * The public no-argument constructor lets the framework recreate the fragment.
     */
    public WelcomeStartFragment() {
    }
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.lblstart:
                // Any exception thrown in this block is caught and ignored, leaving the pager on
                // this page.
                try{
                AlarmManager[] manager = new AlarmManager[1];
               manager[0] = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (!manager[0].canScheduleExactAlarms()) {
                        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        // The settings screen opens asynchronously, so the check just below still
                        // sees the old answer. After granting access, the user has to tap start
                        // again to advance.
                        startActivity(intent);
                            }
                        }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (!manager[0].canScheduleExactAlarms())
                        {
                            Toast.makeText(getActivity(),"Pls Give Notification Permission",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // languageType 1, 8 and 9 go to item 2 and every other value goes to
                            // item 1, the reverse of LocationPermissionFragment.showNextPage.
                            if (AppSettings2.languageType == 1) {
                                welcomescreen.pager.setCurrentItem(2);
                            } else if (AppSettings2.languageType == 8) {
                                welcomescreen.pager.setCurrentItem(2);
                            } else if (AppSettings2.languageType == 9) {
                                welcomescreen.pager.setCurrentItem(2);
                            } else {
                                welcomescreen.pager.setCurrentItem(1);
                            }
                        }
                    }
                    else{
                        // Below API 31 no exact-alarm access is checked, so the same index rule
                        // applies directly.
                        if (AppSettings2.languageType==1) {
                            welcomescreen.pager.setCurrentItem(2);
                        }
                        else if (AppSettings2.languageType == 8) {
                            welcomescreen.pager.setCurrentItem(2);
                        }
                        else if (AppSettings2.languageType == 9) {
                            welcomescreen.pager.setCurrentItem(2);
                        }
                        else {
                            welcomescreen.pager.setCurrentItem(1);
                        }
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wcscreen1, container, false);


        // Only lblstart gets a click listener, which is why onClick's switch handles that id
        // alone.
        TextView lblstart = (TextView) rootView.findViewById(R.id.lblstart);


        lblstart.setOnClickListener(this);

        return rootView;
    }
}
