package app.settings3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** What a screen shows: its texts, the view that shows a text, and whether a view is on screen. */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper for the given time. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The first text view under root whose text is text, or null. */
    public static TextView find(View root, String text) {
        return first(root, text::equals);
    }

    public static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The first text view under the activity's window whose text starts with prefix, or null. */
    public static TextView findStartingWith(Activity activity, String prefix) {
        return findStartingWith(activity.getWindow().getDecorView(), prefix);
    }

    public static TextView findStartingWith(View root, String prefix) {
        return first(root, text -> text.startsWith(prefix));
    }

    private static TextView first(View root, Predicate<String> matches) {
        if (root instanceof TextView && matches.test(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = first(group.getChildAt(i), matches);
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

    /** Whether the view is shown with an area of the window that a user sees. */
    public static boolean onScreen(View v) {
        Rect r = new Rect();
        return v != null && v.isShown() && v.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0;
    }

    public static void assertOnScreen(View v) {
        assertTrue(v == null ? "no such view" : "not on screen: " + v, onScreen(v));
    }
}
