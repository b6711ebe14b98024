/*
 * Makes one verse range of a Quran TextView clickable. A click moves the shared highlight to this
 * span's range, works out an aya number from the clicked text, and passes the result to
 * selectionListener. startIndexes and endIndexes are one-element arrays shared by the spans, so a
 * click first clears the highlight left by the previous one. The aya number comes from the clicked
 * text's digits converted to ASCII, except in font type 1 without premium, where the non-digit
 * text is matched against tbl_quranText instead.
 */
package app.settings3;

import app.quran.ui.DatabaseHelper;
import app.quran.ui.QuranTextLoader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranThemeHelper;
import com.utils.BookViewQuran;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class VerseClickSpan extends ClickableSpan {
    public final Context context;             // Context for resources
    public final int startOffset;          // Start offset of verse portion
    public final int endOffset;            // End offset of verse portion
    public final FontPreferences readingMode;
    public final PremiumChecker premiumChecker;
    /**
     * verseNumbers and verseLabels are the parallel lists searched by
     * ArabicNumberUtils.indexOfPair; verseIndex must be a valid index into verseLabels.
     */
    public final ArrayList verseNumbers;
    public final ArrayList verseLabels;
    public final int verseIndex;      // Index of the clicked verse
    public final ArabicNumberUtils.ResultCallback selectionListener;
    public final TextView textView;
    // Range of the currently highlighted text, shared between spans
    public final int[] startIndexes;
    public final int[] endIndexes;

    public VerseClickSpan(int[] startIndexes, int[] endIndexes, BookViewQuran context, int startOffset, int endOffset,
                   FontPreferences readingMode, PremiumChecker premiumChecker,
                   ArrayList verseNumbers, ArrayList verseLabels,
                   int verseIndex, ArabicNumberUtils.ResultCallback selectionListener, TextView textView) {
        this.startIndexes = startIndexes;
        this.endIndexes = endIndexes;
        this.context = context;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.readingMode = readingMode;
        this.premiumChecker = premiumChecker;
        this.verseNumbers = verseNumbers;
        this.verseLabels = verseLabels;
        this.verseIndex = verseIndex;
        this.selectionListener = selectionListener;
        this.textView = textView;
    }

    @Override
    public void onClick(View widget) {
        if (!com.google.android.gms.internal.firebase_auth_api.c_2.c) { return; }

        // The widget's text must be a Spannable, or this cast throws.
        Spannable spanned = (Spannable) ((TextView) widget).getText();


        // Remove existing background color span if it was explicitly applied at [0]
        if (startIndexes[0] != -1 && endIndexes[0] != -1) {
            // Get background color spans only within the previously stored explicit range
            BackgroundColorSpan[] spans = spanned.getSpans(
                    startIndexes[0], endIndexes[0], BackgroundColorSpan.class);
            for (BackgroundColorSpan span : spans) {
                // Check if the span indeed overlaps the previously stored range
                int s = spanned.getSpanStart(span);
                int e = spanned.getSpanEnd(span);
                if (s < endIndexes[0] && e > startIndexes[0]) {
                    spanned.removeSpan(span); // Remove only if it's within the old range
                }
            }
        }

        int backgroundColor = QuranThemeHelper.themedColor(context, context.getResources().getColor(R.color.fore_ground_color_book_text));
        spanned.setSpan(new BackgroundColorSpan(backgroundColor), startOffset, endOffset,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Storing this range lets the next click on any span that shares these arrays remove this
        // highlight.
        startIndexes[0] = startOffset;
        endIndexes[0] = endOffset;

        // Extract clicked text
        String clickedText = spanned.subSequence(startOffset, endOffset).toString();
        System.out.println("CLICKED TEXT <<< " + clickedText);

        System.out.println("IN<<<< " + convertArabicToInium(ArabicNumberUtils.extractArabicDigits(clickedText)));
        // Extract Arabic digits for ID
        String verseDigits = ArabicNumberUtils.extractArabicDigits(clickedText);
        StringBuilder digitBuilder = new StringBuilder(verseDigits.length());

        for (int i = 0; i < verseDigits.length(); i++) {
            char c = verseDigits.charAt(i);
            int numericValue;
            // Character.digit maps any Unicode decimal digit to its value, so U+0663 becomes '3';
            // characters that aren't digits are copied unchanged.
            if (Character.isDigit(c)) {
                numericValue = Character.digit(c, 10); // Works for Arabic-Indic and Extended Arabic-Indic
            } else {
                numericValue = -1;
            }
            if (numericValue >= 0) {
                c = (char) ('0' + numericValue); // Convert to '0'-'9'
            }
            digitBuilder.append(c);
        }
        String ayaText = digitBuilder.toString();
        System.out.println("OUT<<<< " + ayaText);

        String removedString = ArabicNumberUtils.extractArabicDigits(clickedText);
        // The clicked text with every occurrence of its extracted digit string removed; this is
        // what gets matched and reported.
        removedString = clickedText.replace(removedString, "");

        // Font type 1 without premium: look the aya up by its text
        if (readingMode.getFontType() == 1 && !premiumChecker.isPremium()) {
            // In this mode the digit-derived ayaText is replaced by the aya column of the first
            // row whose text starts with the normalized string, or by an empty string when no row
            // matches.
            DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            final String TABLE_NAME = "tbl_quranText";
            final String COLUMN_AYA = "aya";
            final String COLUMN_TEXT = "text";
            HashMap charMap = QuranTextLoader.typefaceCache;
            // Drop zero-width non-joiners before matching
            String normalized = removedString != null && removedString.indexOf(8204) >= 0 ? removedString.replace(String.valueOf((char) (8204)), "") : removedString;
            String query = "SELECT " + COLUMN_AYA + " FROM " + TABLE_NAME + " WHERE " + COLUMN_TEXT + " LIKE ? LIMIT 1";
            // The search text is bound as an argument with % appended, giving a prefix match.
            Cursor cursor = db.rawQuery(query, new String[]{normalized + "%"});
            ayaText = cursor.moveToFirst() ? cursor.getString(0) : "";
            cursor.close();
        }

        System.out.println("VERSE NO > " + verseNumbers);
        System.out.println("VERSE NO > " + verseLabels);
        System.out.println("VERSE NO > " + (String) verseLabels.get(verseIndex));
        System.out.println("VERSE NO > " + ayaText);
        // Looks up the label together with ayaText in the two parallel lists; the result is the id
        // handed to the listener.
        int ayaID = ArabicNumberUtils.indexOfPair((String) verseLabels.get(verseIndex), ayaText, verseNumbers, verseLabels);
        System.out.println("TESTING>>>> " + ayaID);

        selectionListener.onResult(ayaID,
                (String) verseLabels.get(verseIndex),
                ayaText, removedString);
        // LinkMovementMethod routes touches on the text to ClickableSpans such as this one.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Not calling super skips ClickableSpan's link color and underline, so verses look like
        // plain text.
        textPaint.setUnderlineText(false);
    }

    /**
     * Maps U+0660–U+0669 to the same digit in a script picked by the default locale language:
     * Bengali for bn, ASCII for ur, Extended Arabic-Indic for fa, and unchanged otherwise. Under
     * fa, U+0663 becomes U+06F3.
     */
    private static String convertArabicToInium(String input) {
        StringBuilder output = new StringBuilder();
        String language = Locale.getDefault().getLanguage();
        int baseZero = 0x0660; // Default to Arabic
        if ("bn".equals(language)) { // Bengali
            baseZero = 0x09E6;
        } else if ("ur".equals(language)) { // Urdu
            baseZero = 0x0030; // Using Western numerals
        } else if ("fa".equals(language)) { // Persian
            baseZero = 0x06F0;
        }
        for (char c : input.toCharArray()) {
            if (c >= 0x0660 && c <= 0x0669) { // Arabic numerals range
                int digitValue = c - 0x0660;
                output.append((char) (baseZero + digitValue));
            } else {
                output.append(c); // Keep non-numeric characters as-is
            }
        }
        return output.toString();
    }

}
