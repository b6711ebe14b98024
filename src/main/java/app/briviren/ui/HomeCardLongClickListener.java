/*
 * On a long press of the home card, shows a dialog listing a single hide option; choosing it is
 * handled by HideCardDialogListener with the same onHide runnable.
 */
package app.briviren.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

public final class HomeCardLongClickListener implements View.OnLongClickListener {

    public final Activity activity;

    public final Runnable onHide;

    public HomeCardLongClickListener(Activity activity, Runnable onHide) {
        this.activity = activity;
        this.onHide = onHide;
    }

    @Override
    public final boolean onLongClick(View view) {
        Activity activity = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String hideText = activity.getString(R.string.dv2_hide_card);
        Runnable onHide = this.onHide;
        HideCardDialogListener listener = new HideCardDialogListener(activity, onHide);
        builder.setItems(new CharSequence[]{hideText}, listener).show();
        // Returning true consumes the long press, so the card's click does not also fire.
        return true;
    }
}
