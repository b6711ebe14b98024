/*
 * Dialog button handler that starts UpgradeInAppActivity from the given SurahDetailAdapter's
 * context and then cancels the dialog.
 */
package app.quran.ui2;

import android.content.DialogInterface;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;

public final class UpgradeClickListener implements DialogInterface.OnClickListener {
    public final SurahDetailAdapter adapter;

    public UpgradeClickListener(SurahDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The intent is built with the application context but launched from the adapter's own
        // context.
        Intent intent = new Intent(adapter.context.getApplicationContext(), UpgradeInAppActivity.class);
        adapter.context.startActivity(intent);
        dialog.cancel();
    }
}
