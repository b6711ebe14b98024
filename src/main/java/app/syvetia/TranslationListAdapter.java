/*
 * Binds a list of translations to rows and lets the user select, download or delete them; row 0 is
 * a "no translation" toggle. Tapping a row that is not downloaded records its position and table
 * id, then opens a confirmation whose DownloadConfirmListener starts the download.
 * DownloadCallback then calls importTranslation, which runs the SQL file against the Quran
 * database, marks the table downloaded and refreshes the list. Which row is selected is kept in
 * each FlaggedItem's selected flag and in the static versetransLanguage.selectedTableId, and it is
 * worked out again on every bind. progressDialog and zipFileName are shared with the download
 * listener classes.
 */
package app.syvetia;

import app.model.FlaggedItem;
import app.quran.ui.DatabaseHelper;
import app.quran.ui.SqlStatementValidator;

import dramerex.StringJoin;
import dramerex.ListTailAndLog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Melletix.versetransLanguage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import app.settings.AppUtils;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;

public final class TranslationListAdapter extends BaseAdapter {
    public versetransLanguage activity;
    public LayoutInflater inflater = null;
    public ArrayList<FlaggedItem> translations;
    /**
     * Table id and list position of the row last offered for download; importTranslation uses them
     * to mark that row once its file is imported. This is separate from the static
     * versetransLanguage.selectedTableId, which holds the row chosen for display.
     */
    public String selectedTableId;
    public int selectedPosition;
    /**
     * Created by DownloadConfirmListener; updated and cancelled by DownloadCallback.
     */
    public ProgressDialog progressDialog = null;
    /**
     * Set by DownloadConfirmListener to the name of the zip being fetched.
     */
    public String zipFileName;
    public SQLiteDatabase database;
    public QuranSettings preferences;

    @Override
    public final int getCount() {
        return this.translations.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.translations.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final Context contextCurrentActivity = this.activity;
        final ArrayList<FlaggedItem> latestBookMarkedTableArrayList = this.translations;
        final ViewHolder holder;
        // A row view is inflated only when none is offered for reuse; otherwise its cached widgets
        // come back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            vi = this.inflater.inflate(R.layout.languagetablerow, null);
            holder.languageLabel = (TextView) vi.findViewById(R.id.lbllanguage);
            holder.cancelIcon = (ImageView) vi.findViewById(R.id.imgcancel);
            holder.languageFlag = (ImageView) vi.findViewById(R.id.imglanguage);
            holder.downloadIcon = (ImageView) vi.findViewById(R.id.imgdownload);
            holder.checkBox = (CheckBox) vi.findViewById(R.id.chklanguage);
            holder.deleteLayout = (RelativeLayout) vi.findViewById(R.id.rlDelete);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        holder.checkBox.setTag(position + "");
        // The checkbox cannot toggle itself; its checked state comes only from the item data and
        // the row click handler.
        holder.checkBox.setClickable(false);
        // Every optional widget starts hidden because a recycled view may still show the previous
        // row's icons.
        holder.cancelIcon.setVisibility(View.INVISIBLE);
        holder.languageFlag.setVisibility(View.INVISIBLE);
        holder.downloadIcon.setVisibility(View.INVISIBLE);
        holder.deleteLayout.setVisibility(View.INVISIBLE);
        PrayerSettings.getInstance(contextCurrentActivity);
        PrayerSettings.loadSettings();
        // The first row is the "no translation" entry
        if (position == 0) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.cancelIcon.setVisibility(View.VISIBLE);
            // Row 0's checked state comes straight from its selected flag, which only the row
            // click handler changes.
            if (latestBookMarkedTableArrayList.get(0).selected) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            String sstrnotranslation = contextCurrentActivity.getResources().getString(R.string.notranslation);
            holder.languageLabel.setText(sstrnotranslation);
        } else {
            holder.languageFlag.setVisibility(View.VISIBLE);
            // The drawable is looked up by the item's flagName at run time; getIdentifier returns
            // 0 when no drawable has that name.
            holder.languageFlag.setBackgroundResource(contextCurrentActivity.getResources().getIdentifier(latestBookMarkedTableArrayList.get(position).flagName, "drawable", contextCurrentActivity.getPackageName()));
            holder.languageLabel.setText(latestBookMarkedTableArrayList.get(position).languageName + ":" + latestBookMarkedTableArrayList.get(position).translatorName);
            if (latestBookMarkedTableArrayList.get(position).downloaded.equals("0")) {
                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.INVISIBLE);
            } else {
                holder.downloadIcon.setVisibility(View.INVISIBLE);
                holder.checkBox.setVisibility(View.VISIBLE);
            }
            // Both ids are parsed as integers, so a non-numeric value throws
            // NumberFormatException. Example: with selectedTableId "12", the row with tableId "12"
            // becomes selected and every other row bound is cleared.
            if (Integer.parseInt(latestBookMarkedTableArrayList.get(position).tableId.toString()) == Integer.parseInt(versetransLanguage.selectedTableId)) {
                FlaggedItem files = latestBookMarkedTableArrayList.get(position);
                files.selected = Boolean.valueOf(true);
                versetransLanguage.selectedTableId = files.tableId;
                latestBookMarkedTableArrayList.set(position, files);
            } else {
                FlaggedItem files = latestBookMarkedTableArrayList.get(position);
                files.selected = Boolean.valueOf(false);
                latestBookMarkedTableArrayList.set(position, files);
            }
            if (latestBookMarkedTableArrayList.get(position).selected) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }
        // This pass reads the checkbox state set above, so it must stay after it. It greys the
        // label of rows not yet downloaded and, for downloaded rows, chooses between the checkbox
        // and the delete area.
        if (position > 0) {
            if (latestBookMarkedTableArrayList.get(position).downloaded.equals("0")) {
                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.INVISIBLE);
                holder.languageLabel.setTextColor(contextCurrentActivity.getResources().getColor(R.color.grey_bbbbbb));
            } else {
                holder.downloadIcon.setVisibility(View.INVISIBLE);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.languageLabel.setTextColor(contextCurrentActivity.getResources().getColor(R.color.black));
            }
            if (latestBookMarkedTableArrayList.get(position).downloaded.equals("1")) {
                // The row with tableId "54" never offers deletion and always shows its checkbox.
                if (latestBookMarkedTableArrayList.get(position).tableId.equals("54")) {
                    holder.deleteLayout.setVisibility(View.INVISIBLE);
                    holder.checkBox.setVisibility(View.VISIBLE);
                } else if (!holder.checkBox.isChecked()) {
                    holder.checkBox.setVisibility(View.INVISIBLE);
                    holder.deleteLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteLayout.setVisibility(View.INVISIBLE);
                    holder.checkBox.setVisibility(View.VISIBLE);
                }
                if (holder.deleteLayout.getVisibility() == View.VISIBLE) {
                    // A new listener is attached on each bind so it carries the current position
                    // of a recycled view.
                    holder.deleteLayout.setOnClickListener(new DeleteClickListener(this, position));
                }
            }
        }
        vi.setClickable(true);
        final ViewHolder finalHolder = holder;
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuranSettings preferences = TranslationListAdapter.this.preferences;
                if (position > 0) {
                    // Not yet downloaded: remember which row is being fetched for
                    // importTranslation, then ask for confirmation; DownloadConfirmListener
                    // receives the row's tableName.
                    if (latestBookMarkedTableArrayList.get(position).downloaded.equals("0")) {
                        selectedPosition = position;
                        selectedTableId = latestBookMarkedTableArrayList.get(position).tableId;
                        new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.strdownload)).setMessage(activity.getResources().getString(R.string.download) + " " + latestBookMarkedTableArrayList.get(position).languageName + " " + activity.getResources().getString(R.string.translationby) + " " + latestBookMarkedTableArrayList.get(position).translatorName + " ?").setCancelable(false).setPositiveButton(activity.getResources().getString(R.string.yes), new DownloadConfirmListener(TranslationListAdapter.this, latestBookMarkedTableArrayList.get(position).tableName, activity)).setNegativeButton(activity.getResources().getString(R.string.cancel), new CancelDownloadListener()).create().show();
                        return;
                    }
                    FlaggedItem files = latestBookMarkedTableArrayList.get(position);
                    files.selected = Boolean.valueOf(true);
                    versetransLanguage.selectedTableId = files.tableId;
                    latestBookMarkedTableArrayList.set(position, files);
                    // Only the static id decides selection; notifyDataSetChanged rebinds all rows,
                    // and getView then clears the previously selected one.
                    notifyDataSetChanged();
                } else if (latestBookMarkedTableArrayList.get(0).selected) {
                    FlaggedItem files = latestBookMarkedTableArrayList.get(0);
                    files.selected = Boolean.valueOf(false);
                    finalHolder.checkBox.setChecked(false);
                    preferences.prefsEditor.putBoolean("isshowversetext", true);
                    preferences.prefsEditor.commit();
                    latestBookMarkedTableArrayList.set(0, files);
                } else if (!latestBookMarkedTableArrayList.get(0).selected) {
                    FlaggedItem files = latestBookMarkedTableArrayList.get(0);
                    files.selected = Boolean.valueOf(true);
                    finalHolder.checkBox.setChecked(true);
                    preferences.prefsEditor.putBoolean("isshowversetext", false);
                    preferences.prefsEditor.commit();
                    latestBookMarkedTableArrayList.set(0, files);
                }
            }
        });
        return vi;
    }

    // Runs the allowed statements of the downloaded SQL file, then marks the table as downloaded
    public final void importTranslation(String fileto) throws IOException {
        ArrayList<FlaggedItem> latestBookMarkedTableArrayList = this.translations;
        // The file name is QuranSettings.activeAudioFolder with any "__MACOSX/._" part removed; it
        // is joined to fileto below.
        String fileNameZip = QuranSettings.activeAudioFolder.replace("__MACOSX/._", "");
        versetransLanguage versetransLanguage = this.activity;
        this.database = new DatabaseHelper(versetransLanguage).getWritableDatabase();
        this.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);
        BufferedReader reader = new BufferedReader(new FileReader(new File(StringJoin.join(fileto, fileNameZip)).getAbsolutePath()));
        String line;
        boolean importFailed = false;
        // Each line is one statement. Lines rejected by SqlStatementValidator are skipped, and an
        // exception on one line only sets importFailed, so the remaining lines still run.
        while (reader.ready()) {
            try {
                line = reader.readLine();
                if (!SqlStatementValidator.isAllowedStatement(line)) {
                    continue;
                } else {
                    this.database.execSQL(line);
                }
            } catch (Exception e) {
                importFailed = true;
            }
        }
        reader.close();
        this.database.close();
        // Reader and database are closed before this check, so a failed import leaves the table
        // unmarked and the row still offering download.
        if (importFailed) {
            throw new IOException("Translation import failed");
        }
        new DatabaseHelper(versetransLanguage);
        this.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);
        // Example: selectedTableId "12" gives UPDATE tbl_TableList SET isDownloaded= '1' Where
        // tableID = '12'.
        line = ListTailAndLog.append(new StringBuilder("UPDATE tbl_TableList SET isDownloaded= '1' Where tableID = '"), this.selectedTableId, "'");
        this.database.execSQL(line);
        this.database.close();
        // selectedPosition must still point at the row tapped before the download; the refresh
        // then shows that row's checkbox or delete area.
        FlaggedItem files = latestBookMarkedTableArrayList.get(this.selectedPosition);
        files.downloaded = "1";
        latestBookMarkedTableArrayList.set(this.selectedPosition, files);
        notifyDataSetChanged();
    }

    public final void showMessage(String msgBody) {
        // Shows an alert with a single OK button that dismisses it.
        new AlertDialog.Builder(this.activity).setMessage(msgBody).setPositiveButton(this.activity.getResources().getString(R.string.ok), new DismissListener()).show();
    }

    /**
     * Click handler for a downloaded row's delete area; it asks for confirmation through AppUtils
     * before removing anything.
     */
    public final class DeleteClickListener implements View.OnClickListener {
        public final TranslationListAdapter adapter;
        public final int position;

        /**
         * On confirmation, removes the row's table through DatabaseHelper.removeTable, then marks
         * the item not downloaded and not selected so the next bind shows the download icon again.
         */
        public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
            public final DeleteClickListener deleteListener;

            public ConfirmDeleteListener(DeleteClickListener deleteListener) {
                this.deleteListener = deleteListener;
            }

            @Override
            public final void onClick(DialogInterface d, int id) {
                new DatabaseHelper(this.deleteListener.adapter.activity).removeTable(adapter.translations.get(this.deleteListener.position).tableId);
                adapter.translations.get(this.deleteListener.position).downloaded = "0";
                adapter.translations.get(this.deleteListener.position).selected = Boolean.valueOf(false);
                adapter.notifyDataSetChanged();
            }
        }

        public DeleteClickListener(TranslationListAdapter translationListAdapter, int position) {
            this.adapter = translationListAdapter;
            this.position = position;
        }

        @Override
        public final void onClick(View v) {
            AppUtils.showDeleteConfirmation(this.adapter.activity, new ConfirmDeleteListener(this));
        }
    }

    /**
     * Caches one row view's child widgets; stored in the view's tag so recycled rows skip
     * findViewById.
     */
    public static final class ViewHolder {
        public CheckBox checkBox;
        public ImageView cancelIcon;
        public RelativeLayout deleteLayout;
        public ImageView downloadIcon;
        public ImageView languageFlag;
        public TextView languageLabel;
    }

    public static final class DismissListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
