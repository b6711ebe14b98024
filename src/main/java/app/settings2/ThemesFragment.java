/*
 * Fragment that lists five themes, each with a name and a preview image, in a ListView.
 * onCreateView loads PrayerSettings, reads the saved Themepos value as the selected index and
 * gives the rows to a ThemeListAdapter that also holds this fragment. Tapping the back layout
 * finishes the host activity. onCreateView must run before onClick, since it sets backLayout. A
 * helper checks the storage permission that fits the device's API level.
 */
package app.settings2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.settings3.PrayerSettings;
import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ThemesFragment extends Fragment implements View.OnClickListener {
   /**
    * Static and refilled from resources on each onCreateView, so it follows the current locale;
    * its length must equal that of themeImages.
    */
   public static String[] themeNames;
   public PrayerSettings settings;
   public File downloadFile;
   public ListView themeList;
   public RelativeLayout backLayout;
   /**
    * One map per theme row, each with a name key and an img key.
    */
   public ArrayList<Map<String, Object>> themeItems;
   public ThemeListAdapter themeAdapter;
   public RelativeLayout likeLayout;
   public RelativeLayout lockLayout;
   public boolean themeChanged = false;
   public AlertDialog alertDialog;
   /**
    * Preview drawables in the same order as themeNames, so index i of each array describes the
    * same row.
    */
   public static final int[] themeImages;
   public ProgressDialog progressDialog;
   /**
    * Position of the saved theme, parsed from Themepos; 0 until onCreateView reads it.
    */
   public int selectedIndex = 0;
   public FileDownloadService.ProgressReceiver downloadService = null;

   static {
      themeImages = new int[]{R.drawable.stheme1, R.drawable.stheme2, R.drawable.stheme3, R.drawable.stheme4, R.drawable.stheme5};
   }

   // Checks the storage permission that applies to the device's API level.
   public final boolean hasStoragePermission() {
      int version = Build.VERSION.SDK_INT;
      // API 33 and up checks READ_MEDIA_AUDIO, 30 to 32 checks READ_EXTERNAL_STORAGE, and lower
      // levels check WRITE_EXTERNAL_STORAGE.
      if (version >= Build.VERSION_CODES.TIRAMISU) return ContextCompat.checkSelfPermission(this.getActivity(), "android.permission.READ_MEDIA_AUDIO") == PackageManager.PERMISSION_GRANTED;
      return version >= Build.VERSION_CODES.R ? ContextCompat.checkSelfPermission(this.getActivity(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED : ContextCompat.checkSelfPermission(this.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
   }

   @Override
   public final void onClick(View view) {
      // Only the back layout is handled; a click from any other view does nothing.
      if (view.getId() == this.backLayout.getId()) {
         this.getActivity().finish();
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View root = inflater.inflate(R.layout.viewthemes, container, false);
      // Names come from string resources, so they are rebuilt in the current language each time
      // the view is created.
      themeNames = new String[]{this.getResources().getString(R.string.theme1), this.getResources().getString(R.string.theme2), this.getResources().getString(R.string.theme3), this.getResources().getString(R.string.theme4), this.getResources().getString(R.string.theme5)};
      this.settings = PrayerSettings.getInstance(this.getActivity());
      // Loading first fills PrayerSettings.settings, which the Themepos read below uses.
      PrayerSettings.loadSettings();
      this.themeItems = new ArrayList<>();

      // The loop runs over themeNames, so themeImages must have at least as many entries or it
      // throws.
      for(int i = 0; i < themeNames.length; ++i) {
         HashMap<String, Object> map = new HashMap<>();
         map.put("name", themeNames[i]);
         map.put("img", themeImages[i]);
         this.themeItems.add(map);
      }

      this.likeLayout = (RelativeLayout)root.findViewById(R.id.rllike);
      this.lockLayout = (RelativeLayout)root.findViewById(R.id.rllock);
      ((RelativeLayout)root.findViewById(R.id.rlaboutus)).setVisibility(View.INVISIBLE);
      this.backLayout = (RelativeLayout)root.findViewById(R.id.rlbackview);
      this.likeLayout.setVisibility(View.GONE);
      this.lockLayout.setVisibility(View.GONE);
      this.themeList = (ListView)root.findViewById(R.id.lvtheme);
      // A stored "2" selects the third theme; a value that is not an integer throws
      // NumberFormatException.
      this.selectedIndex = Integer.parseInt(PrayerSettings.settings.getString("Themepos", "0"));
      // The from keys name and img map in order to lblthemename and imgtheme in each row.
      this.themeAdapter = new ThemeListAdapter(this, this.getActivity(), this.themeItems, new String[]{"name", "img"}, new int[]{R.id.lblthemename, R.id.imgtheme});
      this.themeList.setAdapter(this.themeAdapter);
      this.themeList.invalidateViews();
      this.backLayout.setOnClickListener(this);
      return root;
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
   }
}
