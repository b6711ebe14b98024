package lunar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Draws a moon drawable, looked up by its resource name (e.g. "moon_ns" or "moon_23_ns"), into a
 * bitmap of the requested size.
 */
public final class MoonImageRenderer {

    private static final MoonImageRenderer INSTANCE = new MoonImageRenderer();

    public static MoonImageRenderer getInstance() {
        return INSTANCE;
    }

    /** Returns null when the app has no drawable of that name. */
    public static Bitmap renderMoon(int width, int height, Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            return null;
        }
        Drawable drawable = context.getResources().getDrawable(id, context.getTheme());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
