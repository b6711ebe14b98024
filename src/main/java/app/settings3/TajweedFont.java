package app.settings3;

import android.graphics.Color;

/**
 * The colours of tajweed text: the plain text colour, then one for each rule letter of the
 * markup, in the order h, n, p, m, o, q, c, f, w, i, a, u, d, b, g.
 */
public final class TajweedFont {
    /** The rule letters in the order of the colours after the first. */
    public static final String LETTERS = "hnpmoqcfwiaudbg";

    public final String[] colors;

    public TajweedFont(String text, String h, String n, String p, String m, String o, String q, String c,
                       String f, String w, String i, String a, String u, String d, String b, String g) {
        this.colors = new String[]{text, h, n, p, m, o, q, c, f, w, i, a, u, d, b, g};
    }

    /** The colour of a rule letter; the silent letters l and s share h's, and others the text's. */
    public int colorFor(char letter) {
        if (letter == 'l' || letter == 's') letter = 'h';
        return Color.parseColor(colors[LETTERS.indexOf(letter) + 1]);
    }
}
