/*
 * Expandable list adapter for bookmarked ayas: each group is a SuraInfo whose ayas list holds
 * AyaItem children, and the adapter reads the caller's groups list directly.
 * RemoveBookmarkConfirmListener removes entries from that same list and then calls
 * notifyDataSetChanged. Child rows show the sura and aya numbers in a digit style chosen by the
 * static AppSettings2.languageType, plus the Arabic text and an HTML translation. Tapping a child
 * row opens QuranSurahDetail at that aya, and its delete button starts removal. Group rows show an
 * expand arrow, index, bookmark count and names. The constructor calls AppSettings2.loadSettings
 * before any row is bound.
 */
package app.quran.ui2;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSurahDetail;

import java.util.ArrayList;

import model.AyaItem;
import model.SuraInfo;
import app.settings.AppPrefs;
import app.settings.AppSettings2;
import util.NumberFormatter;

public final class SuraAdapter extends BaseExpandableListAdapter {
    public final Context context;
    /**
     * Last child bound by getChildView; every bind overwrites it, so it is only meaningful during
     * that call.
     */
    public AyaItem currentChild;
    /**
     * Written by both getChildView and getGroupView, so it holds whichever group was bound most
     * recently.
     */
    public SuraInfo currentGroup;
    /**
     * Not opened here; RemoveBookmarkConfirmListener opens it, runs its update and closes it
     * again.
     */
    public SQLiteDatabase database;
    /**
     * Made visible by the removal listener once groups becomes empty, and hidden while any group
     * remains.
     */
    public final TextView emptyView;
    /**
     * Scratch reference that getChild and getChildrenCount point at the requested group's ayas
     * each time they run.
     */
    public ArrayList<AyaItem> childList;
    /**
     * The caller's list, held by reference, so removals made through this adapter also change the
     * caller's list.
     */
    public final ArrayList<SuraInfo> groups;

    /**
     * The raw list is assumed to hold SuraInfo, and each element is cast when it is read.
     */
    public SuraAdapter(FragmentActivity activity, ArrayList fromList, TextView emptyView) {
        this.context = activity;
        this.groups = fromList;
        this.emptyView = emptyView;
        activity.getResources();
        // The activity is passed to getInstance before the static loadSettings call, which takes
        // no arguments.
        AppSettings2.getInstance(activity);
        AppSettings2.loadSettings();
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // A position outside groups or ayas throws IndexOutOfBoundsException; as a side effect,
        // childList is updated.
        this.childList = (this.groups.get(groupPosition)).ayas;
        return this.childList.get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so an id moves to another aya after a removal; hasStableIds
        // returns false to match.
        return (long) childPosition;
    }

    @Override
    public final View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        this.currentChild = (AyaItem) getChild(groupPosition, childPosition);
        this.currentGroup = (SuraInfo) getGroup(groupPosition);
        Context ctx = this.context;
        View view = convertView;
        // A recycled row is reused as is; a new one is inflated with no parent only when none is
        // supplied.
        if (view == null) {
            view = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bookmarkchildrow, null);
        }
        ImageButton deleteButton = (ImageButton) view.findViewById(R.id.btn_delete);
        // The typeface is built from the asset again on every bind.
        Typeface quranTypeface = Typeface.createFromAsset(ctx.getAssets(), "fonts/me_quran2.ttf");
        TextView translationText = (TextView) view.findViewById(R.id.lbltext);
        TextView quranText = (TextView) view.findViewById(R.id.lblqurantext);
        TextView chapterNumberText = (TextView) view.findViewById(R.id.lblchapternumber);
        String suraNumber = this.currentGroup.suraId;
        String ayaNumber = this.currentChild.aya;
        // Type 1 uses Arabic-Indic digits, 8 and 9 use Urdu/Persian digits, 4 uses Bengali digits,
        // and every other type uses the raw strings. Types 1, 8 and 9 put the aya first: sura "2",
        // aya "255" becomes 255 : 2 in those digits, while type 4 and the default give sura first,
        // as "2 : 255". Only the converting branches parse the strings, so a non-numeric id throws
        // NumberFormatException there but prints unchanged in the default branch.
        int languageType = AppSettings2.languageType;
        if (languageType == 1) {
            String sura = NumberFormatter.toArabicIndic(Integer.parseInt(suraNumber));
            chapterNumberText.setText(NumberFormatter.toArabicIndic(Integer.parseInt(ayaNumber)) + " : " + sura);
        } else if (languageType == 8) {
            String sura = NumberFormatter.toUrduPersian(Integer.parseInt(suraNumber));
            chapterNumberText.setText(NumberFormatter.toUrduPersian(Integer.parseInt(ayaNumber)) + " : " + sura);
        } else if (languageType == 9) {
            String sura = NumberFormatter.toUrduPersian(Integer.parseInt(suraNumber));
            chapterNumberText.setText(NumberFormatter.toUrduPersian(Integer.parseInt(ayaNumber)) + " : " + sura);
        } else if (languageType == 4) {
            chapterNumberText.setText(NumberFormatter.toBengali(Integer.parseInt(suraNumber)) + " : " + NumberFormatter.toBengali(Integer.parseInt(ayaNumber)));
        } else {
            chapterNumberText.setText(String.valueOf(suraNumber) + " : " + String.valueOf(ayaNumber));
        }
        quranText.setTypeface(quranTypeface);
        // The translation is parsed as HTML, while the Arabic text is set as a plain string.
        translationText.setText(Html.fromHtml(this.currentChild.text));
        quranText.setText(this.currentChild.quranText);
        view.setClickable(true);
        // The click handler re-reads the aya through getChild at click time, using the positions
        // fixed at bind. It starts QuranSurahDetail with that aya's sura and aya, playall "0" and
        // tabselect "bookmark".
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                AyaItem ayaItem = (AyaItem) getChild(groupPosition, childPosition);
                String prefsName = AppPrefs.prefsName;
                Context adapterContext = SuraAdapter.this.context;
                Intent intent = new Intent(adapterContext, QuranSurahDetail.class);
                intent.putExtra("suraid", ayaItem.sura);
                intent.putExtra("startaya", ayaItem.aya);
                intent.putExtra("playall", "0");
                intent.putExtra("tabselect", "bookmark");
                adapterContext.startActivity(intent);
            }
        });
        // A new delete listener is made on each bind so it carries this row's current positions.
        deleteButton.setOnClickListener(new RemoveBookmarkClickListener(this, childPosition, groupPosition));
        return view;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // Also updates childList. The removal listener calls this right after deleting an aya to
        // see whether the group became empty.
        this.childList = (this.groups.get(groupPosition)).ayas;
        return this.childList.size();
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
        // Group ids are positions as well, so they shift when an emptied group is removed.
        return (long) groupPosition;
    }

    /**
     * Binds a sura header with the expand arrow, number, aya count and names. The switch at the
     * end overwrites the name and the title for every type. The two try blocks therefore
     * only settle indexLabel and countLabel for good.
     */
    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        this.currentGroup = (SuraInfo) getGroup(groupPosition);
        View view = convertView;
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bookmarkheaderrow, null);
        }
        ImageView upArrow = (ImageView) view.findViewById(R.id.imguparrow);
        // The arrow visibility is set on every bind, because a recycled header may come from a
        // group in the opposite state.
        ImageView downArrow = (ImageView) view.findViewById(R.id.imgdownarrow);
        // An expanded group shows only the down arrow, a
        // collapsed one only the up arrow.
        if (isExpanded) {
            downArrow.setVisibility(View.VISIBLE);
            upArrow.setVisibility(View.GONE);
        } else {
            upArrow.setVisibility(View.VISIBLE);
            downArrow.setVisibility(View.GONE);
        }
        TextView titleText = (TextView) view.findViewById(R.id.lbltname);
        TextView nameText = (TextView) view.findViewById(R.id.lblename);
        TextView totalAyaText = (TextView) view.findViewById(R.id.lbltotalaya);
        TextView indexText = (TextView) view.findViewById(R.id.lblindex);
        ImageView arabicTextImage = (ImageView) view.findViewById(R.id.imgarabictext);
        String suraNumber = this.currentGroup.suraId;
        // The bookmark count shown in totalAyaText is the number of ayas held in this group.
        int childrenCount = getChildrenCount(groupPosition);
        // Stays empty if an exception is thrown before it is set. Example: type 1 with suraId "x"
        // fails in parseInt, so the index shows just "." and the count shows "".
        String indexLabel = "";
        String countLabel;
        try {
            String suraId = QuranSurahDetail.suraId;
            // The name list is indexed by group position. An empty list leaves both labels empty,
            // and a list shorter than the position throws and is caught below.
            if (AppPrefs.suraNameList.size() > 0) {
                int languageType = AppSettings2.languageType;
                if (languageType == 1) {
                    nameText.setText(AppPrefs.suraNameList.get(groupPosition).name);
                    indexLabel = NumberFormatter.toArabicIndic(Integer.parseInt(suraNumber));
                    countLabel = NumberFormatter.toArabicIndic(childrenCount);
                } else if (languageType == 2) {
                    nameText.setText(AppPrefs.suraNameList.get(groupPosition).malayMeaning);
                    indexLabel = String.valueOf(suraNumber);
                    countLabel = String.valueOf(childrenCount);
                } else if (languageType == 3) {
                    nameText.setText(AppPrefs.suraNameList.get(groupPosition).indonesianMeaning);
                    indexLabel = String.valueOf(suraNumber);
                    countLabel = String.valueOf(childrenCount);
                } else if (languageType == 4) {
                    nameText.setText(AppPrefs.suraNameList.get(groupPosition).banglaMeaning);
                    indexLabel = NumberFormatter.toBengali(Integer.parseInt(suraNumber));
                    countLabel = NumberFormatter.toBengali(childrenCount);
                } else if (languageType == 5) {
                    nameText.setText(AppPrefs.suraNameList.get(groupPosition).turkishMeaning);
                    indexLabel = String.valueOf(suraNumber);
                    countLabel = String.valueOf(childrenCount);
                } else if (languageType == 6) {
                    nameText.setText(AppPrefs.suraNameList.get(groupPosition).frenchMeaning);
                    indexLabel = String.valueOf(suraNumber);
                    countLabel = String.valueOf(childrenCount);
                } else if (languageType == 7) {
                    nameText.setText(AppPrefs.suraNameList.get(groupPosition).russianMeaning);
                    indexLabel = String.valueOf(suraNumber);
                    countLabel = String.valueOf(childrenCount);
                } else if (languageType == 8) {
                    nameText.setText(AppPrefs.suraNameList.get(groupPosition).urduMeaning);
                    indexLabel = NumberFormatter.toUrduPersian(Integer.parseInt(suraNumber));
                    countLabel = NumberFormatter.toUrduPersian(childrenCount);
                } else if (languageType == 9) {
                    nameText.setText(AppPrefs.suraNameList.get(groupPosition).farsiMeaning);
                    indexLabel = NumberFormatter.toUrduPersian(Integer.parseInt(suraNumber));
                    countLabel = NumberFormatter.toUrduPersian(childrenCount);
                } else {
                    nameText.setText(AppPrefs.suraNameList.get(groupPosition).englishName);
                    indexLabel = String.valueOf(suraNumber);
                    countLabel = String.valueOf(childrenCount);
                }
            } else {
                indexLabel = "";
                countLabel = "";
            }
        } catch (Exception e) {
            countLabel = "";
        }
        try {
            String suraId = QuranSurahDetail.suraId;
            // Both branches show the name and title views, hide the Arabic text image and title
            // the group as position+1 plus "." plus a name. Position 0 gives "1." followed by the
            // English name or the name; with an empty name list the title is only "1.".
            if (AppPrefs.isEnglish) {
                nameText.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                if (AppPrefs.suraNameList.size() > 0) {
                    titleText.setText((groupPosition + 1) + "." + AppPrefs.suraNameList.get(groupPosition).englishName);
                } else {
                    titleText.setText((groupPosition + 1) + ".");
                }
                arabicTextImage.setVisibility(View.GONE);
            } else {
                nameText.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                if (AppPrefs.suraNameList.size() > 0) {
                    titleText.setText((groupPosition + 1) + "." + AppPrefs.suraNameList.get(groupPosition).name);
                } else {
                    titleText.setText((groupPosition + 1) + ".");
                }
                arabicTextImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        // A trailing "." is always added; under the default type, suraId "36" shows as "36.".
        indexText.setText(indexLabel + ".");
        totalAyaText.setText(String.valueOf(countLabel));
        // This switch runs last and decides the final name and title.
        int languageType = AppSettings2.languageType;
        // The title gets currentGroup.name for types 1, 8, 9 and the default, and nameLang1 for
        // types 2 to 7. The name view gets the nameLangN that matches the type, name for type 1
        // and nameDefault otherwise.
        if (languageType == 1) {
            nameText.setText(this.currentGroup.name);
            titleText.setText(this.currentGroup.name);
        } else if (languageType == 2) {
            nameText.setText(this.currentGroup.nameLang2);
            titleText.setText(this.currentGroup.nameLang1);
        } else if (languageType == 4) {
            nameText.setText(this.currentGroup.nameLang4);
            titleText.setText(this.currentGroup.nameLang1);
        } else if (languageType == 3) {
            nameText.setText(this.currentGroup.nameLang3);
            titleText.setText(this.currentGroup.nameLang1);
        } else if (languageType == 5) {
            nameText.setText(this.currentGroup.nameLang5);
            titleText.setText(this.currentGroup.nameLang1);
        } else if (languageType == 6) {
            nameText.setText(this.currentGroup.nameLang6);
            titleText.setText(this.currentGroup.nameLang1);
        } else if (languageType == 7) {
            nameText.setText(this.currentGroup.nameLang7);
            titleText.setText(this.currentGroup.nameLang1);
        } else if (languageType == 8) {
            nameText.setText(this.currentGroup.nameLang8);
            titleText.setText(this.currentGroup.name);
        } else if (languageType == 9) {
            nameText.setText(this.currentGroup.nameLang9);
            titleText.setText(this.currentGroup.name);
        } else {
            nameText.setText(this.currentGroup.nameDefault);
            titleText.setText(this.currentGroup.name);
        }
        return view;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returns true for every child, whatever its position.
        return true;
    }
}
