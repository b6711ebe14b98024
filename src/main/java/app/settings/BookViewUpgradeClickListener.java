/*
 * Dialog button handler that opens the in-app upgrade screen from the Quran book view and then
 * cancels the dialog in which it was pressed.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;
import com.utils.BookViewQuran;

public final class BookViewUpgradeClickListener implements DialogInterface.OnClickListener {

    public final BookViewQuran activity;

    public BookViewUpgradeClickListener(BookViewQuran activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = activity.getApplicationContext();
        // The intent is built with the application context but started through the activity, so it
        // is an ordinary launch from an activity.
        Intent intent = new Intent(context, UpgradeInAppActivity.class);
        activity.startActivity(intent);
        dialog.cancel();
    }
}
