/*
 * Confirm button of the translation download prompt. With a connected network it shows a
 * horizontal progress dialog with a Cancel button, builds the pack's URL from the table name and
 * hands a download into the Afasy folder to FileDownloadService, with DownloadProgressListener
 * receiving progress; without one it shows a no-internet alert. The progress dialog and the
 * download's file name are kept on the shared LanguageAdapter.
 */
package app.quran.ui2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;

import java.io.File;

import app.settings.AppPrefs;
import app.settings.AppUtils;

public final class LanguageDownloadConfirmListener implements DialogInterface.OnClickListener
{
    public final LanguageAdapter adapter;

    public final Context context;

    public final String tableName;

    public LanguageDownloadConfirmListener(LanguageAdapter adapter, Context context, String tableName)
    {
        this.adapter = adapter;
        this.context = context;
        this.tableName = tableName;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
    
        boolean isInternet = true;
    
        ConnectivityManager cManager = (ConnectivityManager)
                this.context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, so the null test has to
        // come before isConnected.
        if (cManager.getActiveNetworkInfo() != null && cManager.getActiveNetworkInfo().isConnected())
        {
            isInternet = true;
        }
        else
        {
            isInternet = false;
        }
        
        if (isInternet)
        {
            if (this.adapter.progressDialog != null)
            {
                this.adapter.progressDialog = null;
            }
    
            // The dialog lives on the adapter, where the failure path below also reaches and
            // dismisses it.
            this.adapter.progressDialog = new ProgressDialog(this.adapter.context);
            this.adapter.progressDialog.setMessage(this.adapter.context.getResources().getString(R.string.strdownload));
            this.adapter.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            
            // Cancel sends FileDownloadService's stop broadcast and then closes the progress
            // dialog.
            InstallClickListener installClickListener = new InstallClickListener(this.adapter, this.tableName);
            this.adapter.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.adapter.context.getResources().getString(R.string.cancel), installClickListener);
            this.adapter.progressDialog.setCancelable(true);
            if (this.adapter.progressDialog != null)
            {
                this.adapter.progressDialog.show();
            }
            
            try
            {
                String reciterDir = AppPrefs.audioFolderPath;
                String baseUrl = "https://packs.downloads.example/";
    
                // Only the transliteration pack comes from a different base URL; for example
                // tbl_en_transliteration gives that base plus "tbl_en_transliteration.sql.zip",
                // while every other table uses the default base.
                if ((this.tableName).equals("tbl_en_transliteration"))
                {
                    baseUrl = "https://downloads.example/packs/";
                }
    
                // The file name is also stored on the adapter; table tbl_x gives tbl_x.sql.zip.
                this.adapter.downloadFileName = this.tableName + ".sql.zip";
                String file = this.adapter.downloadFileName;
    
                String urlString = baseUrl + file;
                
                String mediaStorageDir = AppUtils.appFolder().getAbsolutePath();
                File mediaFileZip = new File(mediaStorageDir);
                // mkdir creates one level at a time, so the app folder is made before its Afasy
                // subfolder.
                if (!mediaFileZip.exists())
                {
                    mediaFileZip.mkdir();
                }
                
                mediaFileZip = new File(mediaStorageDir, "Afasy");
                if (!mediaFileZip.exists())
                {
                    mediaFileZip.mkdir();
                }
                // The Quran settings get the same folder path, with its trailing slash, that the
                // download writes into.
                app.settings3.QuranSettings.isFirstRun = true;
                app.settings3.QuranSettings.quranDbVersion = mediaFileZip.getAbsolutePath() + "/";

                String downloadDir = mediaFileZip.getAbsolutePath() + "/";

                FileDownloadService.DownloadDetails details = new FileDownloadService.DownloadDetails(urlString, downloadDir, true);
                DownloadProgressListener listener = new DownloadProgressListener(this.adapter, downloadDir);
                // ProgressReceiver ties the download details to the listener, and start launches
                // it through the adapter's context.
                FileDownloadService.ProgressReceiver handle = FileDownloadService.ProgressReceiver.create(details, listener);
                handle.start(this.adapter.context);
            }
            catch (Exception e)
            {
                // Any exception while preparing or starting the download is logged and the
                // progress dialog is closed, so no dialog stays open without a download behind it.
                android.util.Log.e("DownloadConfirmListener2", "Language pack download failed to start", e);
                if (this.adapter.progressDialog != null)
                {
                    this.adapter.progressDialog.dismiss();
                }
            }
        }
        else
        {
            String message = this.context.getResources().getString(R.string.nointernet);
            AlertDialog.Builder noInternet = new AlertDialog.Builder(this.adapter.context);
            noInternet.setMessage(message);
            noInternet.setPositiveButton(this.adapter.context.getResources().getString(R.string.ok), new DismissOnClickListener()).show();
        }
        
        // Runs in both branches and closes the confirmation dialog, whether the download started
        // or the alert was shown.
        dialogInterface.cancel();
    }
}
