/*
 * Opens the Briviren reader for brivirenKey when a home card is tapped, passing the source tag
 * "home_card", while the list path in ActionClickListener passes "list".
 */
package app.briviren.ui;

import android.app.Activity;
import android.view.View;

import com.Selteria.briviren.BrivirenReaderActivity;

public final class HomeCardClickListener implements View.OnClickListener {

    public final Activity activity;

    public final String brivirenKey;

    public HomeCardClickListener(Activity activity, String brivirenKey) {
        this.activity = activity;
        this.brivirenKey = brivirenKey;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        String brivirenKey = this.brivirenKey;
        BrivirenReaderActivity.open(activity, brivirenKey, "home_card");
    }
}
