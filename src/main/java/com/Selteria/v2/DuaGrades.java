/*
 * Loads the bundled hadith grades and turns one dua's grade into styled text. The JSON is read
 * once into the shared static gradesJson and cached for the life of the process; getGrade and
 * buildBookNames both call loadGrades themselves, so callers need no setup call. getGrade reads
 * the dua's entry from "items" into a Grade. buildGradeText then joins the localized book names
 * from "books", a GradeSpan pill for the grade label, and the suffix and footnote strings.
 */
package com.Selteria.v2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ReplacementSpan;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.format2.ReminderUtils;
import base.BaseActivity;

/**
 * Hadith grades for the duas, read from the bundled grades.json, and the
 * text that shows them.
 */
public final class DuaGrades {

    /** Language codes by language index, as used in grades.json. */
    public static final String[] languageCodes = {
            "en","ar","ms","in","bn","tr","fr","ru","ur","fa","de","it","es",
            "pt","nl","az","bs","uz","uk","ja","ko","th","fil","zh","ro","pl",
            "hi","ml","ha","sw","ta","te","kn"
    };

    // ---- loading -----------------------------------------------------------

    public static volatile JSONObject gradesJson;

    /**
     * Double-checked locking on the volatile field, so only the first caller reads the asset. A
     * read or parse failure caches an empty object, which is never retried; every later lookup
     * then finds no "items" and returns null.
     */
    public static JSONObject loadGrades(Context ctx) {
        if (gradesJson != null) return gradesJson;
        synchronized (DuaGrades.class) {
            if (gradesJson != null) return gradesJson;
            try {
                InputStream is = ctx.getAssets().open("dua_grades/grades.json");
                try {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop; each pass
                    // copies at most 8192 bytes.
                    for (int n; (n = is.read(b)) > 0; ) buf.write(b, 0, n);
                    gradesJson = new JSONObject(buf.toString("UTF-8"));
                } finally { is.close(); }
            } catch (Exception e) {
                // An unreadable file leaves an empty object, so only the old
                // references are shown.
                Log.e("DuaGrades", "grades.json unreadable - the old references stay: " + e);
                gradesJson = new JSONObject();
            }
            return gradesJson;
        }
    }

    // ---- lookup ------------------------------------------------------------

    public static final class Grade {
        /** sahih / hasan / weak / very_weak / not_found / quran / differ */
        public final String name;
        /** extra / meaning / mawquf / empty */
        public final String footnoteType;
        /** {bookKey, reference} - the reference may be empty. */
        public final ArrayList<String[]> sources;

        public Grade(String name, String footnoteType, ArrayList<String[]> sources) {
            this.name = name; this.footnoteType = footnoteType; this.sources = sources;
        }
    }

    /** The grade for one dua, or null when the file has no entry - the caller keeps the old reference alone. */
    public static Grade getGrade(Context ctx, int duaId) {
        // Expected entry shape: items → dua id as a string key → {"g": grade name, "f": optional
        // footnote type, "s": [[bookKey, optional reference], …]}. A missing "g" or book key
        // throws, and the catch turns the whole grade into null rather than a partial one.
        try {
            JSONObject items = loadGrades(ctx).optJSONObject("items");
            JSONObject it = items == null ? null : items.optJSONObject(String.valueOf(duaId));
            if (it == null) return null;

            ArrayList<String[]> sources = new ArrayList<String[]>();
            JSONArray s = it.optJSONArray("s");
            for (int k = 0; s != null && k < s.length(); k++) {
                JSONArray p = s.getJSONArray(k);
                sources.add(new String[]{ p.getString(0), p.optString(1, "") });
            }
            return new Grade(it.getString("g"), it.optString("f", ""), sources);
        } catch (Exception e) {
            Log.e("DuaGrades", "no grade for dua " + duaId + ": " + e);
            return null;
        }
    }

    // ---- rendering ---------------------------------------------------------

    public static int gradeLabelRes(String name) {
        // "not_found" and any unknown name share the default label.
        switch (name) {
            case "sahih":     return R.string.dg_sahih;
            case "hasan":     return R.string.dg_hasan;
            case "weak":      return R.string.dg_weak;
            case "very_weak": return R.string.dg_very_weak;
            case "quran":     return R.string.dg_quran;
            case "differ":    return R.string.dg_differ;
            default:          return R.string.dg_not_found;
        }
    }

    /** Extra wording after the label, or 0 when there is none. */
    public static int gradeSuffixRes(String name) {
        // sahih, hasan, quran and unknown names have no suffix.
        switch (name) {
            case "weak":      return R.string.dg_s_weak;
            case "very_weak": return R.string.dg_s_very_weak;
            case "differ":    return R.string.dg_s_differ;
            case "not_found": return R.string.dg_s_not_found;
            default:          return 0;
        }
    }

    /** {background, text} colours of a grade. */
    public static int[] gradeColors(String name) {
        // "not_found" and unknown names fall to the default pair.
        switch (name) {
            case "sahih":     return new int[]{0xFFDCF2E6, 0xFF11643D};
            case "hasan":     return new int[]{0xFFE6F3EA, 0xFF2D6B45};
            case "weak":      return new int[]{0xFFFBECCB, 0xFF8A5A00};
            case "very_weak": return new int[]{0xFFF9DEDB, 0xFF9B2C20};
            case "quran":     return new int[]{0xFFF4ECD4, 0xFF7A5B12};
            case "differ":    return new int[]{0xFFE3E8F3, 0xFF34496E};
            default:          return new int[]{0xFFECEAE4, 0xFF55544F};
        }
    }

    /**
     * The grade text: the source books, then the grade as a coloured pill,
     * then the grade and footnote notes in smaller dark grey text.
     */
    public static SpannableStringBuilder buildGradeText(BaseActivity act, Grade grade, int langIndex) {
        // grade must be non-null. Example: a weak grade with footnote "extra" and two books gives
        // "books\n[Weak pill] suffix extra-note", with the 0.9 size and grey spans covering only "
        // suffix extra-note".
        Context ctx = act;
        SpannableStringBuilder sp = new SpannableStringBuilder();

        // The books first, the grade on the line below them.
        String books = buildBookNames(ctx, grade, langIndex);
        String name = grade.name;
        if (!books.isEmpty()) sp.append(books).append('\n');

        // The grade label drawn as a pill in the grade's colours.
        int a = sp.length();
        sp.append(ctx.getString(gradeLabelRes(name)));
        int[] c = gradeColors(name);
        // Density is passed so that the pill's padding is in dp and scales with the screen.
        sp.setSpan(new GradeSpan(ctx.getResources().getDisplayMetrics().density, c[0], c[1]),
                a, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The notes after it, smaller and dark grey.
        int n = sp.length();
        int sfx = gradeSuffixRes(name);
        if (sfx != 0) sp.append(' ').append(ctx.getString(sfx));
        // getGrade stores "" when "f" is absent, so the switch never sees null and an absent
        // footnote takes the default.
        int f; switch (grade.footnoteType) {
            case "extra":   f = R.string.dg_f_extra;   break;
            case "meaning": f = R.string.dg_f_meaning; break;
            case "mawquf":  f = R.string.dg_f_mawquf;  break;
            default:        f = 0;
        }
        if (f != 0) sp.append(' ').append(ctx.getString(f));
        // The smaller, grey spans are added only when a suffix or footnote was appended; for sahih
        // with no footnote nothing follows the pill.
        if (sp.length() > n) {
            sp.setSpan(new RelativeSizeSpan(0.9f), n, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(0xFF333333), n, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return sp;
    }

    /** The source books with their references, on one line. */
    public static String buildBookNames(Context ctx, Grade grade, int langIndex) {
        // The display name comes from the book's entry under the language code for langIndex, then
        // "en", then the raw key. An index outside languageCodes uses "en", and a book missing
        // from "books" shows its key.
        JSONObject books = loadGrades(ctx).optJSONObject("books");
        StringBuilder books_line = new StringBuilder();
        String last = null;
        for (String[] s: grade.sources) {
            JSONObject b = books == null ? null : books.optJSONObject(s[0]);
            String name = b == null ? s[0] : b.optString(
                    langIndex >= 0 && langIndex < languageCodes.length
                            ? languageCodes[langIndex] : "en", b.optString("en", s[0]));
            // Indices 1, 8 and 9 are "ar", "ur" and "fa" in languageCodes, and these get the
            // Arabic comma as the separator.
            if (books_line.length() > 0) books_line.append(langIndex == 1 || langIndex == 8 || langIndex == 9 ? "\u060c " : ", ");
            // A second report of the same book shows only its reference.
            boolean sameBook = s[0].equals(last) && !s[1].isEmpty();
            last = s[0];
            if (!sameBook) books_line.append(name);
            if (!s[1].isEmpty()) {
                String l_ref = ReminderUtils.localizeText(s[1]);
                // Each hyphen is wrapped in left-to-right marks so that a range such as 3-5 keeps
                // its order inside right-to-left text.
                String iso  = l_ref.replace("-", "\u200e-\u200e");
                books_line.append(sameBook ? "" : " ");
                // Isolate the figure from the surrounding RTL text.
                books_line.append('\u2066').append(iso).append('\u2069');
            }
        }
        return books_line.toString();
    }

    /** Draws the spanned text as a rounded pill in the given colours. */
    public static final class GradeSpan extends ReplacementSpan {
        public final int background;
        public final int textColor;
        public final float density;

        public GradeSpan(float density, int background, int textColor) {
            this.background = background;
            this.textColor = textColor;
            this.density = density;
        }

        @Override
        public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                int bottom, Paint paint) {
            // The label is drawn bold at 80% of the line's text size. The pill is 4dp taller than
            // that font's ascent-to-descent height, and its radius is half its height, so both
            // ends are full semicircles. Example: density 2 and textWidth 100 give a rect 132 px
            // wide, with the text starting 16 px in.
            Paint textPaint = new Paint(paint);
            textPaint.setTextSize(paint.getTextSize() * 0.8f);
            textPaint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
            float textWidth = textPaint.measureText(text, start, end);
            float density = this.density;
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float height = 4.0f * density + (fm.descent - fm.ascent);
            float ascent = paint.ascent();
            // ascent is negative, so this is the midpoint of the surrounding text's glyph box,
            // measured from baseline y; the pill is centred there.
            float centerY = (paint.descent() + ascent) / 2.0f + y;
            float radius = height / 2.0f;
            RectF rect = new RectF(x, centerY - radius, 16.0f * density + textWidth + x, centerY + radius);
            Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bgPaint.setColor(background);
            canvas.drawRoundRect(rect, radius, radius, bgPaint);
            textPaint.setColor(textColor);
            // This baseline puts the smaller text's own ascent/descent midpoint on centerY, so the
            // label sits vertically centred in the pill.
            canvas.drawText(text, start, end, density * 8.0f + x, centerY - (fm.ascent + fm.descent) / 2.0f,
                    textPaint);
        }

        @Override
        public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The measurement must match draw, with the same 0.8 scale and bold face. The width
            // returned is textWidth + 20dp: 16dp for the pill plus a 4dp gap after it. With
            // density 2 and textWidth 100 that is 140. fm is left unchanged, so the line height
            // does not grow.
            Paint textPaint = new Paint(paint);
            textPaint.setTextSize(paint.getTextSize() * 0.8f);
            textPaint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
            float textWidth = textPaint.measureText(text, start, end);
            float density = this.density;
            return Math.round(density * 4.0f + (16.0f * density + textWidth));
        }
    }

}
