/*
 * Shows the user's saved notes as an expandable list. Group headers give a sura's number, note
 * count and localized names. Child rows give the aya number, the text, the Quran text in an asset
 * font and the note. Tapping the note area opens QuranNotesDialog, and tapping elsewhere on the
 * row opens QuranSurahDetail at that aya. The delete button asks for confirmation, clears Notes
 * and isNote for that indexID, removes the child and any emptied group from the shared list,
 * toggles the empty view and refreshes the list.
 */
package app.quran.ui2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranNotesDialog;
import com.Garvalix.QuranSurahDetail;

import java.util.ArrayList;

import model.AyaItem;
import model.SuraInfo;
import quran.QuranDatabaseHelper;
import app.settings.AppPrefs;
import app.settings.AppSettings2;
import util.NumberFormatter;

/**
 * Expandable list of saved notes, one group per SuraInfo and one child per AyaItem in that group's
 * ayas. The groups list is shared with the caller and is changed in place when a note is
 * deleted.
 */
public final class NotesAdapter extends BaseExpandableListAdapter {
    public final Context context;
    /**
     * Every getChildView call overwrites selectedChild and selectedGroup. They therefore describe
     * the row most recently bound, not a choice the user made.
     */
    public AyaItem selectedChild;
    public SuraInfo selectedGroup;
    /**
     * Holds the handle opened by a confirmed delete; it is closed right after its update.
     */
    public SQLiteDatabase database;


    /**
     * getChild and getChildrenCount reassign childItems to whichever group was last asked about.
     */
    public ArrayList<AyaItem> childItems;
    public final ArrayList<SuraInfo> groups;
    /**
     * Only the delete path shows or hides emptyView, once groups runs out or still has entries.
     */
    public final TextView emptyView;

    /**
     * Settings are loaded once here. The bind methods later read the static
     * AppSettings2.languageType.
     */
    public NotesAdapter(FragmentActivity context, ArrayList<SuraInfo> groups, TextView emptyView) {
        this.context = context;
        this.groups = groups;
        this.emptyView = emptyView;
        AppSettings2 appSettings = AppSettings2.getInstance(context);
        appSettings.loadSettings();
        Resources res = context.getResources();

    }

    public Object getChild(int groupPosition, int childPosition) {
        childItems = groups.get(groupPosition).ayas;
        return childItems.get(childPosition);
    }

    /**
     * Child ids are positions within the group, so an id changes when an earlier note in the same
     * group is deleted.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // children is final because the row click listener below captures it.
        final AyaItem children = (AyaItem) getChild(groupPosition, childPosition);
        selectedChild = children;
        SuraInfo groups = (SuraInfo) getGroup(groupPosition);
        selectedGroup = groups;
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.notechildrow, null);
        }

        // createFromAsset runs on every bind, and the typeface is applied only to the Quran text
        // view.
        Typeface ft1 = Typeface.createFromAsset(context.getAssets(),
                "fonts/me_quran2.ttf");
        final TextView txt = convertView.findViewById(R.id.lbltext);
        final TextView qtxt = convertView.findViewById(R.id.lblqurantext);
        TextView lblnotes = convertView.findViewById(R.id.lblnotes);
        ImageButton btndelete = convertView.findViewById(R.id.btn_delete);
        RelativeLayout rlnotes = convertView.findViewById(R.id.rlnote);
        TextView lblchapternumber = convertView
                .findViewById(R.id.lblchapternumber);

        // Types 1, 8 and 9 write the aya first. For example, sura 2 aya 255 shows as 255 : 2 in
        // that script's digits. Bengali (4) and every other type write sura : aya. For the
        // converted scripts both ids must parse as integers, or parseInt throws.
        String suraid = selectedGroup.suraId;
        String ayaid = selectedChild.ayaId;
        if (AppSettings2.languageType == 1) {
            suraid = NumberFormatter.toArabicIndic(Integer
                    .parseInt(suraid));
            ayaid = NumberFormatter.toArabicIndic(Integer
                    .parseInt(ayaid));
            lblchapternumber.setText("" + "" + ayaid + " : " + suraid + "");
        } else if (AppSettings2.languageType == 8) {
            suraid = NumberFormatter.toUrduPersian(Integer
                    .parseInt(suraid));
            ayaid = NumberFormatter.toUrduPersian(Integer
                    .parseInt(ayaid));
            lblchapternumber.setText("" + "" + ayaid + " : " + suraid + "");
        } else if (AppSettings2.languageType == 9) {
            suraid = NumberFormatter.toUrduPersian(Integer
                    .parseInt(suraid));
            ayaid = NumberFormatter.toUrduPersian(Integer
                    .parseInt(ayaid));
            lblchapternumber.setText("" + "" + ayaid + " : " + suraid + "");
        } else if (AppSettings2.languageType == 4) {
            suraid = NumberFormatter.toBengali(Integer
                    .parseInt(suraid));
            ayaid = NumberFormatter.toBengali(Integer
                    .parseInt(ayaid));
            lblchapternumber.setText("" + "" + suraid + " : " + ayaid + "");
        } else {
            lblchapternumber.setText("" + suraid + " : " + ayaid + "");
        }
        qtxt.setTypeface(ft1);

        // text is parsed as HTML, while quranText and noteText are set as plain strings.
        txt.setText(Html.fromHtml(selectedChild.text));
        qtxt.setText(selectedChild.quranText);
        lblnotes.setText(selectedChild.noteText);
        // This listener re-reads the child by position at click time. The row listener below uses
        // the object captured at bind time instead.
        rlnotes.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                AyaItem child = (AyaItem) getChild(groupPosition, childPosition);

                Intent intent = new Intent(context, QuranNotesDialog.class);
                // ayaId is sent under the key indexID, the same value the delete path uses as
                // indexID in the database.
                intent.putExtra("indexID", child.ayaId);
                intent.putExtra("isnote", child.isNote);
                intent.putExtra("tagtext", child.noteText);
                context.startActivity(intent);

            }
        });

        // The listener keeps this bind's positions. A confirmed delete calls notifyDataSetChanged,
        // so the rows are rebound with fresh positions.
        btndelete.setOnClickListener(new DeleteClickListener(this, childPosition, groupPosition));


        // The whole row is clickable. The note area has its own listener, so a tap there opens the
        // note dialog instead.
        convertView.setClickable(true);

        convertView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                String reciter = AppPrefs.audioFolderPath;

                Intent intent = new Intent(context,
                        QuranSurahDetail.class);
                // Opens the sura at this aya, passing playall "0" and tabselect "note" as string
                // extras.
                intent.putExtra("suraid", children.sura);

                intent.putExtra("startaya", children.ayaId);
                intent.putExtra("playall", "0");
                intent.putExtra("tabselect", "note");
                context.startActivity(intent);


            }
        });

        return convertView;
    }

    /**
     * Also reassigns childItems. getGroupView calls this method for the note count shown in the
     * header.
     */
    public int getChildrenCount(int groupPosition) {
        childItems = groups.get(groupPosition).ayas;
        return childItems.size();

    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        SuraInfo group = (SuraInfo) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.bookmarkheaderrow, null);
        }

        ImageView uparrow = convertView.findViewById(R.id.imguparrow);
        ImageView downarrow = convertView.findViewById(R.id.imgdownarrow);
        if (isExpanded) {
            downarrow.setVisibility(View.VISIBLE);
            uparrow.setVisibility(View.GONE);
        } else {
            uparrow.setVisibility(View.VISIBLE);
            downarrow.setVisibility(View.GONE);
        }

        TextView txt = convertView.findViewById(R.id.lbltname);
        TextView etxt = convertView.findViewById(R.id.lblename);
        TextView totaltxt = convertView.findViewById(R.id.lbltotalaya);
        TextView lblindex = convertView.findViewById(R.id.lblindex);
        ImageView arabicico = convertView.findViewById(R.id.imgarabictext);
        // suraid and ayacount are converted per language below. Of the header views, only lblindex
        // and totaltxt keep the values set before the final name block.
        String suraid = group.suraId;
        // ayacount is the number of notes in this group. For example, 3 notes show 3, converted
        // below to the selected digits.
        String ayacount = String.valueOf(getChildrenCount(groupPosition));

        // Each branch reads AppPrefs.suraList.get(groupPosition). That list needs at least
        // groupPosition + 1 entries, or get throws.
        if (AppSettings2.languageType == 1) {
            suraid = NumberFormatter.toArabicIndic(Integer
                    .parseInt(suraid));
            ayacount = NumberFormatter.toArabicIndic(Integer.parseInt(ayacount));
            // AppPrefs.suraList is indexed by group position, but the groups hold only suras
            // that have notes. Position 0 is therefore the first sura in suraList, not necessarily
            // this group's sura. These names are overwritten further down.
            etxt.setText(AppPrefs.suraList.get(groupPosition).name);
        } else if (AppSettings2.languageType == 2) {

            // For types 2, 3, 5, 6, 7 and the default, String.valueOf leaves the Western digits
            // unchanged.
            suraid = String.valueOf(suraid);
            ayacount = String.valueOf(ayacount);
            etxt.setText(AppPrefs.suraList.get(groupPosition).malayMeaning);

        } else if (AppSettings2.languageType == 3) {
            suraid = String.valueOf(suraid);
            ayacount = String.valueOf(ayacount);
            etxt.setText(AppPrefs.suraList.get(groupPosition).indoMeaning);
        } else if (AppSettings2.languageType == 4) {
            suraid = NumberFormatter.toBengali(Integer
                    .parseInt(suraid));
            ayacount = NumberFormatter.toBengali(Integer.parseInt(ayacount));
            etxt.setText(AppPrefs.suraList.get(groupPosition).banglaMeaning);
        } else if (AppSettings2.languageType == 5) {
            suraid = String.valueOf(suraid);
            ayacount = String.valueOf(ayacount);
            etxt.setText(AppPrefs.suraList.get(groupPosition).turkishMeaning);
        } else if (AppSettings2.languageType == 6) {
            suraid = String.valueOf(suraid);
            ayacount = String.valueOf(ayacount);
            etxt.setText(AppPrefs.suraList.get(groupPosition).frenchMeaning);
        } else if (AppSettings2.languageType == 7) {

            suraid = String.valueOf(suraid);
            ayacount = String.valueOf(ayacount);
            etxt.setText(AppPrefs.suraList.get(groupPosition).russianMeaning);

        } else if (AppSettings2.languageType == 8) {
            // Types 8 and 9 share the Urdu-Persian digits but read different meaning fields.
            suraid = String
                    .valueOf(NumberFormatter.toUrduPersian(Integer.parseInt(suraid)));
            ayacount = String.valueOf(NumberFormatter.toUrduPersian(Integer.parseInt(ayacount)));
            etxt.setText(AppPrefs.suraList.get(groupPosition).urduMeaning);

        } else if (AppSettings2.languageType == 9) {
            suraid = String
                    .valueOf(NumberFormatter.toUrduPersian(Integer.parseInt(suraid)));

            ayacount = String.valueOf(NumberFormatter.toUrduPersian(Integer.parseInt(ayacount)));
            etxt.setText(AppPrefs.suraList.get(groupPosition).farsiMeaning);

        } else {
            suraid = String.valueOf(suraid);
            ayacount = String.valueOf(ayacount);
            etxt.setText(AppPrefs.suraList.get(groupPosition).tname);

        }
        // txt is numbered from the group position, e.g. position 2 gives "3." followed by the
        // name, whatever the sura id is. The language block below replaces this text.
        if (AppPrefs.isEnglish) {
            etxt.setVisibility(View.VISIBLE);
            txt.setVisibility(View.VISIBLE);
            txt.setText("" + (groupPosition + 1) + "." + AppPrefs.suraList.get(groupPosition).ename);
            arabicico.setVisibility(View.GONE);
        } else {
            etxt.setVisibility(View.VISIBLE);
            txt.setVisibility(View.VISIBLE);
            txt.setText("" + (groupPosition + 1) + "." + AppPrefs.suraList.get(groupPosition).name);
            arabicico.setVisibility(View.GONE);
        }


        // lblindex shows the group's sura id, for example "36." for sura 36, not the position used
        // above.
        lblindex.setText(suraid + ".");

        totaltxt.setText("" + ayacount);
        // This block decides the final texts.
        if (AppSettings2.languageType == 1) {
            // Types 1, 8 and 9 use nameLang1 as the main title. The other types use name.
            etxt.setText(group.nameLang1);
            txt.setText(group.nameLang1);
        } else if (AppSettings2.languageType == 2) {
            etxt.setText(group.nameLang2);
            txt.setText(group.name);
        } else if (AppSettings2.languageType == 4) {
            etxt.setText(group.nameLang4);
            txt.setText(group.name);
        } else if (AppSettings2.languageType == 3) {

            etxt.setText(group.nameLang3);
            txt.setText(group.name);


        } else if (AppSettings2.languageType == 5) {
            etxt.setText(group.nameLang5);
            txt.setText(group.name);
        } else if (AppSettings2.languageType == 6) {
            etxt.setText(group.nameLang6);
            txt.setText(group.name);
        } else if (AppSettings2.languageType == 7) {

            etxt.setText(group.nameLang7);
            txt.setText(group.name);

        } else if (AppSettings2.languageType == 8) {
            etxt.setText(group.nameLang8);
            txt.setText(group.nameLang1);
        } else if (AppSettings2.languageType == 9) {

            etxt.setText(group.nameLang9);
            txt.setText(group.nameLang1);

        } else {
            // Any languageType not listed above falls back to nameDefault and name.
            etxt.setText(group.nameDefault);
            txt.setText(group.name);
        }


        return convertView;
    }

    /**
     * Ids are positions, so they shift after a delete and are not declared stable.
     */
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Every child is reported selectable. The rows still handle their taps through their own
     * listeners.
     */
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /**
     * Delete handler for one note row. It keeps the positions from when the row was bound and
     * leaves the actual delete to a confirmation dialog.
     */
    private static final class DeleteClickListener implements View.OnClickListener {
        private final NotesAdapter adapter;
        private final int childIndex;
        private final int groupIndex;

        public DeleteClickListener(NotesAdapter adapter, int childIndex, int groupIndex) {
            this.adapter = adapter;
            this.childIndex = childIndex;
            this.groupIndex = groupIndex;
        }

        @Override
        public void onClick(View view) {
            AlertDialog.Builder alertuser = new AlertDialog.Builder(adapter.context);
            alertuser.setMessage(adapter.context.getResources().getString(R.string.remove_notealert));
            // Cancelable is true, so dismissing the dialog without a button leaves the note
            // untouched.
            alertuser.setCancelable(true);
            alertuser.setPositiveButton(adapter.context.getResources().getString(R.string.yes), new ConfirmDeleteListener(this));
            alertuser.setNegativeButton(R.string.cancel, new CancelDeleteListener());
            AlertDialog alert = alertuser.create();
            alert.show();
        }

        private static final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
            private final DeleteClickListener deleteListener;

            public ConfirmDeleteListener(DeleteClickListener deleteListener) {
                this.deleteListener = deleteListener;
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                NotesAdapter adapter = deleteListener.adapter;
                String indexID = adapter.groups.get(deleteListener.groupIndex).ayas.get(deleteListener.childIndex).ayaId;
                QuranDatabaseHelper qb = new QuranDatabaseHelper(adapter.context);
                adapter.database = SQLiteDatabase.openDatabase(
                        "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite",
                        null, SQLiteDatabase.OPEN_READWRITE);
                // The row stays in tbl_quranText; only its Notes and isNote columns are reset.
                String strSQL = "UPDATE tbl_quranText SET Notes = '' , isNote = '0' Where indexID = ?";
                adapter.database.execSQL(strSQL, new Object[]{indexID});
                adapter.database.close();
                // remove(int) removes by position. For the right aya to go, groupIndex and
                // childIndex must still match the list as it is now.
                adapter.groups.get(deleteListener.groupIndex).ayas.remove(deleteListener.childIndex);
                // getChildrenCount reads the same ayas list. So 0 here means the sura's last note
                // was just removed, and its header goes too.
                if (adapter.getChildrenCount(deleteListener.groupIndex) == 0) {
                    adapter.groups.remove(deleteListener.groupIndex);
                }
                // After a group is removed, size 0 means no notes remain and the empty view
                // replaces the list.
                if (adapter.groups.size() == 0) {
                    adapter.emptyView.setVisibility(View.VISIBLE);
                } else {
                    adapter.emptyView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        }

        private static final class CancelDeleteListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only closes the dialog; neither the data nor the list changes.
                dialogInterface.dismiss();
            }
        }
    }
}
