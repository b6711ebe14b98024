/*
 * Positive-button handler of the theme download prompt. It replaces the fragment's progress dialog
 * with a new horizontal, non-cancelable one whose cancel button goes to DownloadCancelListener,
 * and sets themeChanged to false. It then creates a download whose progress goes to
 * ThemeDownloadProgressListener for the chosen theme index, and starts it. The prompt is cancelled
 * afterwards whether or not the download could start.
 */
package app.settings2;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;

public final class ThemeDownloadClickListener implements DialogInterface.OnClickListener 
{
	public final ThemesFragment fragment;
    public final int themeIndex;
	
	public ThemeDownloadClickListener(ThemesFragment adaptor,int index) 
    {
        this.fragment = adaptor;
        this.themeIndex = index;
    }
  
    @Override
    public void onClick(DialogInterface dialog,int id) 
    {
        // The old download reference is dropped first, so if creating the new one throws,
        // downloadService is left null.
        fragment.downloadService = null;
        if(fragment.progressDialog!=null)			
            fragment.progressDialog = null;
        
        fragment.progressDialog = new ProgressDialog(fragment.getActivity());
        fragment.progressDialog.setMessage(fragment.getResources().getString(R.string.loading));
        fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        fragment.progressDialog.setCancelable(false);
        fragment.themeChanged = false;
        fragment.progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE,fragment.getResources().getString(R.string.cancel),new DownloadCancelListener(fragment));
        if(fragment.progressDialog!=null)
            fragment.progressDialog.show();
      
        try
        {
            FileDownloadService.DownloadDetails details = new FileDownloadService.DownloadDetails("https://files.example/themes.zip","/data/data/com.SydaTro.IslamicCalFree/files/stored_media/",true);
            fragment.downloadService = FileDownloadService.ProgressReceiver.create(details,new ThemeDownloadProgressListener(fragment,themeIndex));
            fragment.downloadService.start(fragment.getActivity());     
      
        }
        catch (Exception e)
        {
        }
        dialog.cancel();
    }
}
