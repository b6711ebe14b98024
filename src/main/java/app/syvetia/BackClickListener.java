/*
 * Click listener that routes a tap on its view to the activity's onBackPressed, so it behaves like
 * the system back.
 */
package app.syvetia;

import android.view.View;

import com.Melletix.syveTia;

public final class BackClickListener implements View.OnClickListener {
    public final syveTia verseActivity;

    public BackClickListener(syveTia verseActivity) {
        this.verseActivity = verseActivity;
    }

    @Override
    public void onClick(View v) {
        verseActivity.onBackPressed();
    }
}
