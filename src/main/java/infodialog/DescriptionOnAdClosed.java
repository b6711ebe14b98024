package infodialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;

import com.SydaTro.IslamicCalFree.R;

/** The explanation of one zakat field, shown once the interstitial before it has closed. */
public final class DescriptionOnAdClosed {

    private DescriptionOnAdClosed() {
    }

    /** A dialog titled with titleResId showing the (HTML) message, closed with OK. */
    public static void showInfoDialog(Activity activity, int titleResId, Context context, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(context.getString(titleResId))
                .setMessage(Html.fromHtml(message))
                .setPositiveButton(context.getString(R.string.ok), (dialog, which) -> dialog.dismiss())
                .show();
    }
}
