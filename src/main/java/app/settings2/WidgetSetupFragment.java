/*
 * Shows a setup screen whose header text depends on the stored language setting and whose done
 * label leads on to the home screen. onCreateView builds the view and loads AppSettings2. A click
 * on the done label checks the permission that fits the device's SDK level, and either opens
 * HomeScreen at once or requests it with code 5000. Both onRequestPermissionsResult and
 * onActivityResult answer that code through openHomeScreen, which also resets the stored location
 * permission value to 0.
 */
package app.settings2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.core.app.ActivityCompat;
import app.settings.AppSettings2;
import androidx.core.content.ContextCompat;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;

public class WidgetSetupFragment extends Fragment implements FragmentCallback, View.OnClickListener {

    public View view;
    public TextView txtheader;
    public TextView txtdone;
    /**
     * Set in onCreateView; methods that call settingsHelper.getClass() throw NullPointerException
     * if they run before that.
     */
    public AppSettings2 settingsHelper;

    /**
     * Nothing is reloaded when a refresh is requested.
     */
    @Override
    public final void refresh() {}

    /**
     * Writes 0 both to the stored "LocationPermission" value and to its static copy so they agree,
     * then opens HomeScreen with FLAG_ACTIVITY_CLEAR_TOP and finishes the host activity, so this
     * setup screen is not left behind it.
     */
    public final void openHomeScreen() {
        settingsHelper.getClass();
        AppSettings2.putIntPref(0, "LocationPermission");
        AppSettings2.locationPermission = 0;

        Intent intent = new Intent(getContext(), HomeScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Acts only on request code 5000 and only on Android 11 (R) or later, where all-files access
     * is checked with isExternalStorageManager; if granted the home screen opens, otherwise a
     * toast asks for storage access and the screen stays.
     */
    @Override
    public final void onActivityResult(int reqCode, int resCode, Intent intent) {
        super.onActivityResult(reqCode, resCode, intent);
        if (reqCode == 5000 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                openHomeScreen();
            } else Toast.makeText(getActivity(), "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onClick(View view) {
        // Clicks from any view other than the done label are ignored.
        if (view.getId() != R.id.lbldone) return;
        int vers = Build.VERSION.SDK_INT;
        Context context = getActivity();
        // The permission checked follows the SDK level: READ_MEDIA_AUDIO on 33 and later,
        // READ_EXTERNAL_STORAGE on 30 to 32, WRITE_EXTERNAL_STORAGE below 30; a device on 31
        // checks READ_EXTERNAL_STORAGE.
        String perm = "android.permission.WRITE_EXTERNAL_STORAGE";
        if (vers >= Build.VERSION_CODES.TIRAMISU) perm = "android.permission.READ_MEDIA_AUDIO";
        else if (vers >= Build.VERSION_CODES.R) perm = "android.permission.READ_EXTERNAL_STORAGE";
        int pemission = ContextCompat.checkSelfPermission(context, perm);
        boolean pres = pemission == PackageManager.PERMISSION_GRANTED;
        // When not granted the screen waits, and the answer arrives in onRequestPermissionsResult
        // under code 5000.
        if (!pres) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 5000);
            if (vers >= Build.VERSION_CODES.TIRAMISU)
                ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.READ_MEDIA_AUDIO"}, 5000);
            else if (vers >= Build.VERSION_CODES.R)
                ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 5000);
            else
                ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 5000);
        } else openHomeScreen();
    }

    @Override
    public final void onRequestPermissionsResult(int ereq, String[] perms, int[] res) {
        // Any non-empty result for code 5000 continues to the home screen, whether or not the
        // permissions were granted; an empty result from a request that was not shown is ignored.
        if (ereq == 5000 && res.length > 0) {
            openHomeScreen();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        view = layoutInflater.inflate(R.layout.wscreen5, viewGroup, false);
        txtheader = view.findViewById(R.id.lblheader);
        txtdone = view.findViewById(R.id.lbldone);
        settingsHelper = AppSettings2.getInstance(getActivity());
        settingsHelper.getClass();
        // Settings are loaded before the header is chosen so languageType holds the stored choice.
        AppSettings2.loadSettings();

        // languageType 0 builds white, partly bold HTML from two string resources; 1 to 9 use
        // fixed texts, with 2 and 3 sharing one; any other value leaves the header empty and the
        // label blank.
        String header = "";
        if (AppSettings2.languageType == 0) header = "<font color=#FFFFFF><b>" + getResources().getString(R.string.strbeautiful_widget) + "</b></font> " + "<font color=#FFFFFF>" + getResources().getString(R.string.strwidgetmsg) + "</font>";
        else if (AppSettings2.languageType == 1) header = "إضافة ودجة رائعة على نظام تشغيل الـANDROID \u00a0، وتشمل : التاريخ الهجري ، و مواقيت الصلاة اليومية ، ورسائل التذكير الإسلامية.";
        else if (AppSettings2.languageType == 2 || AppSettings2.languageType == 3) header = "Widget yang Cantik untuk ANDROID: Tarikh Hijrah, Waktu Solat Harian & Peringatan Islamik";
        else if (AppSettings2.languageType == 4) header = "\u0985\u09cd\u09af\u09be\u09a8\u09cd\u09a1\u09cd\u09b0\u09af\u09bc\u09c7\u09a1\u09c7\u09b0 \u099c\u09a8\u09cd\u09af \u09b8\u09c1\u09a8\u09cd\u09a6\u09b0 \u0989\u0987\u099c\u09c7\u099f: \u09b9\u09bf\u099c\u09b0\u09be\u09b0 \u09a4\u09be\u09b0\u09bf\u0996, \u09a6\u09c8\u09a8\u09bf\u0995 \u09aa\u09cd\u09b0\u09be\u09b0\u09cd\u09a5\u09a8\u09be\u09b0 \u09b8\u09ae\u09af\u09bc \u098f\u09ac\u0982 \u0987\u09b8\u09b2\u09be\u09ae\u09bf\u0995 \u0985\u09a8\u09c1\u09b8\u09cd\u09ae\u09be\u09b0\u0995";
        else if (AppSettings2.languageType == 5) header = "ANDROID için Güzel Widget: Hicret Tarihi, Günlük Namaz Vakitleri ve İslami Uyarılar";
        else if (AppSettings2.languageType == 6) header = "Beau widget pour ANDROID: date de Hijrah, heures de prière quotidiennes et alertes islamiques";
        else if (AppSettings2.languageType == 7) header = "Красивый виджет для ANDROID: свидание по хиджре, время ежедневных молитв и исламские оповещения";
        else if (AppSettings2.languageType == 8) header = "اینڈروڈ کے لئے خوبصورت ویجیٹ: ہجری تاریخ ، روزانہ نماز ٹائمز اور اسلامی انتباہات";
        else if (AppSettings2.languageType == 9) header = "ابزارک زیبا برای اندروید: تاریخ هجرت ، زمان نماز روزانه و یادآوری اسلامی";

        // fromHtml turns the tags of the type-0 header into styling; the fixed texts have no tags
        // and show as written.
        txtheader.setText(Html.fromHtml(header));

        txtdone.setOnClickListener(this);
        return view;
    }
}
