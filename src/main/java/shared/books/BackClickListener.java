package shared.books;

import android.app.Activity;
import android.view.View;

/** The header's back button: the screen goes back as with the system back key. */
public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
