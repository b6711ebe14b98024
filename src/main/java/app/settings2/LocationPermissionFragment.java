/*
 * Shows a welcome pager page that asks for location access, and moves the pager on when the allow
 * label is tapped. onCreateView inflates the layout, loads AppSettings2 and fills the header with
 * a message chosen by AppSettings2.languageType, rendered as HTML. On API 23 and later, onClick
 * checks the coarse location permission at run time, requests it when it is missing, and stores
 * LocationPermission as 1 in both PrayerSettings and AppSettings2. In the other paths it advances
 * the static welcomescreen.pager through showNextPage. In the granted and pre-23 paths it also
 * asks the welcomescreen activity for its location settings dialog when the GPS provider is off.
 */
package app.settings2;

import app.settings3.PrayerSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import androidx.core.app.ActivityCompat;
import app.settings.AppSettings2;
import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.welcomescreen;
import androidx.core.content.ContextCompat;

public class LocationPermissionFragment extends Fragment implements FragmentCallback, View.OnClickListener {
    public View rootView;
    public TextView headerText, allowLocationText;

    /**
     * Required by FragmentCallback; this page does nothing on refresh.
     */
    @Override
    public void refresh() {

    }

    /**
     * The public no-argument constructor lets the framework recreate the fragment, for example
     * after a configuration change.
     */
    public LocationPermissionFragment() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lblallowlocation:
                // Runtime permissions start at API 23 (M). Below that, the permission is granted
                // at install, so the page advances and only the GPS provider is checked.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    // Only a locationPermission of 0 leads to the permission check. Any other
                    // value just advances the pager without looking at GPS.
                    if (AppSettings2.locationPermission == 0) {
                        welcomescreen activity = (welcomescreen) getActivity();
                        // getActivity() is cast to welcomescreen, so this fragment must be hosted
                        // by that activity, and its activity field supplies the Context for the
                        // permission and system-service calls.
                        int isPermitted = ContextCompat.checkSelfPermission(activity.activity, "android.permission.ACCESS_COARSE_LOCATION");
                        if (isPermitted == PackageManager.PERMISSION_GRANTED) {
                            // The permission is already granted, so the flag is set, the pager is
                            // advanced and the GPS provider is checked.
                            PrayerSettings.putInt(1, "LocationPermission");
                            AppSettings2.locationPermission = 1;
                            showNextPage();
                            // The pager has already moved by this point, so the settings dialog
                            // appears over the next page when GPS is off.
                            LocationManager lm = (LocationManager) activity.activity.getSystemService(Context.LOCATION_SERVICE);
                            boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                            if (!gps_enabled)
                                activity.showLocationSettingsDialog();
                        } else {
                            // requestPermissions returns at once and the answer arrives later in
                            // the activity. This branch stores the flag as 1 straight away and
                            // does not advance the pager.
                            String permissionReq = "android.permission.ACCESS_COARSE_LOCATION";
                            String[] permissions=new String[]{permissionReq};
                            ActivityCompat.requestPermissions(
                                    activity.activity, permissions, 111);
                            PrayerSettings.putInt(1, "LocationPermission");
                            AppSettings2.locationPermission = 1;
                        }
                    }
                    else{
                        showNextPage();
                    }
                } else {
                    // Before API 23 there is no runtime request, so the page advances first and
                    // then only GPS is checked, as in the granted branch.
                    showNextPage();
                    welcomescreen activity = (welcomescreen) getActivity();
                    LocationManager lm = (LocationManager) activity.activity.getSystemService(Context.LOCATION_SERVICE);
                    boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (!gps_enabled) {
                        activity.showLocationSettingsDialog();
                    }
                }
                break;
        }
    }

    /**
     * languageType 1, 8 and 9 go to pager item 1 and every other value goes to item 2.
     * WelcomeStartFragment uses the reverse mapping (2 for those values, 1 otherwise), so change
     * both together.
     */
    private static void showNextPage() {
        if (AppSettings2.languageType == 1) {
            welcomescreen.pager.setCurrentItem(1);
        } else if (AppSettings2.languageType == 8) {
            welcomescreen.pager.setCurrentItem(1);
        } else if (AppSettings2.languageType == 9) {
            welcomescreen.pager.setCurrentItem(1);
        } else {
            welcomescreen.pager.setCurrentItem(2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false keeps the layout unattached, because the fragment manager adds the returned view
        // to the container itself.
        rootView = inflater.inflate(R.layout.wscreen2, container, false);

        // The settings are loaded before the branch below reads languageType.
        AppSettings2 appPrefs = AppSettings2.getInstance(getActivity());
        appPrefs.loadSettings();
        String text = "";
        headerText = (TextView) rootView.findViewById(R.id.lblheader);
        allowLocationText = (TextView) rootView.findViewById(R.id.lblallowlocation);

        // Value 0 builds the message from string resources inside white font tags, with bold
        // segments. Values 1 to 9 use fixed literals, with 2 and 3 sharing one. Any other value
        // leaves text empty, so the header is blank.
        if (AppSettings2.languageType == 0) {
            text = "<font color=#FFFFFF>" + getResources().getString(R.string.strinorder) + " </font><font color=#FFFFFF><b>" + getResources().getString(R.string.strcalprayer) + "</b></font>" +
                    " <font color=#FFFFFF>" + getResources().getString(R.string.strlocationreq) + "</font><font color=#FFFFFF><b> " + getResources().getString(R.string.straccept) + "</b></font><font color=#FFFFFF> " + getResources().getString(R.string.strrequest) + "</font>";
        } else if (AppSettings2.languageType == 1) {
            text = "\u0644\u0643\u064a \u062a\u0633\u062a\u0637\u064a\u0639 \u0627\u0644\u062a\u0639\u0631\u0641 \u0639\u0644\u0649 \u0645\u0648\u0627\u0642\u064a\u062a \u0627\u0644\u0635\u0644\u0627\u0629 \u0641\u064a \u0645\u0648\u0642\u0639\u0643 \u0627\u0644\u062d\u0627\u0644\u064a \u060c \u064a\u0631\u062c\u0649 \u0642\u0628\u0648\u0644 \u0637\u0644\u0628 \u0627\u0633\u062a\u062e\u062f\u0627\u0645 \u062e\u0627\u0635\u064a\u0629 \u062a\u062d\u062f\u064a\u062f \u0627\u0644\u0645\u0648\u0642\u0639";
        } else if (AppSettings2.languageType == 2 || AppSettings2.languageType == 3) {
            text = "Untuk mengira waktu solat di lokasi anda, sila terima permintaan lokasi";
        } else if (AppSettings2.languageType == 4) {
            text = "\u0986\u09aa\u09a8\u09be\u09b0 \u0985\u09ac\u09b8\u09cd\u09a5\u09be\u09a8\u09c7\u09b0 \u099c\u09a8\u09cd\u09af \u09aa\u09cd\u09b0\u09be\u09b0\u09cd\u09a5\u09a8\u09be\u09b0 \u09b8\u09ae\u09af\u09bc \u0997\u09a3\u09a8\u09be \u0995\u09b0\u09a4\u09c7, \u09a6\u09af\u09bc\u09be \u0995\u09b0\u09c7 \u0985\u09ac\u09b8\u09cd\u09a5\u09be\u09a8\u09c7\u09b0 \u0985\u09a8\u09c1\u09b0\u09cb\u09a7\u099f\u09bf \u0997\u09cd\u09b0\u09b9\u09a3 \u0995\u09b0\u09c1\u09a8";
        } else if (AppSettings2.languageType == 5) {
            text = "Bulundu\u011funuz yerdeki namaz vakitlerini tahmin etmek i\u00e7in l\u00fctfen konum talebini kabul edin";
        } else if (AppSettings2.languageType == 6) {
            text = " Pour estimer les heures de pri\u00e8re \u00e0 votre emplacement, veuillez accepter la demande de lieu";
        } else if (AppSettings2.languageType == 7) {
            text = "\u0427\u0442\u043e\u0431\u044b \u043e\u0446\u0435\u043d\u0438\u0442\u044c \u0432\u0440\u0435\u043c\u044f \u043c\u043e\u043b\u0438\u0442\u0432\u044b \u0432 \u0432\u0430\u0448\u0435\u043c \u0440\u0435\u0433\u0438\u043e\u043d\u0435, \u043f\u0440\u0438\u043c\u0438\u0442\u0435 \u0437\u0430\u043f\u0440\u043e\u0441 \u043c\u0435\u0441\u0442\u043e\u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u044f";
        } else if (AppSettings2.languageType == 8) {
            text = "\u0627\u067e\u0646\u06d2 \u0645\u0642\u0627\u0645 \u067e\u0631 \u0646\u0645\u0627\u0632 \u06a9\u06d2 \u0627\u0648\u0642\u0627\u062a \u06a9\u0627 \u0627\u0646\u062f\u0627\u0632\u06c1 \u0644\u06af\u0627\u0646\u06d2 \u06a9\u06d2 \u0644\u0626\u06d2 \u060c \u0628\u0631\u0627\u06c1 \u06a9\u0631\u0645 \u0645\u0642\u0627\u0645 \u06a9\u06cc \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0642\u0628\u0648\u0644 \u06a9\u0631\u06cc\u06ba";
        } else if (AppSettings2.languageType == 9) {
            text = "\u0628\u0631\u0627\u06cc \u0645\u062d\u0627\u0633\u0628\u0647 \u0632\u0645\u0627\u0646 \u0646\u0645\u0627\u0632 \u062f\u0631 \u0645\u062d\u0644 \u062e\u0648\u062f \u060c \u0644\u0637\u0641\u0627\u064b \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0645\u06a9\u0627\u0646 \u0631\u0627 \u0628\u067e\u0630\u06cc\u0631\u06cc\u062f";
        }

        // fromHtml turns the font and b tags into styled spans, while the plain literals pass
        // through as ordinary text.
        headerText.setText(Html.fromHtml(text));
        // Only the allow label is wired to this fragment, which is why onClick's switch handles
        // that id alone.
        allowLocationText.setOnClickListener(this);

        return rootView;
    }
}
