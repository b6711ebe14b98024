package app.settings3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

import androidx.core.content.FileProvider;

import com.SydaTro.IslamicCalFree.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What a screen shows: its texts, the view that shows a text, whether a view is on screen, and the screen it opens. */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper's tasks that are due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for the given time. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The first text view under root whose text is text, or null. */
    public static TextView find(View root, String text) {
        return first(root, TextView.class, v -> text.equals(v.getText().toString()));
    }

    public static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The first text view under the activity's window whose text starts with prefix, or null. */
    public static TextView findStartingWith(Activity activity, String prefix) {
        return findStartingWith(activity.getWindow().getDecorView(), prefix);
    }

    public static TextView findStartingWith(View root, String prefix) {
        return first(root, TextView.class, v -> v.getText().toString().startsWith(prefix));
    }

    /** The first view under root whose content description is description, or null. */
    public static View withDescription(View root, String description) {
        return first(root, View.class, v -> description.contentEquals(String.valueOf(v.getContentDescription())));
    }

    /** The first view of the type under root, or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        return first(root, type, v -> true);
    }

    /** The first view of the type under root that matches, or null. */
    public static <T extends View> T first(View root, Class<T> type, Predicate<? super T> matches) {
        if (type.isInstance(root) && matches.test(type.cast(root))) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type, matches);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the visible text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The visible texts under root, one a line. */
    public static String text(View root) {
        return String.join("\n", texts(root));
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The screen that from started next, which must be screen, brought up as Android brings it up. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The view that takes a tap on v: v or the nearest parent with a click listener. */
    public static View clickable(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /** Whether the view is shown with an area of the window that a user sees. */
    public static boolean onScreen(View v) {
        Rect r = new Rect();
        return v != null && v.isShown() && v.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0;
    }

    /** How two colours stand apart, as the web's accessibility guidelines count it: 1 (not at all) to 21. */
    public static double contrast(int a, int b) {
        double la = Color.luminance(a) + 0.05, lb = Color.luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }

    /** Contrast of a text's colour with the nearest solid background behind it (its first layer; a gradient's least). */
    public static double contrast(TextView text) {
        for (View v = text; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Drawable d = v.getBackground();
            if (d instanceof LayerDrawable && ((LayerDrawable) d).getNumberOfLayers() > 0) d = ((LayerDrawable) d).getDrawable(0);
            int[] stops = d instanceof GradientDrawable ? ((GradientDrawable) d).getColors() : null;
            if (stops != null) {
                double least = Double.MAX_VALUE;
                for (int stop : stops) least = Math.min(least, contrast(text.getCurrentTextColor(), stop));
                return least;
            }
            ColorStateList fill = d instanceof GradientDrawable ? ((GradientDrawable) d).getColor() : null;
            int color = d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : fill != null ? fill.getDefaultColor() : 0;
            if (Color.alpha(color) == 255) return contrast(text.getCurrentTextColor(), color);
        }
        return contrast(text.getCurrentTextColor(), Color.WHITE);
    }

    /** The activity's window as it is drawn on screen. */
    public static Bitmap drawn(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(drawn));
        return drawn;
    }

    /** The colour that most of the view's area shows in the drawn window: what lies behind a text, or around small shapes. */
    public static int commonest(Bitmap drawn, View v) {
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        Map<Integer, Integer> counts = new HashMap<>();
        for (int y = r.top; y < r.bottom; y++)
            for (int x = r.left; x < r.right; x++) counts.merge(drawn.getPixel(x, y), 1, Integer::sum);
        return Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
    }

    /** Contrast of a text's colour, laid over what shows behind it in the drawn window, with that. */
    public static double contrast(Bitmap drawn, TextView text) {
        int behind = commonest(drawn, text);
        return contrast(androidx.core.graphics.ColorUtils.compositeColors(text.getCurrentTextColor(), behind), behind);
    }

    /** The picture a button shows: that of its image view, or the image view's background when it has none. */
    public static Drawable icon(View button) {
        ImageView image = first(button, ImageView.class);
        return image.getDrawable() != null ? image.getDrawable() : image.getBackground();
    }

    /** Asserts that no two of the drawables show the same outline: the opaque pixels of the image files they come from. */
    public static void assertShapesDiffer(Drawable... icons) throws IOException {
        Set<String> outlines = new HashSet<>();
        for (Drawable icon : icons) {
            StringBuilder outline = new StringBuilder();
            try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(shadowOf(icon).getCreatedFromResId())) {
                BufferedImage image = ImageIO.read(in);
                for (int y = 0; y < image.getHeight(); y++)
                    for (int x = 0; x < image.getWidth(); x++) outline.append(image.getRGB(x, y) >>> 31);
            }
            assertTrue("two icons show the same shape", outlines.add(outline.toString()));
        }
    }

    /** androidx's FileProvider keeps, in a static map, the folders of the first test's app that shared a file; each test's app has folders of its own. */
    public static void forgetSharedFolders() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Scrolls the view's scrolling parents until the whole view shows, as a user scrolls to it; returns the view. */
    public static <T extends View> T scrolledTo(T v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        return v;
    }

    public static void assertOnScreen(View v) {
        assertTrue(v == null ? "no such view" : "not on screen: " + v, onScreen(v));
    }

    /** The view's top edge on the screen, in pixels. */
    public static int screenTop(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
    }

    /** Asserts that the view shows whole: on screen and cut off by nothing. */
    public static void assertWhole(View v) {
        Rect r = new Rect();
        assertTrue("not whole on screen: " + v, onScreen(v) && v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight());
    }

    /** Asserts that the latest dialog is InfoDialog's card, whole on screen: the title and text, a close picture and the two worded buttons, each readable; returns it. */
    public static Dialog assertInfoCard(String title, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        Context context = dialog.getContext();
        ImageView close = dialog.findViewById(R.id.btnClose);
        assertWhole(close);
        float dp = context.getResources().getDisplayMetrics().density;
        assertTrue("close shows no picture a finger can hit", close.getDrawable() != null && close.getWidth() >= 24 * dp && close.getHeight() >= 24 * dp);
        int[] ids = {R.id.tvTitle, R.id.tvDescription, R.id.btnWatchAd, R.id.btnGetPro};
        String[] words = {title, text, context.getString(R.string.dr_watch_video), context.getString(R.string.get_pro)};
        for (int i = 0; i < ids.length; i++) {
            TextView view = dialog.findViewById(ids[i]);
            assertEquals(words[i], view.getText().toString());
            assertWhole(view);
            assertTrue("unreadable: " + words[i], contrast(view) >= 4.5);
        }
        return dialog;
    }

    /** Asserts that the latest popup is a text-size card that hides what lies under it, each of its texts (the sizes, a worded Done) on screen and readable, and that Done closes it. */
    public static void assertSizesCard() {
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(card != null && card.isShowing());
        ViewGroup content = (ViewGroup) card.getContentView();
        assertTrue("the screen shows through the card", content.getBackground() != null && content.getBackground().getOpacity() == PixelFormat.OPAQUE);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (!(content.getChildAt(i) instanceof TextView)) continue;
            TextView text = (TextView) content.getChildAt(i);
            assertTrue("a text without words", text.length() > 0);
            assertWhole(text);
            assertTrue("unreadable: " + text.getText(), contrast(text) >= 4.5);
        }
        TextView done = find(content, content.getContext().getString(R.string.done));
        assertWhole(done);
        done.performClick();
        assertFalse(card.isShowing());
    }
}
