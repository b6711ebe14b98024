/*
 * Positive-button handler of the AlertDialog restore offer. It dismisses the dialog, then opens
 * the ImportFile activity with the offered backup's absolute path passed as an extra, so the
 * import starts from that file. If the launch fails, the exception is only printed.
 */
package app.backup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.PriteDex.HomeScreen;
import com.PriteDex.ImportFile;

import java.io.File;

public final class ImportClickListener implements DialogInterface.OnClickListener {
    public final HomeScreen home;
    public final File file;

    public ImportClickListener(HomeScreen home, File file) {
        this.home = home;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Copies the fields into locals before dismiss() so the launch below uses the same
        // activity and file.
        final Activity activity = home;
        final File restore = file;
        dialog.dismiss();
        try {
            // Opens the import screen with the offered backup preselected.
            Intent importIntent = new Intent(activity, ImportFile.class);
            // Passes the absolute path rather than the File, because an intent extra has to be a
            // string or another parcelable value.
            importIntent.putExtra("n544_pick_path", restore.getAbsolutePath());
            activity.startActivity(importIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
