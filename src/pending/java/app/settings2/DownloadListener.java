/*
 * Passes file download events on to SettingPrayerAdhan. Progress values go straight to its
 * progress dialog. Completion closes the dialog, clears downloadInProgress and refreshes the
 * download icons, while failure closes the dialog, shows a message with an OK button and also
 * refreshes the icons.
 */
package app.settings2;

import android.app.AlertDialog;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.SettingPrayerAdhan;
import com.pelmemex.FileDownloadService;

public final class DownloadListener implements FileDownloadService.DownloadCallback
{
    public final SettingPrayerAdhan activity;

    public DownloadListener(SettingPrayerAdhan settingPrayerAdhan)
    {
        this.activity = settingPrayerAdhan;
    }

    @Override
    public void onStarted(){
        
    }   
    
    @Override
    public void onProgress(int progress){
        // Unlike the other callbacks, this one has no null check, so progressDialog must exist for
        // as long as progress is reported.
        activity.progressDialog.setProgress(progress);
    }
    
    @Override
    public void onCompleted(){
    
        try{
            
            if(activity.progressDialog!=null){
                activity.progressDialog.cancel();
            }
                
        }catch(Exception exp){
            exp.printStackTrace();
        }
        
        if(activity.downloadInProgress){    
            activity.downloadInProgress = false;
        }   

        activity.refreshDownloadIcons();
            
    }   
    
    @Override
    public void onFailed(){
        try{
            if(activity.progressDialog!=null){
                activity.progressDialog.cancel();
            }   
            String failMsg = activity.getString(R.string.wifibutnointernet);
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
            // Any error while building or showing the failure alert is swallowed, so the icon
            // refresh below still runs.
            alertBuilder.setMessage(failMsg)
                    .setPositiveButton(activity.getResources().getString(R.string.ok),new DismissDialogListener5())
                .show();
        }catch(Exception exp){
            
        }
        int e=SettingPrayerAdhan.DEFAULT_INDEX;
        activity.refreshDownloadIcons();
    
    }   

    @Override
    public void refreshDownloadIcons(){
        int e=SettingPrayerAdhan.DEFAULT_INDEX;
        activity.refreshDownloadIcons();        
    }       
}
