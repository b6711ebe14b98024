package app.ramadan.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.SydaTro.IslamicCalFree.R;
import com.Obritra.ShareRamadanprayerTable;

/**
 * One-shot {@link ViewTreeObserver.OnGlobalLayoutListener} for the dash-line
 * {@link ImageView} in {@link ShareRamadanprayerTable}.
 *
 * Draws the drawable_dash_line drawable into a bitmap sized to the view.
 *
 * Guards against multiple executions via {@code table.hasLoaded}.
 */
public final class DashLineLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ShareRamadanprayerTable table;

    public DashLineLayoutListener(ShareRamadanprayerTable table) {
        this.table = table;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first, so it fires only once even if drawing below triggers
        // another layout.
        table.dashedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // Once hasLoaded is true, later calls draw nothing.
        if (table.hasLoaded) {
            return;
        }
        table.hasLoaded = true;

        ImageView dashedLine = table.dashedView;
        Drawable dashDrawable = table.getResources().getDrawable(R.drawable.drawable_dash_line);
        Canvas canvas = new Canvas();

        // The bitmap is sized after layout, when width and height are known; createBitmap throws
        // if either is zero.
        Bitmap bitmap = Bitmap.createBitmap(
                table.dashedView.getWidth(),
                table.dashedView.getHeight(),
                Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        // The bounds match the bitmap, so the drawable fills the whole view.
        dashDrawable.setBounds(0, 0, table.dashedView.getWidth(), table.dashedView.getHeight());
        dashDrawable.draw(canvas);
        dashedLine.setImageBitmap(bitmap);
    }
}
