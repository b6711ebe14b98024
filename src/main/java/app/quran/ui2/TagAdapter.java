/*
 * Expandable-list adapter that shows tagged ayas grouped by sura. Each SuraInfo in groups is a
 * header row, and its ayas list supplies the child rows. On every bind, a child row looks up its
 * sura name in tbl_sura and picks columns and digit formatting from the static
 * AppSettings2.languageType. A tap on the row opens QuranSurahDetail, and the row's delete button
 * goes to RemoveTagListener. ConfirmRemoveListener edits groups and emptyView directly and then
 * calls notifyDataSetChanged. The database, cursor, group, child and children fields are scratch
 * state, overwritten by whichever method ran last.
 */
package app.quran.ui2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import quran.QuranDatabaseHelper;
import app.settings.AppPrefs;
import app.settings.AppSettings2;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSurahDetail;

import model.AyaItem;
import model.SuraInfo;

import java.util.ArrayList;

import util.NumberFormatter;

public final class TagAdapter extends BaseExpandableListAdapter {
    public final Context context;
    /**
     * Opened and closed both by getVerseText and by ConfirmRemoveListener. Each open replaces the
     * previous handle and is closed after use, so the field holds no usable handle between calls.
     */
    public SQLiteDatabase database;
    /**
     * Backing data, kept by reference and edited in place by ConfirmRemoveListener, so removals
     * show up here directly.
     */
    public final ArrayList<SuraInfo> groups;
    public Cursor cursor;
    public Typeface typeface;

    /**
     * Shown by ConfirmRemoveListener when the last group is removed and hidden otherwise; this
     * class never changes its visibility.
     */
    public final TextView emptyView;
    /**
     * Scratch fields set by getChildView, getGroupView, getChild and getChildrenCount; they are
     * meaningful only during the current call.
     */
    public SuraInfo group;
    public AyaItem child;
    public ArrayList<AyaItem> children;

    public TagAdapter(final FragmentActivity context,
                      final ArrayList<SuraInfo> groups,
                      final TextView nodata,
                      final AppSettings2 settings) {
        this.context = context;
        this.groups = groups;
        this.emptyView = nodata;
        context.getResources();
    }

    // Returns the surah name for the selected language.
    public final String getVerseText(String indexid) {
        new QuranDatabaseHelper(context);
        final String dbpath = "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite";
        database = SQLiteDatabase.openDatabase(dbpath, null,
                SQLiteDatabase.OPEN_READWRITE);
        // indexid is the sura number from an AyaItem, bound as a query argument. The loop
        // overwrites surahName on every row, so if several rows match, the last one wins. If no
        // row matches, the result stays the empty string.
        String dbQuery = "SELECT " + "name,tname,ename,malaymean"
                + ",banglamean,indomean,turkishmean,frenchmean"
                + ",russianmean,urdumean,farsimean from "
                + "tbl_sura where indexID=?";
        cursor = database.rawQuery(dbQuery, new String[]{String.valueOf(indexid)});
        String surahName = "";
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // languageType 1 uses name alone. Types 2 to 7 join tname, a newline and one of
                // malaymean, indomean, banglamean, turkishmean, frenchmean or russianmean. Types 8
                // and 9 join name with urdumean or farsimean. Any other value, 0 included, joins
                // tname with ename. Example: languageType 3 yields tname + "\n" + indomean.
                if (AppSettings2.languageType == 1)
                    surahName = cursor.getString(cursor.getColumnIndex("name"));
                else if (AppSettings2.languageType == 2) {
                    surahName = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    surahName += cursor.getString(cursor.getColumnIndex("malaymean"));
                } else if (AppSettings2.languageType == 3) {
                    surahName = cursor.getString
                            (cursor.getColumnIndex("tname")) + "\n";
                    surahName += cursor.getString
                            (cursor.getColumnIndex("indomean"));
                } else if (AppSettings2.languageType == 4) {
                    surahName = cursor.getString
                            (cursor.getColumnIndex("tname")) + "\n";
                    surahName += cursor.getString
                            (cursor.getColumnIndex("banglamean"));
                } else if (AppSettings2.languageType == 5) {
                    surahName = cursor.getString
                            (cursor.getColumnIndex("tname")) + "\n";
                    surahName += cursor.getString
                            (cursor.getColumnIndex("turkishmean"));
                } else if (AppSettings2.languageType == 6) {
                    surahName = cursor.getString
                            (cursor.getColumnIndex("tname")) + "\n";
                    surahName += cursor.getString
                            (cursor.getColumnIndex("frenchmean"));
                } else if (AppSettings2.languageType == 7) {
                    surahName = cursor.getString
                            (cursor.getColumnIndex("tname")) + "\n";
                    surahName += cursor.getString
                            (cursor.getColumnIndex("russianmean"));
                } else if (AppSettings2.languageType == 8) {
                    surahName = cursor.getString
                            (cursor.getColumnIndex("name")) + "\n";
                    surahName += cursor.getString
                            (cursor.getColumnIndex("urdumean"));
                } else if (AppSettings2.languageType == 9) {
                    surahName = cursor.getString
                            (cursor.getColumnIndex("name")) + "\n";
                    surahName += cursor.getString
                            (cursor.getColumnIndex("farsimean"));
                } else {
                    surahName = cursor.getString
                            (cursor.getColumnIndex("tname")) + "\n";
                    surahName += cursor.getString
                            (cursor.getColumnIndex("ename"));
                }

            } while (cursor.moveToNext());
        }
        // Both are closed before returning, so afterwards the cursor and database fields refer to
        // closed objects.
        cursor.close();
        database.close();
        return surahName;
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        // Also stores the group's list in the shared children field. ArrayList.get throws
        // IndexOutOfBoundsException for positions past the current lists.
        children = groups.get(groupPosition).ayas;
        return children.get(childPosition);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // Child ids are plain positions, consistent with hasStableIds returning false, so they
        // change after a removal.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             final boolean isLastChild, View convertView, final ViewGroup parent) {
        child = (AyaItem) getChild(groupPosition, childPosition);
        group = (SuraInfo) getGroup(groupPosition);
        final Context context = this.context;

        // Reuses the convertView the list hands back; only new rows inflate tagchildrow.
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.tagchildrow, null);
        }

        // The font is loaded from assets on every bind and is applied only to quranText.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran2.ttf");

        final TextView chapterNumber = (TextView) convertView.findViewById(R.id.lblchapternumber);

        final TextView chapterName = (TextView) convertView.findViewById(R.id.lbltext);
        final TextView quranText = (TextView) convertView.findViewById(R.id.lblqurantext);
        final TextView surahName = (TextView) convertView.findViewById(R.id.lblsuratname);
        final ImageButton delete = (ImageButton) convertView.findViewById(R.id.btn_delete);
        final ImageView imgarabic = (ImageView) convertView.findViewById(R.id.imgarabictext);

        // sura and aya are strings. The branches that format digits parse them with
        // Integer.parseInt, which throws NumberFormatException on non-numeric text.
        final String chapter = child.sura;
        final String verse = child.aya;
        // Every branch sets surahName from getVerseText, so each bind queries the database once.
        // The branches differ in imgarabic visibility and in the chapterNumber label. Types 0, 2,
        // 3, 5, 6, 7 and any other value give plain sura:aya, with spaces for 0. Type 4 gives
        // sura:aya through toUrduPersian. Types 1, 8 and 9 show imgarabic and put the aya first:
        // sura "2", aya "255" becomes 255 : 2 in the formatter's digits.
        if (AppSettings2.languageType == 0) {
            surahName.setVisibility(View.VISIBLE);
            surahName.setText(getVerseText(child.sura));
            imgarabic.setVisibility(View.GONE);
            chapterNumber.setText("" + String.valueOf(chapter)
                    + " : " + String.valueOf(verse));
        } else if (AppSettings2.languageType == 1) {
            surahName.setVisibility(View.VISIBLE);
            imgarabic.setVisibility(View.VISIBLE);
            surahName.setText(getVerseText(child.sura));
            chapterNumber.setText("" +
                    NumberFormatter.toArabicIndic(Integer.parseInt(verse))
                    + " : " + NumberFormatter.toArabicIndic(Integer.parseInt(chapter)));
        } else if (AppSettings2.languageType == 2) {
            surahName.setVisibility(View.VISIBLE);
            surahName.setText(getVerseText(child.sura));
            imgarabic.setVisibility(View.GONE);
            chapterNumber.setText("" + String.valueOf(chapter)
                    + ":" + String.valueOf(verse));
        } else if (AppSettings2.languageType == 3) {
            surahName.setVisibility(View.VISIBLE);
            surahName.setText(getVerseText(child.sura));
            imgarabic.setVisibility(View.GONE);
            chapterNumber.setText("" + String.valueOf(chapter)
                    + ":" + String.valueOf(verse));
        } else if (AppSettings2.languageType == 4) {
            surahName.setVisibility(View.VISIBLE);
            surahName.setText(getVerseText(child.sura));
            chapterNumber.setText(""
                    + NumberFormatter.toUrduPersian(Integer.parseInt(chapter))
                    + ":" + NumberFormatter.toUrduPersian(Integer.parseInt(verse)));
            imgarabic.setVisibility(View.GONE);
        } else if (AppSettings2.languageType == 5) {
            surahName.setVisibility(View.VISIBLE);
            surahName.setText(getVerseText(child.sura));
            imgarabic.setVisibility(View.GONE);
            chapterNumber.setText("" + String.valueOf(chapter)
                    + ":" + String.valueOf(verse));
        } else if (AppSettings2.languageType == 6) {
            surahName.setVisibility(View.VISIBLE);
            surahName.setText(getVerseText(child.sura));
            imgarabic.setVisibility(View.GONE);
            chapterNumber.setText("" + String.valueOf(chapter)
                    + ":" + String.valueOf(verse));
        } else if (AppSettings2.languageType == 7) {
            surahName.setVisibility(View.VISIBLE);
            surahName.setText(getVerseText(child.sura));
            imgarabic.setVisibility(View.GONE);
            chapterNumber.setText("" + String.valueOf(chapter)
                    + ":" + String.valueOf(verse));
        } else if (AppSettings2.languageType == 8) {
            surahName.setVisibility(View.VISIBLE);
            imgarabic.setVisibility(View.VISIBLE);
            surahName.setText(getVerseText(child.sura));
            chapterNumber.setText("" +
                    NumberFormatter.toBengali(Integer.parseInt(verse))
                    + " : " + NumberFormatter.toBengali(Integer.parseInt(chapter)));
        } else if (AppSettings2.languageType == 9) {
            surahName.setVisibility(View.VISIBLE);
            imgarabic.setVisibility(View.VISIBLE);
            surahName.setText(getVerseText(child.sura));
            chapterNumber.setText("" +
                    NumberFormatter.toBengali(Integer.parseInt(verse))
                    + " : " + NumberFormatter.toBengali(Integer.parseInt(chapter)));
        } else {
            surahName.setVisibility(View.VISIBLE);
            surahName.setText(getVerseText(child.sura));
            imgarabic.setVisibility(View.GONE);
            chapterNumber.setText("" + String.valueOf(chapter)
                    + ":" + String.valueOf(verse));
        }

        quranText.setTypeface(typeface);

        // htmlText is parsed as HTML markup into chapterName, while plainText goes to quranText as
        // is.
        final String enText = child.htmlText;
        chapterName.setText(Html.fromHtml(enText));

        final String arabicText = child.plainText;
        quranText.setText(arabicText);
        convertView.setClickable(true);
        // A new listener is set on each bind, replacing the one left from the view's previous
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                final String curReciter = AppPrefs.audioFolderPath;
                // Unary plus leaves the value unchanged. These are the positions captured at bind
                // time, and getChild re-reads the item from groups at click time.
                final int groupPos = + groupPosition;
                final int childPos = + childPosition;
                final AyaItem ayaitem = (AyaItem) getChild(groupPos, childPos);

                final Intent tagIntent = new Intent(context,
                        QuranSurahDetail.class);
                Log.e("TagClick", "TagClick sura===>" + ayaitem.sura);
                Log.e("TagClick", "TagClick aya===>" + ayaitem.aya);

                // QuranSurahDetail receives the sura and aya as strings, plus the fixed flags
                // playall "0" and tabselect "tag".
                tagIntent.putExtra("suraid", ayaitem.sura);
                tagIntent.putExtra("startaya", ayaitem.aya);
                tagIntent.putExtra("playall", "0");
                tagIntent.putExtra("tabselect", "tag");
                context.startActivity(tagIntent);

            }
        });

        // The delete button gets a fresh RemoveTagListener on every bind. Once
        // notifyDataSetChanged rebinds the rows, its positions match the current lists.
        delete.setOnClickListener(new RemoveTagListener(this, childPosition, groupPosition));

        return convertView;
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // Counts the tagged ayas in one group and, like getChild, overwrites the shared children
        // field.
        children = groups.get(groupPosition).ayas;
        return children.size();
    }

    @Override
    public Object getGroup(final int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(final int groupPosition) {
        // Group ids are positions too, so they shift when ConfirmRemoveListener removes a group.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded,
                             View convertView, final ViewGroup parent) {
        group = (SuraInfo) getGroup(groupPosition);
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.bookmarkheaderrow, null);
        }

        final ImageView uparrow = (ImageView) convertView.findViewById(R.id.imguparrow);
        final ImageView downarrow = (ImageView) convertView.findViewById(R.id.imgdownarrow);
        // Expanded headers show the down arrow and collapsed ones the up arrow; exactly one of the
        // two is visible.
        if (isExpanded) {
            downarrow.setVisibility(View.VISIBLE);
            uparrow.setVisibility(View.GONE);
        } else {
            uparrow.setVisibility(View.VISIBLE);
            downarrow.setVisibility(View.GONE);
        }
        final TextView tname = (TextView) convertView
                .findViewById(R.id.lbltname);
        final TextView ename = (TextView) convertView
                .findViewById(R.id.lblename);
        // ename is set INVISIBLE on every bind, so it keeps its layout space. The text set below
        // for languageType 1 therefore stays hidden.
        ename.setVisibility(View.INVISIBLE);
        final TextView totalaya = (TextView) convertView
                .findViewById(R.id.lbltotalaya);
        final TextView index = (TextView) convertView
                .findViewById(R.id.lblindex);
        // suraId is a string and is parsed for languageType 1, 4, 8 and 9. totalVerses is the
        // number of tagged ayas in this sura, taken from getChildrenCount.
        final String groupindex = group.suraId;
        final int totalVerses = getChildrenCount(groupPosition);
        String idx;
        String ttl;
        if (AppSettings2.languageType == 1) {
            final String surahNumber = QuranSurahDetail.suraId;
            // Indexes suraNameList by list position, which matches the sura only when every sura is
            // present in groups in order.
            ename.setText(AppPrefs.suraNameList.get(groupPosition).englishName);

            idx = NumberFormatter.toArabicIndic(Integer.parseInt(groupindex));
            ttl = NumberFormatter.toArabicIndic(totalVerses);
        } else if (AppSettings2.languageType == 4) {
            idx = NumberFormatter.toUrduPersian(Integer.parseInt(groupindex));
            ttl = NumberFormatter.toUrduPersian(totalVerses);
        } else if (AppSettings2.languageType == 8) {
            idx = NumberFormatter.toBengali(Integer.parseInt(groupindex));
            ttl = NumberFormatter.toBengali(totalVerses);
        } else if (AppSettings2.languageType == 9) {
            idx = NumberFormatter.toBengali(Integer.parseInt(groupindex));
            ttl = NumberFormatter.toBengali(totalVerses);
        } else {
            idx = String.valueOf(groupindex);
            ttl = String.valueOf(totalVerses);
        }

        // Example: suraId "2" with three tagged ayas in the default branch shows "2." as the index
        // and "3" as the total.
        index.setText(idx+ ".");
        totalaya.setText("" + ttl);

        tname.setText(group.name);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(final int arg0, final int arg1) {
        return true;
    }
}
