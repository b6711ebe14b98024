/*
 * Drives a two-level expandable list of bookmarked verses and notes. Each header row is one
 * VerseTexts entry from groups, and its children are the AyahBookmark entries in that entry's
 * bookmarks list. getGroupView and getChildView both read the static PrayerSettings.languageType
 * on every bind. When it is 1, 8 or 9 they mirror the row by hand: the views are forced to LTR and
 * explicit left or right rules are set, after applyBaseRules has processed each LayoutParams.
 * Child rows also wire three taps: the note area opens QuranNotesDialog, the whole row opens
 * QuranSurahDetail, and the delete button goes to DeleteClickListener. The fields children,
 * currentChild and currentGroup are overwritten on each call, so they hold only the most recently
 * requested item.
 */
package app.audio.download;

import app.quran.ui.ThemeViewHelper;
import app.quran.ui.QuranTextLoader;

import dramerex.LayoutRules;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranNotesDialog;
import com.Garvalix.QuranSurahDetail;

import java.util.ArrayList;

import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import app.host.AppContext;
import app.model.AyahBookmark;
import app.model.VerseTexts;
import app.format2.ReminderUtils;
import be.AmountFormatter;

/**
 * The expandable list calls getGroupCount and getChildrenCount to size itself, then getGroupView
 * and getChildView for each visible row. Each of these indexes into groups, so groups must be
 * assigned before the adapter is attached.
 */
public final class NotesListAdapter extends BaseExpandableListAdapter {
    /**
     * Each element becomes one header row, and that element's bookmarks list supplies the header's
     * children. A null list makes getGroupCount throw; an empty list shows no rows.
     */
    public ArrayList<VerseTexts> groups;
    /**
     * Used to inflate rows, read resources and font assets, and start the activities opened by
     * taps. DeleteClickListener also reads it to build its confirmation dialog.
     */
    public AppContext context;
    public TextView emptyView;
    public SQLiteDatabase database;
    /**
     * Set at the start of each getChildView call and read later in that same call. Once the next
     * child row binds, it points to a different bookmark.
     */
    public AyahBookmark currentChild;
    /**
     * Only whether this is null matters here. When it is non-null, each bind calls the static
     * PrayerSettings.loadSettings before languageType is read, so a changed setting is picked up
     * on the next bind.
     */
    public PrayerSettings settings;
    /**
     * Holds the header entry of the child row being bound. Like currentChild, it is valid only
     * inside the current getChildView call.
     */
    public VerseTexts currentGroup;
    /**
     * A scratch reference that getChild and getChildrenCount reassign to the bookmarks list of
     * whichever group they were last asked about.
     */
    public ArrayList<AyahBookmark> children;

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Goes through the group's own list on each call. A position outside either list throws
        // IndexOutOfBoundsException from ArrayList.
        this.children = this.groups.get(groupPosition).bookmarks;
        return this.children.get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // The id is the position within the group, so the third bookmark of any group gets 2. The
        // base adapter combines this with the group id to tell children of different groups apart.
        return (long) childPosition;
    }

    /**
     * Binds one AyahBookmark row. It loads or reuses the view, sets every side-dependent layout
     * rule for the current languageType, fills the reference, verse, translation and note texts,
     * and attaches the three click handlers. The card style is applied last.
     */
    @Override
    public final View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        AppContext context = this.context;
        // Both shared fields are refreshed here because the text-filling code further down reads
        // them, not the parameters.
        this.currentChild = (AyahBookmark) getChild(groupPosition, childPosition);
        this.currentGroup = (VerseTexts) getGroup(groupPosition);
        View row;
        if (view == null) {
            // "layout_inflater" is the string value of Context.LAYOUT_INFLATER_SERVICE. A recycled
            // view is used as it is, so every rule below must be reset and set again on each bind.
            row = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.notechildrow, parent, false);
        } else {
            row = view;
        }
        if (row != null) {
            if (this.settings != null) {
                // loadSettings is static and refreshes PrayerSettings.languageType, which decides
                // isRtl on the next line.
                PrayerSettings.loadSettings();
            }
            // Only languageType values 1, 8 and 9 mirror the row. Every other value, including
            // unknown ones, keeps the left-to-right arrangement.
            boolean isRtl = PrayerSettings.languageType == 1 || PrayerSettings.languageType == 8 || PrayerSettings.languageType == 9;

            RelativeLayout rl118 = (RelativeLayout) row.findViewById(R.id.relativeLayout118);
            RelativeLayout rl65 = (RelativeLayout) row.findViewById(R.id.relativeLayout65);
            ImageView arrowImage = (ImageView) row.findViewById(R.id.imageView109);
            RelativeLayout rl230 = (RelativeLayout) row.findViewById(R.id.rl230);
            TextView textChapterNumber = (TextView) row.findViewById(R.id.lblchapternumber);
            TextView textQuranText = (TextView) row.findViewById(R.id.lblqurantext);
            TextView textText = (TextView) row.findViewById(R.id.lbltext);
            RelativeLayout rlNote = (RelativeLayout) row.findViewById(R.id.rlnote);
            RelativeLayout rl120 = (RelativeLayout) row.findViewById(R.id.relativeLayout120);
            ImageView noteImage = (ImageView) row.findViewById(R.id.imageView217);
            RelativeLayout rl121 = (RelativeLayout) row.findViewById(R.id.relativeLayout121);
            ImageView emoticonImage = (ImageView) row.findViewById(R.id.imageView218);
            TextView textNotes = (TextView) row.findViewById(R.id.lblnotes);
            // With the row and its containers forced to LTR, the system
            // does not mirror them again, so only the explicit left and right rules below decide
            // the side.
            row.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            if (rl118 != null) rl118.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            if (rl65 != null) rl65.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            if (rl230 != null) rl230.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            if (rlNote != null) rlNote.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            if (rl120 != null) rl120.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            if (rl121 != null) rl121.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            // rl65 sits on the starting edge: the right parent edge when isRtl is true, the left
            // edge otherwise. A recycled row keeps its old params, so applyBaseRules runs before
            // the new side rule is added.
            if (rl65 != null) {
                RelativeLayout.LayoutParams params65 = (RelativeLayout.LayoutParams) rl65.getLayoutParams();
                applyBaseRules(params65);
                params65.addRule(isRtl ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
                rl65.setLayoutParams(params65);
            }
            // The arrow goes on the inner side of rl65, which is the left of it when mirrored and
            // the right of it otherwise. That keeps the arrow between rl65 and rl230 in both
            // directions.
            if (arrowImage != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) arrowImage.getLayoutParams();
                applyBaseRules(params);
                params.addRule(isRtl ? RelativeLayout.LEFT_OF : RelativeLayout.RIGHT_OF, R.id.relativeLayout65);
                arrowImage.setLayoutParams(params);
            }
            // rl230 stretches from the arrow to the far parent edge. Anchoring it to the parent
            // edge and to the arrow at once gives it a width fixed by both anchors.
            if (rl230 != null) {
                RelativeLayout.LayoutParams params230 = (RelativeLayout.LayoutParams) rl230.getLayoutParams();
                applyBaseRules(params230);
                if (isRtl) {
                    params230.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params230.addRule(RelativeLayout.LEFT_OF, R.id.imageView109);
                } else {
                    params230.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params230.addRule(RelativeLayout.RIGHT_OF, R.id.imageView109);
                }
                rl230.setLayoutParams(params230);
            }
            if (textChapterNumber != null) {
                // The chapter number stays centred in both directions. Only its text direction
                // flips, so the wrapped "a : b" string orders correctly.
                textChapterNumber.setGravity(Gravity.CENTER);
                textChapterNumber.setTextDirection(isRtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
            }
            if (textQuranText != null) {
                // The Arabic verse text is always right-aligned and
                // right-to-left, whatever languageType is.
                textQuranText.setGravity(Gravity.RIGHT);
                textQuranText.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
            if (textText != null) {
                // The translation follows the layout direction: right gravity with RTL text when
                // mirrored, left gravity with LTR text otherwise.
                textText.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);
                textText.setTextDirection(isRtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
            }
            if (rl120 != null) {
                // rl120 takes the starting edge of the note strip, the same way rl65 does in the
                // upper part of the row.
                RelativeLayout.LayoutParams params120 = (RelativeLayout.LayoutParams) rl120.getLayoutParams();
                applyBaseRules(params120);
                params120.addRule(isRtl ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
                rl120.setLayoutParams(params120);
            }
            if (noteImage != null) {
                // The note icon sits on the inner side of rl120, left of it when mirrored and
                // right of it otherwise.
                RelativeLayout.LayoutParams paramsNote = (RelativeLayout.LayoutParams) noteImage.getLayoutParams();
                applyBaseRules(paramsNote);
                paramsNote.addRule(isRtl ? RelativeLayout.LEFT_OF : RelativeLayout.RIGHT_OF, R.id.relativeLayout120);
                noteImage.setLayoutParams(paramsNote);
            }
            if (rl121 != null) {
                // rl121 takes the opposite edge from rl120, so the note text between them fills
                // the remaining width.
                RelativeLayout.LayoutParams params121 = (RelativeLayout.LayoutParams) rl121.getLayoutParams();
                applyBaseRules(params121);
                params121.addRule(isRtl ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
                rl121.setLayoutParams(params121);
            }
            if (emoticonImage != null) {
                // A scaleX of -1 flips the image horizontally for mirrored rows. Setting 1
                // otherwise undoes a flip left over from a recycled row.
                emoticonImage.setScaleX(isRtl ? -1.0f : 1.0f);
            }
            if (textNotes != null) {
                // The note text sits between noteImage and rl121. Both anchors swap sides with
                // isRtl, so the text always spans the gap between the icon and the far block.
                RelativeLayout.LayoutParams paramsNotes = (RelativeLayout.LayoutParams) textNotes.getLayoutParams();
                applyBaseRules(paramsNotes);
                if (isRtl) {
                    paramsNotes.addRule(RelativeLayout.RIGHT_OF, R.id.relativeLayout121);
                    paramsNotes.addRule(RelativeLayout.LEFT_OF, R.id.imageView217);
                } else {
                    paramsNotes.addRule(RelativeLayout.RIGHT_OF, R.id.imageView217);
                    paramsNotes.addRule(RelativeLayout.LEFT_OF, R.id.relativeLayout121);
                }
                textNotes.setLayoutParams(paramsNotes);
                textNotes.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);
                textNotes.setTextDirection(isRtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
            }
            // The params of a possibly recycled row have just changed. These calls queue a fresh
            // measure and layout pass for the changed views, and invalidate schedules a redraw of
            // the row.
            if (rl65 != null) rl65.requestLayout();
            if (arrowImage != null) arrowImage.requestLayout();
            if (rl230 != null) rl230.requestLayout();
            if (rl120 != null) rl120.requestLayout();
            if (noteImage != null) noteImage.requestLayout();
            if (rl121 != null) rl121.requestLayout();
            if (textNotes != null) textNotes.requestLayout();
            if (rl118 != null) rl118.requestLayout();
            row.requestLayout();
            row.invalidate();
        }
        // The Quran font is read from the app assets on every child bind and applied only to the
        // verse text view.
        Typeface quranTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran2.ttf");
        TextView translationText = (TextView) row.findViewById(R.id.lbltext);
        TextView qt = (TextView) row.findViewById(R.id.lblqurantext);
        TextView notes = (TextView) row.findViewById(R.id.lblnotes);
        ImageButton btnDelete = (ImageButton) row.findViewById(R.id.btn_delete);
        RelativeLayout rlnote = (RelativeLayout) row.findViewById(R.id.rlnote);
        TextView chapterNum = (TextView) row.findViewById(R.id.lblchapternumber);
        // Both values are strings. For languageType 1, 4, 8 and 9 they go through
        // Integer.parseInt, so they must hold plain decimal integers there, or
        // NumberFormatException is thrown. The default branch shows them unparsed.
        String surahNumber = this.currentGroup.indexId;
        String ayahNumber = this.currentChild.aya;
        // The order of the two numbers depends on the type. Types 1, 8 and 9 put the ayah first;
        // type 4 and the default put the surah first. For example, surah "2" with ayah "255"
        // yields "2 : 255" in the default branch before wrapRtl wraps it.
        if (PrayerSettings.languageType == 1) {
            String surahText = ReminderUtils.formatArabicIndic(Integer.parseInt(surahNumber));
            chapterNum.setText(ReminderUtils.wrapRtl(ReminderUtils.formatArabicIndic(
                    Integer.parseInt(ayahNumber)) + " : " + surahText));
        } else if (PrayerSettings.languageType == 8) chapterNum.setText(ReminderUtils.wrapRtl(ReminderUtils.formatNumberInScript(
                Integer.parseInt(ayahNumber),
                PrayerSettings.languageType) + " : " + ReminderUtils.formatNumberInScript(
                Integer.parseInt(surahNumber),
                PrayerSettings.languageType)
        ));
        else if (PrayerSettings.languageType == 9) chapterNum.setText(ReminderUtils.wrapRtl(ReminderUtils.formatNumberInScript(
                Integer.parseInt(ayahNumber),
                PrayerSettings.languageType) + " : " + ReminderUtils.formatNumberInScript(
                Integer.parseInt(surahNumber),
                PrayerSettings.languageType)
        ));
        else if (PrayerSettings.languageType == 4) {
            // Type 4 keeps the surah-first order, like the default branch, but converts both
            // numbers with toBengaliDigits.
            chapterNum.setText(ReminderUtils.wrapRtl(ReminderUtils.toBengaliDigits(
                    Integer.parseInt(surahNumber)) + " : " + ReminderUtils.toBengaliDigits(Integer.parseInt(ayahNumber))));
        } else chapterNum.setText(ReminderUtils.wrapRtl(surahNumber + " : " + ayahNumber));
        qt.setTypeface(quranTypeface);
        // The translation is parsed as HTML, so any markup tags in the stored text show up as
        // styling and not as literal characters.
        translationText.setText(Html.fromHtml(this.currentChild.text));
        qt.setText(QuranTextLoader.insertJoiningMarks(this.currentChild.quranText));
        notes.setText(this.currentChild.notes);

        // The bookmark is fetched again at tap time from the captured positions, not from
        // currentChild. By then currentChild may already belong to a row bound later. Its index
        // id, note flag and note text go to QuranNotesDialog as the extras "indexID", "isnote" and
        // "tagtext".
        rlnote.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AyahBookmark ayahBookmark = (AyahBookmark) NotesListAdapter.this.getChild(groupPosition, childPosition);
                Intent intent = new Intent(NotesListAdapter.this.context, QuranNotesDialog.class);
                intent.putExtra("indexID", ayahBookmark.indexId);
                intent.putExtra("isnote", ayahBookmark.isNote);
                intent.putExtra("tagtext", ayahBookmark.notes);
                NotesListAdapter.this.context.startActivity(intent);
            }
        });

        // The listener keeps this adapter and both positions. Its onClick only shows a
        // confirmation dialog; the removal happens in the listener attached to the dialog's
        // positive button.
        btnDelete.setOnClickListener(new DeleteClickListener(this, childPosition, groupPosition));

        row.setClickable(true);
        // A tap on any part of the row outside the note area and the delete button opens
        // QuranSurahDetail at this bookmark's sura and aya. It passes playall "0" and tabselect
        // "note", again looking the bookmark up by position when the tap happens.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AyahBookmark ayahBookmark = (AyahBookmark) NotesListAdapter.this.getChild(groupPosition, childPosition);
                Intent intent = new Intent(NotesListAdapter.this.context, QuranSurahDetail.class);
                intent.putExtra("suraid", ayahBookmark.sura);
                intent.putExtra("startaya", ayahBookmark.aya);
                intent.putExtra("playall", "0");
                intent.putExtra("tabselect", "note");
                NotesListAdapter.this.context.startActivity(intent);
            }
        });
        // Runs after all content and listeners are set on the row that is returned.
        ThemeViewHelper.applyCardStyle(row);
        return row;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // Besides returning the count, this reassigns the shared children field to this group's
        // list.
        this.children = this.groups.get(groupPosition).bookmarks;
        return this.children.size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // The header id is the hash of the entry's indexId string. Two entries with equal indexId
        // strings, such as two holding "2", get the same id, and hasStableIds reports these ids as
        // stable.
        return this.groups.get(groupPosition).indexId.hashCode();
    }

    /**
     * Binds one header row. It mirrors the layout for languageType 1, 8 and 9, switches the expand
     * arrow, converts the index and child count into the chosen digits, and sets the title and
     * subtitle texts. It then hands the row to ThemeViewHelper.
     */
    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AppContext context = this.context;
        VerseTexts verseTexts = (VerseTexts) getGroup(groupPosition);
        View row;
        if (convertView == null) {
            row = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.bookmarkheaderrow, parent, false);
        } else {
            row = convertView;
        }
        if (row != null) {
            // As in getChildView, loadSettings is called only when settings is non-null, just
            // before languageType is read for this row.
            if (this.settings != null) PrayerSettings.loadSettings();
            boolean isBookmarkRtl = PrayerSettings.languageType == 1 ||
                    PrayerSettings.languageType == 8 ||
                    PrayerSettings.languageType == 9;

            RelativeLayout container = (RelativeLayout) row.findViewById(R.id.bookmarkHeaderContainer);
            RelativeLayout rl64 = (RelativeLayout) row.findViewById(R.id.relativeLayout64);
            RelativeLayout countLayout = (RelativeLayout) row.findViewById(R.id.lblcount);
            RelativeLayout rl119 = (RelativeLayout) row.findViewById(R.id.relativeLayout119);
            TextView indexLabel = (TextView) row.findViewById(R.id.lblindex);
            TextView title = (TextView) row.findViewById(R.id.lbltname);
            TextView subtitle = (TextView) row.findViewById(R.id.lblename);
            ImageView upArrowImg = (ImageView) row.findViewById(R.id.imguparrow);
            row.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            if (container != null) container.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            if (rl119 != null) rl119.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            // Converts 10 dp to pixels with the screen density and rounds the result. For example,
            // a density of 2.0 gives 20 px, and 2.75 gives 27.5, which rounds to 28 px.
            int dpTo10px = Math.round(10 * context.getResources().getDisplayMetrics().density);
            if (rl64 != null) {
                RelativeLayout.LayoutParams paramsRl64 =
                        (RelativeLayout.LayoutParams) rl64.getLayoutParams();
                applyBaseRules(paramsRl64);
                // Both margins are cleared first. Otherwise a recycled header that was mirrored
                // before would keep its left margin after switching to the other side, and the
                // reverse.
                paramsRl64.leftMargin = 0;
                paramsRl64.rightMargin = 0;
                // In mirrored rows rl64 moves to the left parent edge with a left margin.
                // Otherwise it sits on the right edge with a right margin of the same size.
                if (isBookmarkRtl) {
                    paramsRl64.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    paramsRl64.leftMargin = dpTo10px;
                } else {
                    paramsRl64.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    paramsRl64.rightMargin = dpTo10px;
                }
                rl64.setLayoutParams(paramsRl64);
            }
            if (upArrowImg != null) {
                // The up arrow is flipped horizontally for mirrored rows. A scaleX of 1 restores a
                // flipped arrow on a recycled view.
                upArrowImg.setScaleX(isBookmarkRtl ? -1f : 1f);
            }
            if (countLayout != null) {
                RelativeLayout.LayoutParams paramsCount =
                        (RelativeLayout.LayoutParams) countLayout.getLayoutParams();
                applyBaseRules(paramsCount);
                // The count block sits on the inner side of rl64, so the two stay next to each
                // other at the same end of the row.
                paramsCount.addRule(isBookmarkRtl ? RelativeLayout.RIGHT_OF :
                        RelativeLayout.LEFT_OF, R.id.relativeLayout64);
                countLayout.setLayoutParams(paramsCount);
            }
            if (rl119 != null) {
                RelativeLayout.LayoutParams params119 =
                        (RelativeLayout.LayoutParams) rl119.getLayoutParams();
                applyBaseRules(params119);
                // rl119 spans from the starting parent edge to the count block, so it takes
                // whatever width rl64 and the count block leave.
                if (isBookmarkRtl) {
                    params119.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params119.addRule(RelativeLayout.RIGHT_OF, R.id.lblcount);
                } else {
                    params119.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params119.addRule(RelativeLayout.LEFT_OF, R.id.lblcount);
                }
                rl119.setLayoutParams(params119);
            }
            if (indexLabel != null) {
                RelativeLayout.LayoutParams indexLabelParams =
                        (RelativeLayout.LayoutParams) indexLabel.getLayoutParams();
                applyBaseRules(indexLabelParams);
                // The index label anchors to the starting edge, and the title and subtitle below
                // are placed on its inner side.
                indexLabelParams.addRule(isBookmarkRtl ? RelativeLayout.ALIGN_PARENT_RIGHT :
                        RelativeLayout.ALIGN_PARENT_LEFT);
                indexLabel.setLayoutParams(indexLabelParams);
                indexLabel.setGravity(Gravity.CENTER);
            }
            if (title != null) {
                RelativeLayout.LayoutParams titleParams =
                        (RelativeLayout.LayoutParams) title.getLayoutParams();
                applyBaseRules(titleParams);
                titleParams.addRule(isBookmarkRtl ? RelativeLayout.LEFT_OF :
                        RelativeLayout.RIGHT_OF, R.id.lblindex);
                title.setLayoutParams(titleParams);
                // The title adds vertical centring to the side gravity; the subtitle below uses
                // only the side gravity.
                title.setGravity((isBookmarkRtl ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
                title.setTextDirection(isBookmarkRtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
            }
            if (subtitle != null) {
                RelativeLayout.LayoutParams subtitleParams =
                        (RelativeLayout.LayoutParams) subtitle.getLayoutParams();
                applyBaseRules(subtitleParams);
                subtitleParams.addRule(isBookmarkRtl ? RelativeLayout.LEFT_OF :
                        RelativeLayout.RIGHT_OF, R.id.lblindex);
                subtitle.setLayoutParams(subtitleParams);
                subtitle.setGravity(isBookmarkRtl ? Gravity.RIGHT : Gravity.LEFT);
                subtitle.setTextDirection(isBookmarkRtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
            }
            if (rl64 != null) rl64.requestLayout();
            if (countLayout != null) countLayout.requestLayout();
            if (rl119 != null) rl119.requestLayout();
            row.requestLayout();
            row.invalidate();
        }
        ImageView imguparrow = (ImageView) row.findViewById(R.id.imguparrow);
        ImageView imgdownarrow = (ImageView) row.findViewById(R.id.imgdownarrow);
        // An expanded header shows the down arrow and a collapsed one the up arrow. These views
        // are looked up by id again even though imguparrow was already found above.
        if (isExpanded) {
            imgdownarrow.setVisibility(View.VISIBLE);
            imguparrow.setVisibility(View.GONE);
        } else {
            imguparrow.setVisibility(View.VISIBLE);
            imgdownarrow.setVisibility(View.GONE);
        }
        TextView font = (TextView) row.findViewById(R.id.lbltname);
        TextView data = (TextView) row.findViewById(R.id.lblename);
        TextView lbltotalaya = (TextView) row.findViewById(R.id.lbltotalaya);
        TextView lblindex = (TextView) row.findViewById(R.id.lblindex);
        ImageView imgarabictext = (ImageView) row.findViewById(R.id.imgarabictext);

        // indexText starts as the raw indexId and is converted only for types 1, 4, 8 and 9. Every
        // other type shows the stored string as it is.
        String indexText = verseTexts.indexId;
        // The count comes from the group's bookmarks list, and calling it also reassigns the
        // shared children field. For example, three bookmarks under one header give "3", or the
        // same value in converted digits for types 1, 4, 8 and 9.
        int childrenCount = getChildrenCount(groupPosition);
        String countText;
        // Every branch sets data from groups at groupPosition, but the chain
        // after lblindex overwrites data in every branch. What this chain contributes to the final
        // row is indexText and countText.
        if (PrayerSettings.languageType == 1) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).name);
            // Type 1 turns both numbers into Arabic-Indic digits through formatArabicIndic.
            // parseInt requires indexId to be a plain decimal integer.
            indexText = ReminderUtils.formatArabicIndic(Integer.parseInt(indexText));
            countText = ReminderUtils.formatArabicIndic(childrenCount);
        } else if (PrayerSettings.languageType == 2) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).malayMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 3) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).indonesianMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 4) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).banglaMeaning);
            // Type 4 converts both the index and the count with toBengaliDigits; the other types
            // between 2 and 32 keep ASCII digits.
            indexText = ReminderUtils.toBengaliDigits(Integer.parseInt(indexText));
            countText = ReminderUtils.toBengaliDigits(childrenCount);
        } else if (PrayerSettings.languageType == 5) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).turkishMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 6) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).frenchMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 10) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).germanMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 11) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).italianMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 12) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).spanishMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 13) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).portugueseMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 14) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).dutchMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 15) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).azerbaijaniMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 16) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).bosnianMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 24) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).romanianMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 25) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).polishMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 26) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).hindiMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 27) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).malayalamMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 28) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).hausaMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 29) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).swahiliMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 30) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).tamilMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 31) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).teluguMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 32) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).kannadaMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 17) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).uzbekMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 18) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).ukrainianMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 19) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).japaneseMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 20) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).koreanMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 21) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).thaiMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 22) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).filipinoMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 23) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).chineseMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 7) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).russianMeaning);
            countText = String.valueOf(childrenCount);
        } else if (PrayerSettings.languageType == 8) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).urduMeaning);
            // Types 8 and 9 pass languageType itself to formatNumberInScript, so the same call
            // serves both types and their digits are chosen by that value.
            indexText = ReminderUtils.formatNumberInScript(
                    Integer.parseInt(indexText),
                    PrayerSettings.languageType);
            countText = ReminderUtils.formatNumberInScript(
                    childrenCount,
                    PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 9) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).farsiMeaning);
            indexText = ReminderUtils.formatNumberInScript(
                    Integer.parseInt(indexText),
                    PrayerSettings.languageType);
            countText = ReminderUtils.formatNumberInScript(
                    childrenCount,
                    PrayerSettings.languageType);
        } else {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            data.setText(groups.get(groupPosition).englishName);
            countText = String.valueOf(childrenCount);
        }

        // Both branches make data and font visible and hide imgarabictext. They differ only in the
        // prefixed name written to font, and the later chain replaces that text in every case.
        if (QuranSettings.isEnglish) {
            data.setVisibility(View.VISIBLE);
            font.setVisibility(View.VISIBLE);
            font.setText((groupPosition + 1) + "." + groups.get(groupPosition).englishName);
            imgarabictext.setVisibility(View.GONE);
        } else {
            data.setVisibility(View.VISIBLE);
            font.setVisibility(View.VISIBLE);
            font.setText((groupPosition + 1) + "." + groups.get(groupPosition).name);
            imgarabictext.setVisibility(View.GONE);
        }

        // The label is the converted index followed by a full stop. An indexId of "36" shows as
        // "36." in the default branch.
        lblindex.setText(indexText + ".");
        // The count text is handed to AmountFormatter together with a new empty StringBuilder,
        // which sets the text of lbltotalaya.
        AmountFormatter.setAmountLabel(lbltotalaya, countText, new StringBuilder(""));


        // This chain overwrites data and font in every branch. languageType 1, 8 and 9 use the
        // Arabic name for font.
        if (PrayerSettings.languageType == 1) {
            data.setText(verseTexts.name);
            font.setText(verseTexts.name);
        } else if (PrayerSettings.languageType == 2) {
            data.setText(verseTexts.malayMeaning);
            // Every type except 1, 8 and 9 shows transliteratedName as the title, and that type's
            // own meaning field as the subtitle.
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 4) {
            data.setText(verseTexts.banglaMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 3) {
            data.setText(verseTexts.indonesianMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 5) {
            data.setText(verseTexts.turkishMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 6) {
            data.setText(verseTexts.frenchMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 10) {
            data.setText(verseTexts.germanMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 11) {
            data.setText(verseTexts.italianMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 12) {
            data.setText(verseTexts.spanishMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 13) {
            data.setText(verseTexts.portugueseMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 14) {
            data.setText(verseTexts.dutchMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 15) {
            data.setText(verseTexts.azerbaijaniMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 16) {
            data.setText(verseTexts.bosnianMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 24) {
            data.setText(verseTexts.romanianMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 25) {
            data.setText(verseTexts.polishMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 26) {
            data.setText(verseTexts.hindiMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 27) {
            data.setText(verseTexts.malayalamMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 28) {
            data.setText(verseTexts.hausaMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 29) {
            data.setText(verseTexts.swahiliMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 30) {
            data.setText(verseTexts.tamilMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 31) {
            data.setText(verseTexts.teluguMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 32) {
            data.setText(verseTexts.kannadaMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 17) {
            data.setText(verseTexts.uzbekMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 18) {
            data.setText(verseTexts.ukrainianMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 19) {
            data.setText(verseTexts.japaneseMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 20) {
            data.setText(verseTexts.koreanMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 21) {
            data.setText(verseTexts.thaiMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 22) {
            data.setText(verseTexts.filipinoMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 23) {
            data.setText(verseTexts.chineseMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 7) {
            data.setText(verseTexts.russianMeaning);
            font.setText(verseTexts.transliteratedName);
        } else if (PrayerSettings.languageType == 8) {
            data.setText(verseTexts.urduMeaning);
            font.setText(verseTexts.name);
        } else if (PrayerSettings.languageType == 9) {
            data.setText(verseTexts.farsiMeaning);
            font.setText(verseTexts.name);
        } else {
            // Any languageType not listed, such as 0 or a value above 32, falls through to the
            // English name with the transliterated title.
            data.setText(verseTexts.englishName);
            font.setText(verseTexts.transliteratedName);
        }

        // ThemeViewHelper gets the same childrenCount that was just formatted for lbltotalaya, so
        // both read one consistent count.
        ThemeViewHelper.bindSurahItem(row, verseTexts, childrenCount);
        return row;
    }

    @Override
    public final boolean hasStableIds() {
        // Declares the ids from getGroupId and getChildId stable, so the list can match rows
        // across data changes by id and not by position alone.
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every bookmark row can be selected. Taps on the row still reach the click listener set
        // in getChildView.
        return true;
    }

    /**
     * Passes params to LayoutRules.removeRules twice: once with the four parent-alignment rules, once with the four
     * beside-a-view rules. A null params returns at once. Every caller runs this before adding its
     * own rules.
     */
    public static void applyBaseRules(RelativeLayout.LayoutParams params) {
        // Returning at once on null means a view without RelativeLayout params skips the rule
        // handling. Each caller checks its view for null first but not the params.
        if (params == null) return;
        LayoutRules.removeRules(params, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_RIGHT,
                RelativeLayout.ALIGN_PARENT_START, RelativeLayout.ALIGN_PARENT_END);
        LayoutRules.removeRules(params, RelativeLayout.LEFT_OF, RelativeLayout.RIGHT_OF,
                RelativeLayout.START_OF, RelativeLayout.END_OF);
    }
}
