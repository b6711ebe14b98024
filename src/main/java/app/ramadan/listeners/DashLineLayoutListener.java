package app.ramadan.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.SydaTro.IslamicCalFree.R;
import com.Obritra.ShareRamadanprayerTable;

// Once the dashed divider has been laid out, draws the dash-line drawable
// into a bitmap of the divider's size and shows it. The hasLoaded flag
// keeps this to a single pass.
public final class DashLineLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ShareRamadanprayerTable table;

    public DashLineLayoutListener(ShareRamadanprayerTable table) {
        this.table = table;
    }

    @Override
    public final void onGlobalLayout() {
        ShareRamadanprayerTable table = this.table;
        // Unregistered first, so later layout passes no longer call back.
        table.dashedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // hasLoaded still stops a second draw if this runs again, for example because it was
        // registered more than once.
        if (table.hasLoaded) {
            return;
        }

        table.hasLoaded = true;
        ImageView image = table.dashedView;
        Drawable d = table.getResources().getDrawable(R.drawable.drawable_dash_line);
        Canvas c = new Canvas();
        // The bitmap takes the divider's laid-out size. Bitmap.createBitmap throws if the width or
        // height is 0.
        Bitmap b = Bitmap.createBitmap(table.dashedView.getWidth(), table.dashedView.getHeight(), Bitmap.Config.ARGB_8888);
        c.setBitmap(b);
        d.setBounds(0, 0, table.dashedView.getWidth(), table.dashedView.getHeight());
        d.draw(c);
        image.setImageBitmap(b);
    }
}
