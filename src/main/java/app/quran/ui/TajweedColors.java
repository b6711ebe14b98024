/*
 * Holds tajweed rule data and builds a TajweedFont color palette. buildPalette() turns the theme's
 * selected color into a #RRGGBB string. If the remote flag is on, it maps each marker letter
 * through ruleForLetter() to a rule name and then through colorFor() to a light or dark hex color.
 * With the flag off, it returns a fixed palette instead. findRule() returns the RULE_TABLE row for
 * a rule name.
 */
package app.quran.ui;

import android.app.Activity;

import app.config.RemoteConfig;
import app.settings3.TajweedFont;

public final class TajweedColors {

    public static final String[] RULE_NAMES = {"NECESSARY", "MADD_4_5", "STOP", "NATURAL", "GHUNNAH", "QALQALAH", "HEAVY", "SILENT"};
    /**
     * Each row holds a rule name, marked-up sample text and a colon-separated reference.
     */
    public static final String[][] RULE_TABLE = {{"NECESSARY", "[h:10[\u0671][l[\u0644]\u0636\u0651[m[\u064e\u0627]\u0653\u0644\u0651[p[\u0650\u064a]\u0646\u064e", "1:7"}, {"MADD_4_5", "\u0628\u0650\u0645[o[\u064e\u0627\u0653] \u0623\u064f[f:17[\u0646\u0632]\u0650\u0644\u064e", "2:4"}, {"STOP", "[h:3[\u0671][l[\u0644]\u0631\u0651\u064e\u062d[p[\u0650\u064a]\u0645\u0650", "1:1"}, {"NATURAL", "[h:2[\u0671][l[\u0644]\u0631\u0651\u064e\u062d\u0652\u0645\u064e[n[\u0640\u0670]\u0646\u0650", "1:1"}, {"GHUNNAH", "[h:14681[\u0671][l[\u0644][g[\u0646\u0651]\u064e\u0641\u0651\u064e[n[\u0640\u0670]\u062b\u064e[n[\u0640\u0670]\u062a\u0650", "113:4"}, {"QALQALAH", "\u0623\u064e\u062d\u064e[q[\u062f]\u064c", "112:1"}, {"SILENT", "[h:1[\u0671]\u0644\u0644\u0651\u064e\u0647\u0650", "1:1"}, {"HEAVY", "\u0631\u064e\u064a\u0652\u0628\u064e\u200c\u06db", "2:2"}};

    /**
     * Exact, case-sensitive match on the first column. Returns the whole row, or null for an
     * unknown or null name.
     */
    public static String[] findRule(String s) {
        for (int i = 0; i < 8; i++) {
            String[] ss = RULE_TABLE[i];
            if (ss[0].equals(s)) {
                return ss;
            }
        }
        return null;
    }

    public static TajweedFont buildPalette(Activity activity) {
        String s;
        boolean z;
        // Masks off alpha, then left-pads to six hex digits. 0xFF00A0FF becomes 0x00A0FF, giving
        // "a0ff", which is uppercased to "A0FF" and padded to "00A0FF", so s1 is "#00A0FF".
        s = Integer.toHexString(ThemeUtils.getSelectedColor(ThemeUtils.getThemeMode(activity)) & 0xFFFFFF).toUpperCase();
        while (s.length() < 6) s = "0".concat(s);
        String s1 = "#".concat(s);
        try {
            // A failing config read counts as enabled, the same as the default.
            z = RemoteConfig.getBoolean("quran_tajweed_guide_v2", true);
        } catch (Throwable t) {
            z = true;
        }
        // With the flag off, a fixed palette is used in which the first two entries are both the
        // theme color.
        if (!z) return new TajweedFont(s1, s1, "#537FFF", "#4050FF", "#000EBC", "#2144C1", "#DD0008", "#D500B7", "#9400A8", "#58B800", "#26BFFD", "#169777", "#169200", "#A1A1A1", "#A1A1A1", "#FF7E1E");
        // Dark variants are used only for theme mode 2.
        boolean z2 = ThemeUtils.getThemeMode(activity) == 2;
        // Each argument takes its letter's rule color. For example, 'h' maps to SILENT, giving
        // "#8A8F8C" in theme mode 2 and "#A5A5A5" otherwise. Every letter listed here has a rule.
        return new TajweedFont(s1,
                colorFor(ruleForLetter('h'), z2), colorFor(ruleForLetter('n'), z2), colorFor(ruleForLetter('p'), z2),
                colorFor(ruleForLetter('m'), z2), colorFor(ruleForLetter('o'), z2), colorFor(ruleForLetter('q'), z2),
                colorFor(ruleForLetter('c'), z2), colorFor(ruleForLetter('f'), z2), colorFor(ruleForLetter('w'), z2),
                colorFor(ruleForLetter('i'), z2), colorFor(ruleForLetter('a'), z2), colorFor(ruleForLetter('u'), z2),
                colorFor(ruleForLetter('d'), z2), colorFor(ruleForLetter('b'), z2), colorFor(ruleForLetter('g'), z2));
    }

    public static String colorFor(String rule, boolean dark) {
        switch (rule) {
            case "SILENT": return dark ? "#8A8F8C" : "#A5A5A5";
            case "NATURAL": return dark ? "#E8C24F" : "#CE9E00";
            case "QALQALAH": return dark ? "#4FD2FF" : "#2FADFF";
            case "STOP": return dark ? "#FF9A4D" : "#FF7B00";
            case "HEAVY": return dark ? "#8C95FF" : "#3F48E6";
            case "MADD_4_5": return dark ? "#FF6F91" : "#F40000";
            case "GHUNNAH": return dark ? "#3DD06A" : "#09B000";
            case "NECESSARY": return dark ? "#FF4D4D" : "#B50000";
            default: return null;
        }
    }

    /**
     * Several letters share a rule. Any letter not listed returns null.
     */
    public static String ruleForLetter(char letter) {
        switch (letter) {
            case 'a':
            case 'c':
            case 'f':
            case 'g':
            case 'i':
            case 'w': return "GHUNNAH";
            case 'b':
            case 'd':
            case 'h':
            case 'l':
            case 's':
            case 'u': return "SILENT";
            case 'm': return "NECESSARY";
            case 'n': return "NATURAL";
            case 'o': return "MADD_4_5";
            case 'p': return "STOP";
            case 'q': return "QALQALAH";
            default: return null;
        }
    }

}
