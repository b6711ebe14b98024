/*
 * Draws the theme list rows and handles taps on them, reading and writing the fragment's
 * selectedIndex, settings, downloadFile and alertDialog. getView marks the selected row and,
 * without a purchase, leaves only the first theme selectable and shows a lock on the others. A tap
 * does one of three things: it saves the index under "Themepos" and redraws; it opens the upgrade
 * prompt for a locked theme; or, for a purchaser whose themes folder is missing or not permitted,
 * it goes through a network check, a storage permission request and a download prompt handled by
 * ThemeDownloadClickListener.
 */
package app.settings2;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import app.settings.AppUtils;

import com.SydaTro.IslamicCalFree.R;

import java.io.File;
import java.util.ArrayList;

public final class ThemeListAdapter extends SimpleAdapter 
{
	public final ThemesFragment fragment;
    
    public ThemeListAdapter(ThemesFragment fragment, FragmentActivity context, ArrayList data, String[] from, int[] to) 
    {
        // Rows use the themerow layout, and from/to map the data keys onto its views in the usual
        // SimpleAdapter way.
        super(context, data, R.layout.themerow, from, to);
        this.fragment = fragment;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) 
    {

       
    	  // super.getView may reuse convertView, so the checkbox state is set on every call rather
    	  // than only when it is checked.
    	  View view = super.getView(position, convertView, parent);
        
        
         CheckBox checkBox = (CheckBox) view.findViewById(R.id.chktheme);
         ImageView img = (ImageView) view.findViewById(R.id.imglock);
         
         if(position == fragment.selectedIndex)
    	  	 checkBox.setChecked(true);
    	 else
    		 checkBox.setChecked(false);
         
         // Without a purchase, only position 0 gets a visible checkbox. Every other row hides it
         // (INVISIBLE keeps its space) and shows the lock image.
         if(!fragment.settings.purchased) {
    	 	if (position < 1) {
				checkBox.setVisibility(View.VISIBLE);
				img.setVisibility(View.GONE);
			} else {
				checkBox.setVisibility(View.INVISIBLE);
				img.setVisibility(View.VISIBLE);
			}

         }
        view.setClickable(true);
        
            // A new listener is created on each bind and captures this row's final position.
            View.OnClickListener oclk = new View.OnClickListener()
            {

                @Override
                public void onClick(View arg0) 
                {
                   
                    if (!fragment.settings.purchased) 
                    {            
                            // Position 0 is the only theme selectable without a purchase. It is
                            // saved as decimal text, for example "0", then settings are reloaded
                            // and notifyDataSetChanged redraws every row so the previous checkbox
                            // clears.
                            if(position < 1)
                            {
                                fragment.selectedIndex = position;
                                fragment.settings.putString("Themepos", ""+fragment.selectedIndex);
                                fragment.settings.loadSettings();
                                notifyDataSetChanged();
                                
                            }
                            else
                            {
                                // Tapping any other theme without a purchase shows a dialog whose
                                // unlock button opens the upgrade screen through
                                // ThemeUpgradeClickListener.
                                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                                builder.setMessage(fragment.getResources().getString(R.string.Themes_Locked));
                                builder.setCancelable(true);
                                builder.setNegativeButton(fragment.getResources().getString(R.string.cancel),new CancelDialogListener22());
                                builder.setPositiveButton(fragment.getResources().getString(R.string.unlock), new ThemeUpgradeClickListener(fragment));
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        
                    }                       
                    else
                    {
                        // The themes folder File is created once and then reused on later taps.
                        if (fragment.downloadFile == null)
                        {                               
                            String path = "/data/data/com.SydaTro.IslamicCalFree/files/stored_media//themes";
                            fragment.downloadFile = new File(path);
                        }

                        boolean fileExists = fragment.downloadFile.exists();
                        
                        // A folder that exists still counts as missing when hasStoragePermission
                        // returns false, which sends the tap down the download path below.
                        if (fileExists) //if it already exists check for permission
                            fileExists = fragment.hasStoragePermission();
                        
                        if(fileExists)
                        {                               
                            fragment.selectedIndex = position;
                            fragment.settings.putString("Themepos", ""
                                        + fragment.selectedIndex);
                            fragment.settings.loadSettings();
                            notifyDataSetChanged();
                        }
                        else//folder with themes not exist.
                        {
                            if(AppUtils.isNetworkAvailable(fragment.getActivity()))
                            {
                                boolean hasStoragePermission;
                            	// The permission checked depends on the API level:
                            	// READ_MEDIA_AUDIO from 33 (TIRAMISU), READ_EXTERNAL_STORAGE from
                            	// 30 (R), and WRITE_EXTERNAL_STORAGE below that.
                            	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                                 	hasStoragePermission = ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
                                else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                                	hasStoragePermission = ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                                else
                                	hasStoragePermission = ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                                
                                if (!hasStoragePermission)
                                {
                                    // The request matches the check, except that on API 30 to 32
                                    // it also asks for write permission. The result arrives in the
                                    // activity's permission callback under request code 5000, and
                                    // this tap does nothing more.
                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                                    	ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{ Manifest.permission.READ_MEDIA_AUDIO}, 5000);
                                    else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                                    	ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5000);
                                    else
                                        ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5000);  
                                } 
                                else 
                                {
                                    Context mContext = fragment.getActivity();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                    builder.setTitle(mContext.getResources().getString(R.string.strdownload));
                                    builder.setMessage(mContext.getString(R.string.theme_download_msg));
                                    builder.setCancelable(false);
                                    
                                    // The download prompt appears only when there is network and
                                    // permission, and it passes the tapped position to
                                    // ThemeDownloadClickListener.
                                    builder.setPositiveButton(mContext.getResources().getString(R.string.yes),new ThemeDownloadClickListener(fragment,position));
                                    builder.setNegativeButton(mContext.getResources().getString(R.string.cancel),new CancelDialogListener2());
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                            }
                            else
                            {
                                // One failure dialog is kept on the fragment and shown again only
                                // when it is not already showing, so repeated taps don't stack
                                // dialogs.
                                if (fragment.alertDialog == null)
                                { 
                                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                                    builder.setTitle(fragment.getResources().getString(R.string.str_fail));
                                    builder.setMessage(fragment.getResources().getString(R.string.nointernet));
                                    builder.setPositiveButton(fragment.getResources().getString(R.string.ok),new DismissAlertListener());
                                    fragment.alertDialog = builder.create();
                                    fragment.alertDialog.show();
                                }
                                else
                                {
                                    if(!fragment.alertDialog.isShowing())   
                                    {
                                        fragment.alertDialog.show();
                                    }
                                }                               
                            }
                                                
                        }               
                    }
                }
            };

              view.setOnClickListener(oclk);
        
        return view;
    }

   
}
