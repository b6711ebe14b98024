/*
 * Dialog button listener that opens UpgradeInAppActivity from the chapter details activity and
 * then dismisses the dialog, whichever button was pressed.
 */
package app.dua;

import android.content.DialogInterface;
import android.content.Intent;

import com.Selteria.rabbnaDuasChapterDetails;
import com.EllaVik.UpgradeInAppActivity;

public final class ChapterUpgradeClickListener implements DialogInterface.OnClickListener {
    /**
     * This activity is both the context of the intent and the component that starts it.
     */
    public final rabbnaDuasChapterDetails activity;

    public ChapterUpgradeClickListener(rabbnaDuasChapterDetails rabbnaDuasChapterDetails) {
        activity = rabbnaDuasChapterDetails;
    }

    @Override
    public final void onClick(DialogInterface dialog, final int which) {
        rabbnaDuasChapterDetails rabbna = activity;

        //open InApp Upgrade activity
        rabbna.startActivity(new Intent(rabbna, UpgradeInAppActivity.class));

        //dismiss the dialog
        dialog.dismiss();
    }

}
