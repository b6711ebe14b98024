package app.daily;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.Garvalix.CoverRenderer;

import app.settings3.PrayerSettings;

/**
 * The background art of each daily card kind (1 verse, 2 hadith, 3 quote), kept in the "daily_v2"
 * preferences: -1 means automatic art that changes with the day, 0 to 23 a fixed background.
 */
public final class CardArt {

    /** Backgrounds 0 to 5 are free; CoverRenderer.isInRange marks the pro ones. */
    public static final int FREE_ARTS = 6;
    public static final int ARTS = 24;

    private CardArt() {
    }

    public static int savedArtIndex(Context context, int kind) {
        return context.getApplicationContext().getSharedPreferences("daily_v2", Context.MODE_PRIVATE).getInt("art_" + kind, -1);
    }

    public static void saveArt(Context context, int kind, int index) {
        context.getApplicationContext().getSharedPreferences("daily_v2", Context.MODE_PRIVATE).edit().putInt("art_" + kind, index).apply();
    }

    public static boolean hasPro(Context context) {
        return Boolean.TRUE.equals(PrayerSettings.purchased);
    }

    /** The automatic art of a day: the backgrounds open to the user in turn, one a day. */
    public static int artForDay(Context context, int kind, long dayNumber) {
        int count = hasPro(context) ? ARTS : FREE_ARTS;
        return (int) (((dayNumber + kind) % count + count) % count);
    }

    /** The art shown today: the saved one, or the automatic one for the given day. */
    public static int currentArt(Context context, int kind, long dayNumber) {
        int saved = savedArtIndex(context, kind);
        return saved < 0 ? artForDay(context, kind, dayNumber) : saved;
    }

    /**
     * Whether a background is dark, so that text over it must be light: the background is drawn
     * small and its mean luminance over a samples x samples grid is compared with one half.
     */
    public static boolean isDarkBackground(int index, int samples) {
        if (index < 0) return false;
        int n = Math.max(1, samples);
        int w = 40, h = 84;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        CoverRenderer.drawBackground(new Canvas(bmp), w, h, index);
        double sum = 0;
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                int c = bmp.getPixel((2 * i + 1) * w / (2 * n), (2 * j + 1) * h / (2 * n));
                sum += (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c)) / 255.0;
            }
        }
        bmp.recycle();
        return sum / (n * n) < 0.5;
    }
}
