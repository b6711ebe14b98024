package importexport;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.account.AccountSheet;

/**
 * Redraws the restore sheet's "also settings" switch from the shared flag: an accent track with
 * the thumb at the end when on, the plain track with the thumb at the start when off.
 */
public final class SettingsToggle implements Runnable {
    public final FrameLayout track;
    public final AccountSheet.SheetBuilder builder;
    public final boolean[] checked;
    public final View thumb;
    public final LinearLayout row;
    public final String title;
    public final String line;

    public SettingsToggle(FrameLayout track, AccountSheet.SheetBuilder builder, boolean[] checked, View thumb,
            LinearLayout row, String title, String line) {
        this.track = track;
        this.builder = builder;
        this.checked = checked;
        this.thumb = thumb;
        this.row = row;
        this.title = title;
        this.line = line;
    }

    @Override
    public final void run() {
        boolean on = checked[0];
        GradientDrawable trackBg = new GradientDrawable();
        trackBg.setCornerRadius(builder.dp(10f));
        trackBg.setColor(on ? builder.accentColor : builder.trackColor);
        track.setBackground(trackBg);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) thumb.getLayoutParams();
        params.gravity = Gravity.CENTER_VERTICAL | (on ? Gravity.END : Gravity.START);
        params.setMarginStart(builder.dp(2f));
        params.setMarginEnd(builder.dp(2f));
        thumb.setLayoutParams(params);
        row.setContentDescription(title + ", " + line);
    }
}
