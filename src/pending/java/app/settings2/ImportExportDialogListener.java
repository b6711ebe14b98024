/*
 * Handles a choice from the settings fragment's import/export list. Index 0 opens a second list of
 * export options, 1 opens the file import screen, 2 shows the import instructions, and any other
 * index only closes the dialog.
 */
package app.settings2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.ImportFile;

import app.settings.IntentLauncher;

// ======================== CalendarSettings: Import/Export ========================
public final class ImportExportDialogListener implements DialogInterface.OnClickListener {
    public final SettingsMoreFragment settingsFragment;

    public ImportExportDialogListener(SettingsMoreFragment f) {
        this.settingsFragment = f;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        // The first dialog closes before any branch runs, so the second list replaces it instead
        // of stacking on top.
        dialog.dismiss();
        SettingsMoreFragment f = this.settingsFragment;
        if(which==0){
            f.importExportDialogBuilder=new AlertDialog.Builder(f.getActivity());
            TextView titleView=new TextView(f.getActivity());
            // Text size is 18 sp.
            titleView.setTextSize(18);titleView.setGravity(Gravity.CENTER);
            titleView.setText(f.getResources().getString(R.string.import_export_title));
            f.importExportDialogBuilder.setCustomTitle(titleView);
            // A choice in this second list goes to ImportExportOptionListener with the same
            // fragment.
            f.importExportDialogBuilder.setItems(f.exportOptions,new ImportExportOptionListener(f));
            f.importExportDialogBuilder.setNegativeButton(f.getResources().getString(R.string.cancel),new DismissDialogListener());
            f.importExportDialog=f.importExportDialogBuilder.create();
            if(!f.importExportDialog.isShowing()){f.importExportDialog.show();}
        } else if(which==1){
            // The intent is built from the application context while the fragment starts it, so
            // the import screen opens in the current task.
            Intent i=new Intent(f.getActivity().getApplicationContext(),ImportFile.class);
            f.startActivity(i);
        } else if(which==2){
            // Title and body come from the ImportInfo and instructions strings.
            IntentLauncher.openMirefenInfo(f.getActivity(),f.getResources().getString(R.string.ImportInfo),
                    f.getResources().getString(R.string.instructions));
        }
    }
}
