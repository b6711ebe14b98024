/*
 * Cancel-button handler for an adhan download in SettingPrayerAdhan. It sets downloadInProgress,
 * sends a broadcast with a custom action, stops FileDownloadService, detaches the download task's
 * callback, and dismisses and clears the progress dialog if one exists.
 */
package app.settings2;

import android.content.DialogInterface;
import android.content.Intent;

import com.PriteDex.SettingPrayerAdhan;
import com.pelmemex.FileDownloadService;

public final class AdhanCancelListener implements DialogInterface.OnClickListener
{
    public final SettingPrayerAdhan prayerAdhan;

    public AdhanCancelListener(SettingPrayerAdhan prayerAdhan)
    {
        this.prayerAdhan   = prayerAdhan;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        prayerAdhan.downloadInProgress = true;
        Intent iintent = new Intent();
        iintent.setAction("com.SydaTro.IslamicCalFree.top");
        prayerAdhan.sendBroadcast(iintent);
        prayerAdhan.stopService(new Intent(prayerAdhan.getApplicationContext(),FileDownloadService.class));
        prayerAdhan.getApplicationContext();
        // downloadTask must be non-null here; only the progress dialog below is null-checked.
        prayerAdhan.downloadTask.callback = null;
        if(prayerAdhan.progressDialog!=null)
        {
            prayerAdhan.progressDialog.dismiss();
            prayerAdhan.progressDialog = null;
        }
    }
}
