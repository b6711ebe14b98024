/*
 * Lists the available search translations, one row per FlaggedItem, with flag, language and
 * translator. Each row shows its state: a download icon when not downloaded, a checked box for the
 * current search language, or a delete area for other downloaded tables. Tapping an undownloaded
 * row asks to download it and hands off to DownloadConfirmListener, whose
 * TranslationDownloadListener later calls installTranslation. Tapping a downloaded row makes it
 * the search language. tableId and selectedPosition are set on the download tap and tell
 * installTranslation which database row and list item to mark.
 */
package app.audio.download;

import app.model.FlaggedItem;
import app.quran.ui.DatabaseHelper;
import app.quran.ui.QuranDownloadDialog;
import app.quran.ui.SqlStatementValidator;
import app.settings.AppUtils;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;

import dramerex.StringJoin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSearchLanguage;
import com.pelmemex.FileDownloadService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public final class TranslationListAdapter extends BaseAdapter {
    /**
     * The current download; DownloadConfirmListener creates it and CancelDownloadListener detaches
     * its listener.
     */
    public FileDownloadService.ProgressReceiver downloadTask;
    /**
     * Progress dialog of the current download; TranslationDownloadListener closes it.
     */
    public QuranDownloadDialog progressDialog;
    public QuranSearchLanguage context;
    public ArrayList<FlaggedItem> translations;
    /** Set by the screen that opens the list: an empty filter, and no callback. */
    public String filterText;
    public Runnable callback;

    /**
     * ID of the row chosen for download, which installTranslation writes into tbl_TableList.
     */
    public String tableId;
    /**
     * Archive file name with .sql.zip appended, set by DownloadConfirmListener.
     */
    public String zipName;
    public LayoutInflater inflater;
    /**
     * List index of the row chosen for download; installTranslation marks this item, so it must
     * still point at the same row when the download completes.
     */
    public int selectedPosition;

    public SQLiteDatabase database;

    @Override
    public int getCount() {
        return this.translations.size();
    }

    @Override
    public Object getItem(int position) {
        return this.translations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * Setting values to list items
     */

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final QuranSearchLanguage context = this.context;
        final ArrayList<FlaggedItem> list = this.translations;
        final ViewHolder holder;
        View view = convertView;
        if (view == null)
        {
            holder = new ViewHolder();

            view = inflater.inflate(R.layout.languagetablerow, null);
            holder.languageName = (TextView) view
                    .findViewById(R.id.lbllanguage);
            holder.cancelIcon = (ImageView) view.findViewById(R.id.imgcancel);
            holder.languageFlag = (ImageView) view.findViewById(R.id.imglanguage);
            holder.downloadIcon = (ImageView) view.findViewById(R.id.imgdownload);
            holder.checkBox = (CheckBox) view.findViewById(R.id.chklanguage);
            holder.deleteLayout = (RelativeLayout) view.findViewById(R.id.rlDelete);

            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();

        }

        // Set a unique tag on each CheckBox and prevent click interference
        holder.checkBox.setTag("" + position);
        holder.checkBox.setClickable(false);
        // Every icon is hidden first, so a recycled row carries no state from its previous item.
        holder.cancelIcon.setVisibility(View.INVISIBLE);
        holder.languageFlag.setVisibility(View.INVISIBLE);
        holder.downloadIcon.setVisibility(View.INVISIBLE);
        holder.deleteLayout.setVisibility(View.INVISIBLE);

        holder.languageFlag.setVisibility(View.VISIBLE);
        String flag_name = list.get(position).flagName;
        // The flag drawable is looked up by name at run time; an unknown name yields 0, which
        // leaves the flag without a background.
        int flag_id = context.getResources().getIdentifier(flag_name, "drawable", context.getPackageName());
        holder.languageFlag.setBackgroundResource(flag_id);

        PrayerSettings as = PrayerSettings.getInstance(context);
        as.getClass();
        PrayerSettings.loadSettings();

        holder.languageName.setText(list.get(position).language + ":"
                + list.get(position).translator);
        // isDownloaded is a string flag: "0" shows the download icon, and any other value shows
        // the check box.
        if (list.get(position).isDownloaded.equals("0")) {
            holder.downloadIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.INVISIBLE);
        } else {
            holder.downloadIcon.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
        }


        // Both IDs are parsed as integers, so a non-numeric tableId or search language ID throws
        // NumberFormatException here.
        int tableid = Integer.parseInt(list.get(position).tableId.toString());
        int searchid = Integer.parseInt(QuranSettings.currentSearchLanguageId);

        // Selection is recomputed from QuranSettings on every bind. Example: with search language
        // 12, tapping a downloaded row whose tableId is 7 sets the ID to 7, and the rebind then
        // unchecks row 12 and checks row 7.
        if (tableid == searchid) {
            FlaggedItem a = list.get(position);
            a.isSelected = Boolean.TRUE;
            QuranSettings.currentSearchLanguageId = a.tableId;
            list.set(position, a);
        } else {
            FlaggedItem a = list.get(position);
            a.isSelected = Boolean.FALSE;
            list.set(position, a);
        }

        if (list.get(position).isSelected) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        if (list.get(position).isDownloaded.equals("1")) {
            // The table with ID 54 keeps its check box and never shows a delete area.
            if (list.get(position).tableId.equals("54")) {
                holder.deleteLayout.setVisibility(View.INVISIBLE);
                holder.checkBox.setVisibility(View.VISIBLE);

            } else {
                // Other downloaded tables show the check box when selected and the delete area
                // when not, so the current search table offers no delete area.
                if (!holder.checkBox.isChecked()) {
                    holder.checkBox.setVisibility(View.INVISIBLE);
                    holder.deleteLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteLayout.setVisibility(View.INVISIBLE);
                    holder.checkBox.setVisibility(View.VISIBLE);
                }

            }
            if (holder.deleteLayout.getVisibility() == View.VISIBLE) {
                // The delete listener is given this row's position for the confirmation step.
                holder.deleteLayout.setOnClickListener(new TranslationClickListener(this, position));
            }
        }
        final TranslationListAdapter adapter = this;
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Undownloaded rows record tableId and selectedPosition before the prompt, because
                // installTranslation reads them once the download ends.
                if (list.get(position).isDownloaded.equals("0")) {
                    adapter.selectedPosition = position;
                    adapter.tableId = list.get(position).tableId;

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(context.getResources().getString(R.string.strdownload));
                    builder.setMessage(context.getResources().getString(R.string.download) + " "
                            + list.get(position).language + " "
                            + context.getResources().getString(R.string.translationby) + " "
                            + list.get(position).translator
                            + " ?");
                    builder.setCancelable(false);
                    builder.setPositiveButton(context.getResources().getString(R.string.yes),
                            new DownloadConfirmListener(adapter, list.get(position).tableName));
                    builder.setNegativeButton(context.getResources().getString(R.string.cancel),
                            new CancelDialogListener());

                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // A downloaded row becomes the search language; the rebind triggered below
                    // clears the previous selection.
                    FlaggedItem a = list.get(position);
                    a.isSelected = Boolean.TRUE;
                    QuranSettings.currentSearchLanguageId = a.tableId;

                    list.set(position, a);

                    Log.e("SearchTableid ", "SearchTableid "
                            + QuranSettings.currentSearchLanguageId);
                    adapter.notifyDataSetChanged();
                }
            }

        });
        return view;
    }

    /**
     * Runs the downloaded translation's SQL script, then marks the table as downloaded in
     * tbl_TableList and in the list. The script file is named by QuranSettings.activeAudioFolder
     * with every "__MACOSX/._" removed, joined to _path. Lines rejected by SqlStatementValidator
     * are skipped. If any executed line throws, the remaining lines still run, and afterwards an
     * IOException is thrown without marking anything.
     */
    public final void installTranslation(String _path) throws IOException {

        ArrayList<FlaggedItem> list = this.translations;
        QuranSearchLanguage context = this.context;

        String FileName = QuranSettings.activeAudioFolder;

        FileName = FileName.replace("__MACOSX/._", "");

        DatabaseHelper dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        database.close();
        database = SQLiteDatabase.openDatabase(
                "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null,
                SQLiteDatabase.OPEN_READWRITE);


        boolean importFailed = false;
        try {
        File file = new File(StringJoin.join(_path, FileName));

        String location = file.getAbsolutePath();
        // Open the text file specified by "location" for input as
        // a BufferedReader object called reader.
        BufferedReader reader = new BufferedReader(new FileReader(location));

        while (reader.ready()) {
            try {
                // Read a single line from the file and run it if it is an allowed statement
                String stringline = reader.readLine();
                if (!SqlStatementValidator.isAllowedStatement(stringline)) {
                    continue;
                }
                database.execSQL(stringline);

            } catch (Exception e) {
                // One failed line does not stop the loop; the flag is checked only after the
                // database is closed.
                importFailed = true;
            }
        }

        reader.close();
        } finally {
            database.close();
        }
        // Throwing here skips the tbl_TableList update, so a partial import stays unmarked and
        // TranslationDownloadListener shows its install error.
        if (importFailed) {
            throw new IOException("Translation import failed");
        }


        DatabaseHelper dbHelper2 = new DatabaseHelper(context);

        database = SQLiteDatabase.openDatabase(
                "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null,
                SQLiteDatabase.OPEN_READWRITE);

        String a = "UPDATE tbl_TableList SET isDownloaded= '1'" + " Where tableID = ?";

        // tableId comes from the row tapped for download and is bound as a parameter.
        database.execSQL(a, new Object[]{tableId});
        database.close();

        // The list index, not tableId, picks the item that is marked, so selectedPosition must
        // still match the downloaded row.
        FlaggedItem aa = list.get(selectedPosition);
        aa.isDownloaded = "1";
        list.set(selectedPosition, aa);
        notifyDataSetChanged();


    }

    /**
     * Row views looked up once and stored as the row's tag for reuse.
     */
    public static final class ViewHolder {
        public TextView languageName;
        public ImageView cancelIcon;
        public ImageView languageFlag;
        public ImageView downloadIcon;
        public RelativeLayout deleteLayout;
        public CheckBox checkBox;
    }

    /**
     * Click handler for a row's delete area that asks for confirmation through
     * AppUtils.showDeleteConfirmation.
     */
    public final class TranslationClickListener implements
            View.OnClickListener {
        public final TranslationListAdapter adapter;
        public final int position;

        public TranslationClickListener(TranslationListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            AppUtils.showDeleteConfirmation(adapter.context, new DeleteConfirmListener(this));
        }

        /**
         * On confirmation, removes the table through DatabaseHelper.removeTable and resets the
         * item to not downloaded and not selected, so the next bind shows its download icon.
         */
        public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
            public final TranslationClickListener clickListener;

            public DeleteConfirmListener(TranslationClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatabaseHelper helper = new DatabaseHelper(clickListener.adapter.context);
                helper.removeTable(clickListener.adapter.translations.get(clickListener.position).tableId);
                clickListener.adapter.translations.get(clickListener.position).isDownloaded = "0";
                clickListener.adapter.translations.get(clickListener.position).isSelected = Boolean.FALSE;
                clickListener.adapter.notifyDataSetChanged();
            }
        }
    }
}
