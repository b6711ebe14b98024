/*
 * Handles a tap on one verse in the reader text. It moves the shared highlight to the tapped
 * range, works out the verse number and its index in the verse lists, and opens a bottom sheet of
 * verse actions. The verse number comes from the digits in the tapped text. It is replaced by a
 * prefix lookup when font type 1 is set and playback state is inactive, and it falls back to a
 * containment lookup within the sura when still empty. Each sheet action gets its own listener,
 * all sharing the click holder and the same verseBookmark and data arrays. While audio plays, only
 * the highlight changes.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.EventsView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import model.AyahItem;
import quran.QuranDatabaseHelper;
import app.reader.ReaderState;
import app.settings.FontTypePreferences;
import app.settings.PlaybackState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class VerseClickSpan extends ClickableSpan {
    public final int start;
    public final int end;
    /**
     * The field is typed as DigitUtils.Listener, but the constructor always sets it from a
     * BookFragment.BookClickHolder, which lets onClick cast it back.
     */
    public final DigitUtils.Listener holder;
    public final FontTypePreferences settings;
    public final PlaybackState prefs;
    public final List<String> verseNumbers;
    public final ArrayList<String> verseTexts;
    public final int index;
    public final TextView textView;
    public final Context context;
    /**
     * These one-element arrays are shared with other spans over the same text and hold the last
     * highlighted range, or -1 when nothing is highlighted.
     */
    public final int[] rangeStart;
    public final int[] rangeEnd;

    public VerseClickSpan(int[] rangeStart, int[] rangeEnd, Activity activity, int start, int end,
                   FontTypePreferences settings, PlaybackState prefs, ArrayList verseNumbers, ArrayList verseTexts,
                   int index, BookFragment.BookClickHolder holder, TextView textView) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.context = activity;
        this.start = start;
        this.end = end;
        this.settings = settings;
        this.prefs = prefs;
        this.verseNumbers = verseNumbers;
        this.verseTexts = verseTexts;
        this.index = index;
        this.holder = holder;
        this.textView = textView;
    }

    public final void onClick(View widget) {
        // When ReaderState.clickEnabled is false the tap is ignored entirely, and the old
        // highlight stays.
        if (!ReaderState.clickEnabled) {
            return;
        } else {
            int end2;
            Spannable spannable = (Spannable) ((TextView) widget).getText();
            // Clears background spans that overlap the previous range, using the same test as
            // HighlightSpan. Against a stored range of 5..12, a span over 10..20 is removed
            // because 10 < 12 and 20 > 5.
            if(rangeStart[0] != -1 && (end2 = rangeEnd[0]) != -1) {
                BackgroundColorSpan[] spans = spannable.getSpans(rangeStart[0],
                        rangeEnd[0], BackgroundColorSpan.class);

                for(BackgroundColorSpan span : spans) {
                    int spanStart = spannable.getSpanStart(span);
                    int spanEnd = spannable.getSpanEnd(span);

                    if(spanStart < end2 && spanEnd > rangeStart[0]) {
                        spannable.removeSpan(span);
                    }
                }
            }
            Context context = this.context;
            // With SPAN_EXCLUSIVE_EXCLUSIVE, text typed at either edge does not extend the highlight.
            spannable.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.fore_ground_color_book_text)),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Storing the range lets the next tap on any span sharing these arrays clear this
            // highlight.
            this.rangeStart[0] = this.start;
            this.rangeEnd[0] = this.end;

            String clickedText = spannable.subSequence(start,end).toString();
            System.out.println("CLICKED TEXT <<< "+clickedText);

            System.out.println("IN<<<< " +DigitUtils.toLocaleDigits(DigitUtils.findArabicDigits(clickedText)));
            // Takes the first run of Arabic-Indic digits in the tapped text and re-encodes it in
            // the digit set of the default locale. Text without such digits yields an empty
            // string.
            String arabicDigits = DigitUtils.toLocaleDigits(DigitUtils.findArabicDigits(clickedText));

            Locale locale = EventsView.getAppLocale(context); // current app locale (language)
            StringBuilder englishNumerals = new StringBuilder();
            int numberStartChar;
            // The digit set is chosen again, this time from the app locale, and each digit in that
            // set is mapped back to ASCII. With both locales Bengali, U+0661 U+0662 become U+09E7
            // U+09E8 and then "12". If the two locales differ, the digits fall outside the range
            // and pass through unchanged.
            if (locale.getLanguage().equals("bn")) {
                numberStartChar = 0x09E6; // Bengali numbers
            } else if (locale.getLanguage().equals("ur") || locale.getLanguage().equals("fa")) {
                numberStartChar = 0x06F0; // Urdu,Persian numbers
            } else {
                numberStartChar = 0x0660; // Arabic numbers
            }

            for (char c : arabicDigits.toCharArray()) {
                if (c >= numberStartChar && c <= numberStartChar + 9) {
                    englishNumerals.append((char) ('0' + (c - numberStartChar)));
                } else {
                    englishNumerals.append(c);
                }
            }
            String suraVerseNo =  englishNumerals.toString();
            System.out.println("OUT<<<< "+suraVerseNo);



            String verseno = DigitUtils.findArabicDigits(clickedText);
            // Removes the digit run so the remaining text can be matched against stored verse
            // text. An empty run leaves the text unchanged.
            clickedText = clickedText.replace(verseno,"");

            String textWithoutVerseNo = clickedText;
            // With font type 1 and an inactive playback state, the verse number becomes the aya of
            // the first row whose text starts with the tapped text. It becomes an empty string
            // when no row matches.
            if (settings.getFontType() == 1 && !prefs.isActive()) {
                QuranDatabaseHelper DBCon = QuranDatabaseHelper.getInstance(context);
                SQLiteDatabase db = DBCon.getReadableDatabase();
                String query = "SELECT aya FROM tbl_quranText WHERE text LIKE ? LIMIT 1";

                String searchSuffix = textWithoutVerseNo + "%";
                Cursor cursor = db.rawQuery(query, new String[]{searchSuffix});

                String verseNumber = "";
                if (cursor.moveToFirst()) {
                    verseNumber = cursor.getString(0);
                }
                cursor.close();
                db.close();
                suraVerseNo = verseNumber;
            }


            System.out.println("VERSE NO > "+verseNumbers);
            System.out.println("VERSE NO > "+verseTexts);
            System.out.println("VERSE NO > "+verseTexts.get(index));
            System.out.println("VERSE NO > "+suraVerseNo);

            // correctIndex is the first position where both the trimmed verse number and the
            // trimmed text match the entry at index. It stays -1 when nothing matches, and it is 0
            // when verseNumbers is null or the two lists differ in size.
            String compareString = verseTexts.get(index);
            int correctIndex = -1;

            if (verseNumbers != null && verseNumbers.size() == verseTexts.size()) {
                for (int pos = 0; pos < verseNumbers.size(); pos++) {
                    if (verseNumbers.get(pos).trim().equals(suraVerseNo.trim()) && verseTexts.get(pos).trim().equals(compareString.trim())) {
                        correctIndex = pos;
                        break;
                    }

                }
            } else {
                // If verseNumbers is null or its size doesn't match verseTexts size, set correctIndex to 0
                correctIndex = 0;
            }


            System.out.println("TESTING>>>> "+correctIndex);

            // The same verseTexts entry at index is passed below in every sura-number parameter.
            String suraNo = verseTexts.get(index);
            BookFragment.BookClickHolder clickHolder = (BookFragment.BookClickHolder) holder;

            BookFragment bookFragment = clickHolder.bookFragment;
            ArabicTextUtils textUtils = bookFragment.textUtils;

            // If the player reports that it is playing, the sheet is not shown and only the
            // movement method is reapplied. An IllegalStateException from isPlaying counts as not
            // playing.
            if(textUtils.mediaPlayer != null) {
                boolean playing = false;

                try {
                    playing = textUtils.mediaPlayer.isPlaying();
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                }

                if(playing) {
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    return;
                }
            }

            Activity act = textUtils.activity;
            // Held in a one-element array so that the listeners created below share one helper
            // instance.
            QuranDatabaseHelper[] data = {new QuranDatabaseHelper(act)};

            String verseNoFinal = suraVerseNo;
            // When no verse number was found, the aya comes from the first verse in this sura
            // whose text contains the tapped text. The catch also covers a result with no rows,
            // where getString throws after moveToFirst fails.
            if (verseNoFinal.trim().equals("")){
                QuranDatabaseHelper dataFinal = data[0];

                String textFind = textWithoutVerseNo;
                String suraNum = suraNo;
                String selectVerseNO = "SELECT *\n" +
                        "FROM tbl_quranText\n" +
                        "WHERE tbl_quranText.text LIKE ? \n" +
                        "AND   tbl_quranText.sura = "+suraNum;
                String foundVerseNo = "";
                Cursor c = null;
                try {
                    c = dataFinal.getWritableDatabase().rawQuery(selectVerseNO,new String[]{"%"+textFind+"%"});

                    c.moveToFirst();
                    foundVerseNo = c.getString(c.getColumnIndex("aya"));
                }catch (Exception e){
                    // no matching verse: the verse number stays empty
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
                verseNoFinal = foundVerseNo;
            }

            // This one-element array is shared by the bookmark, note, tag, share and translation
            // listeners, so they all refer to the same loaded verse record.
            AyahItem[] verseBookmark = {data[0].loadVerseDetails(suraNo,verseNoFinal)};
            BottomSheetDialog dialog = new BottomSheetDialog(act);
            dialog.setContentView(LayoutInflater.from(act).inflate(R.layout.share_layout, null));
            dialog.show();
            // Any dismissal of the sheet runs DismissListener, which may refresh the fragment's
            // text.
            dialog.setOnDismissListener(new DismissListener(clickHolder));
            TextView cancel = dialog.findViewById(R.id.text_cancel_share);
            TextView share = dialog.findViewById(R.id.text_share_share);
            TextView bookmark = dialog.findViewById(R.id.text_bookmark_share);
            TextView continueToPlay = dialog.findViewById(R.id.text_continue_to_play);
            TextView notes = dialog.findViewById(R.id.text_notes_share);
            TextView transaltionFins = dialog.findViewById(R.id.text_transation_share);
            TextView transaltionSecond = dialog.findViewById(R.id.text_transation_share_1);
            TextView tagNotes = dialog.findViewById(R.id.text_tag_share);
            TextView playText = dialog.findViewById(R.id.text_play_ayah_share);

            // correctIndex from the search above becomes the position from which playback
            // continues.
            NavigateClickListener listener = new NavigateClickListener(clickHolder,dialog,suraNo, correctIndex);
            continueToPlay.setOnClickListener(listener);

            final String finalVerseNoFinal = verseNoFinal;
            PlayAyaClickListener playListener = new PlayAyaClickListener(clickHolder,dialog,suraNo, finalVerseNoFinal, data, finalVerseNoFinal,finalVerseNoFinal,finalVerseNoFinal);
            playText.setOnClickListener(playListener);


            // A flag of "1" shows the unbookmark label, any other non-null value shows the
            // bookmark label, and null leaves the label from the layout.
            if (verseBookmark[0].isBookmark != null) {
                if (verseBookmark[0].isBookmark.equals("1")) {
                    bookmark.setText(act.getResources().getString(R.string.popmenu_useHadith_unbookmark));
                } else {
                    bookmark.setText(act.getResources().getString(R.string.popmenu_useHadith_bookmark));
                }
            }

            BookmarkClickListener listerner0 = new BookmarkClickListener(clickHolder,verseBookmark,suraNo, finalVerseNoFinal,bookmark,dialog);
            notes.setOnClickListener(new HadithNoteClickListener(clickHolder,verseBookmark,dialog));
            bookmark.setOnClickListener(listerner0);
            // The note check runs after the tag check, so when both flags are "1" the label reads
            // remove_notes.
            if (verseBookmark[0].isTagged != null && verseBookmark[0].isTagged.equals("1")) {
                tagNotes.setText(act.getResources().getString(R.string.remove_tag));
            }
            if (verseBookmark[0].isNote != null && verseBookmark[0].isNote.equals("1")) {
                tagNotes.setText(act.getResources().getString(R.string.remove_notes));
            }
            tagNotes.setOnClickListener(new TagToggleClickListener(clickHolder,verseBookmark,dialog));


            // With a second translation both labels are filled, and without one the second label
            // is hidden. In either case, under an Arabic default locale the identifier "ar:Arabic"
            // is replaced by an English-translation credit.
            if (textUtils.secondTranslation != null){
                transaltionFins.setText(textUtils.firstTranslation);

                if(Locale.getDefault().getLanguage().equals("ar") && textUtils.firstTranslation.equals("ar:Arabic")){
                    transaltionFins.setText(act.getResources().getString(R.string.english_text_by)+" Talal Itani");
                }

                transaltionSecond.setText(textUtils.secondTranslation);
            }else {
                transaltionFins.setText(textUtils.firstTranslation);

                if(Locale.getDefault().getLanguage().equals("ar") && textUtils.firstTranslation.equals("ar:Arabic")){
                    transaltionFins.setText(act.getResources().getString(R.string.english_text_by)+" Talal Itani");
                }

                transaltionSecond.setVisibility(View.GONE);
            }



            cancel.setOnClickListener(new DismissClickListener(dialog));
            share.setOnClickListener(new CopyShareClickListener(clickHolder,dialog,verseBookmark,data,suraNo,verseNoFinal));
            transaltionFins.setOnClickListener(new TranslationClickListener(clickHolder,dialog,transaltionFins,data,suraNo,verseNoFinal,verseBookmark));
            transaltionSecond.setOnClickListener(new ShareClickListener(clickHolder,dialog,verseBookmark,transaltionSecond));

            System.out.println("KELLAN >>> "+textUtils.firstTranslation);
            System.out.println("KELLAN >>> "+textUtils.secondTranslation);


            // The second label is also hidden when the second translation is one specific English
            // identifier, even though it was filled above.
            if ((textUtils.secondTranslation != null) && textUtils.secondTranslation.equals("en:Talal Itani")){
                System.out.println("CHECC KELLAN >>>> FIXED ");
                transaltionSecond.setVisibility(View.GONE);
            }

            // Reapplied at the end of the normal path so the verse spans stay clickable after the
            // sheet is built.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    /**
     * Removes the default ClickableSpan underline, so verses draw as plain text.
     */
    public final void updateDrawState(TextPaint ds){
        ds.setUnderlineText(false);
    }



}
