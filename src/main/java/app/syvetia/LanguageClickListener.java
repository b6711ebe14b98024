/*
 * Click listener that opens the versetransLanguage screen from the verse activity with an explicit
 * intent carrying no extras.
 */
package app.syvetia;

import android.content.Intent;
import android.view.View;

import com.Melletix.syveTia;
import com.Melletix.versetransLanguage;

public final class LanguageClickListener implements View.OnClickListener {
    public final syveTia verseActivity;

    public LanguageClickListener(syveTia verseActivity) {
        this.verseActivity = verseActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(verseActivity, versetransLanguage.class);
        // Started from the activity itself, so the new screen joins its task.
        verseActivity.startActivity(intent);
    }
}
