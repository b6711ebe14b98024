/*
 * Shows a cancelable dialog from the dialog_sheet layout with a title, a description and three
 * buttons. Each button hands the dialog and the caller's callback to its own listener. The window
 * is set up in two steps: its background before show(), then edge-to-edge drawing and sizing after
 * it.
 */
package app.settings3;

import dramerex.DialogInsetsListener;
import dramerex.EdgeToEdge;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.analytics.MultiActionClickListener2;
import app.briviren.ui.DialogClickListener;
import app.quran.ui.AdhanRowClickListener;

import com.SydaTro.IslamicCalFree.R;

public final class InfoDialog {

    public static void show(Activity activity, String title, String description, DialogCallback callback) {
        // A finishing activity cannot host a new window, so nothing is shown and the callback is
        // never reached.
        if (activity.isFinishing()) return;

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sheet);
        dialog.setCancelable(true);

        if (dialog.getWindow() != null) {
            // Replaces the default dialog background so only what the layout draws is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Set title and description text
        try {
            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            TextView tvDescription = dialog.findViewById(R.id.tvDescription);
            // A null argument or an absent view leaves the layout's own text. Errors here are
            // swallowed so the dialog still shows.
            if (title != null && tvTitle != null) tvTitle.setText(title);
            if (description != null && tvDescription != null) tvDescription.setText(description);
        } catch (Throwable ignored) {}

        ImageView btnClose = dialog.findViewById(R.id.btnClose);
        Button btnWatchAd = dialog.findViewById(R.id.btnWatchAd);
        Button btnGetPro = dialog.findViewById(R.id.btnGetPro);

        // All three views must exist in dialog_sheet, since they are used without a null check.
        // Each listener gets its own numeric kind with the same dialog and callback.
        btnClose.setOnClickListener(new MultiActionClickListener2(3, dialog, callback));
        btnWatchAd.setOnClickListener(new AdhanRowClickListener(7, dialog, callback));
        btnGetPro.setOnClickListener(new DialogClickListener(4, dialog, callback));

        dialog.show();

        if (dialog.getWindow() != null) {
            // On API 34 and later the window draws behind the system bars, and the content view
            // receives window insets through DialogInsetsListener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                EdgeToEdge.drawBehindBars(dialog.getWindow());

                View content = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
                DialogInsetsListener listener = new DialogInsetsListener();
                ViewCompat.setOnApplyWindowInsetsListener(content, listener);
            }
            // Applied on every API level once the dialog is showing: full width, height wrapping
            // the content.
            dialog.getWindow().setLayout(
                    android.view.WindowManager.LayoutParams.MATCH_PARENT,
                    android.view.WindowManager.LayoutParams.WRAP_CONTENT
            );
        }
    }

    /**
     * Receiver passed to all three button listeners together with the dialog.
     */
    public interface DialogCallback {
        void onWatchAd();
        void onGetPro();
        void onClose();
    }
}
