/*
 * Backs a list of translations, one row per FlaggedItem, each showing a flag, a
 * language:translator label and a state control: a download icon when not downloaded, a checkbox
 * when selected, or a delete area. Tapping an undownloaded row stores its position and table id
 * and, once storage permission is granted, offers the download through DownloadConfirmListener.
 * The download listeners later call installTranslation, which runs the fetched SQL file and marks
 * the item downloaded. Tapping a downloaded row makes it the selected search language in AppPrefs
 * and redraws the list.
 */
package app.quran.ui2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import app.model.FlaggedItem;
import quran.QuranDatabaseHelper;
import app.settings.AppPrefs;
import app.settings.AppSettings2;
import app.settings.AppUtils;

public final class TranslationAdapter extends BaseAdapter {
    public final Context context;
    public String zipFileName;
    /**
     * Shared with the download listeners, which update, cancel or dismiss it; it is null until the
     * first download.
     */
    public ProgressDialog progressDialog;
    public SQLiteDatabase database;
    /**
     * Set when an undownloaded row is tapped and read after its download to update that row and
     * its database record; a later tap on another undownloaded row replaces both values.
     */
    public int selectedPosition;
    public String selectedTableId = "";
    public final ArrayList<FlaggedItem> items;

    public final LayoutInflater inflater;


    public TranslationAdapter(Context tmpContext, ArrayList<FlaggedItem> tmpItems) {
        this.context = tmpContext;
        this.items = tmpItems;

        // AppPrefs and AppSettings2 are set up with this context here, ahead of any getView call.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AppPrefs.getInstance(this.context);
        AppSettings2.getInstance(this.context).loadSettings();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static final class ViewHolder {

        public TextView languageLabel;
        public ImageView cancelImage, languageImage, downloadImage;
        public CheckBox checkBox;
        public RelativeLayout deleteLayout;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; a recycled view carries its
        // ViewHolder in its tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = this.inflater.inflate(R.layout.languagetablerow, null);
            holder.languageLabel = convertView.findViewById(R.id.lbllanguage);
            holder.cancelImage = convertView.findViewById(R.id.imgcancel);
            holder.languageImage = convertView.findViewById(R.id.imglanguage);
            holder.downloadImage = convertView.findViewById(R.id.imgdownload);
            holder.checkBox = convertView.findViewById(R.id.chklanguage);
            holder.deleteLayout = convertView.findViewById(R.id.rlDelete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.checkBox.setTag(position + "");
        holder.checkBox.setClickable(false);

        // Every control is hidden first because a recycled row keeps the visibility of the item it
        // showed before; the steps below then reveal the right ones.
        holder.cancelImage.setVisibility(View.INVISIBLE);
        holder.languageImage.setVisibility(View.INVISIBLE);
        holder.downloadImage.setVisibility(View.INVISIBLE);
        holder.deleteLayout.setVisibility(View.INVISIBLE);

        holder.languageImage.setVisibility(View.VISIBLE);
        String flagName = this.items.get(position).flagName;

        // The item's flagName is looked up as a drawable name; getIdentifier returns 0 when no
        // drawable has that name.
        int resID = context.getResources().getIdentifier(flagName, "drawable", context

                .getPackageName());


        holder.languageImage.setBackgroundResource(resID);
        AppSettings2.getInstance(this.context).loadSettings();
        holder.languageLabel.setText(this.items.get(position).languageName + ":" + this.items.get(position).translatorName);


        if (this.items.get(position).isDownloaded.equals("0"))

        {
            holder.downloadImage.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.INVISIBLE);

        } else {
            holder.downloadImage.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);

        }

        // Selection is recomputed from AppPrefs on every bind by comparing ids as integers, so
        // "07" and "7" match, while a non-numeric id throws NumberFormatException. This
        // recomputation is how a new selection clears the old checkbox after notifyDataSetChanged.
        if (Integer.parseInt(this.items.get(position).tableId.toString()) == Integer.parseInt(AppPrefs.selectedSearchLanguageId)) {
            FlaggedItem obj = this.items.get(position);
            obj.isSelected = true;
            AppPrefs.selectedSearchLanguageId = obj.tableId;
            this.items.set(position, obj);

        } else {
            FlaggedItem obj = this.items.get(position);
            obj.isSelected = false;
            this.items.set(position, obj);

        }

        if (this.items.get(position).isSelected) {
            holder.checkBox.setChecked(true);

        } else {
            holder.checkBox.setChecked(false);

        }

        // Downloaded rows show the checkbox when selected and the delete area otherwise. Table id
        // "54" is the exception: it always keeps the checkbox and never offers delete.
        if (this.items.get(position).isDownloaded.equals("1")) {
            if (!this.items.get(position).tableId.equals("54")) {

                if (!holder.checkBox.isChecked()) {
                    holder.checkBox.setVisibility(View.INVISIBLE);
                    holder.deleteLayout.setVisibility(View.VISIBLE);

                } else {
                    holder.deleteLayout.setVisibility(View.INVISIBLE);
                    holder.checkBox.setVisibility(View.VISIBLE);

                }
            } else {
                holder.deleteLayout.setVisibility(View.INVISIBLE);
                holder.checkBox.setVisibility(View.VISIBLE);

            }

            // A delete listener is attached only to rows whose delete area is visible, and it uses
            // this row's position.
            if (holder.deleteLayout.getVisibility() == View.VISIBLE)

            {

                holder.deleteLayout.setOnClickListener(new DeleteClickListener(this, position));
            }
        }


        convertView.setClickable(true);
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (TranslationAdapter.this.items.get(position).isDownloaded.equals("0")) {

                        selectedPosition = position;
                        selectedTableId = TranslationAdapter.this.items.get(position).tableId;

                        // The context must be a QuranSearchLanguage activity for these permission
                        // calls, or the cast fails.
                        if (((QuranSearchLanguage) TranslationAdapter.this.context).hasStoragePermission()) {
                            String languageName = TranslationAdapter.this.items.get(position).languageName;
                            String tranlatorName = TranslationAdapter.this.items.get(position).translatorName;
                            String fileName = TranslationAdapter.this.items.get(position).fileName;

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(context.getResources().getString(R.string.strdownload));
                            builder.setMessage(context.getResources().getString(R.string.download) + " " + languageName + " " + context.getResources().getString(R.string.translationby) + " " + tranlatorName + " ?");
                            builder.setCancelable(false);
                            builder.setPositiveButton(context.getResources().getString(R.string.yes), new DownloadConfirmListener(TranslationAdapter.this, fileName));

                            builder.setNegativeButton(context.getResources().getString(R.string.cancel), new NegativeCancelListener());


                            AlertDialog alert1 = builder.create();
                            alert1.show();
                        } else if (AppSettings2.getBooleanPref("keyIsStorageDeny", false)) {
                            AppUtils.showPermissionSettingsDialog(TranslationAdapter.this.context);
                        } else {
                            ((QuranSearchLanguage) TranslationAdapter.this.context).requestStoragePermission();
                        }

                } else {

                    // Writes this row's id to AppPrefs and redraws; the rebind then unchecks every
                    // other row through the id comparison in getView.
                    FlaggedItem obj = TranslationAdapter.this.items.get(position);
                    obj.isSelected = true;
                    AppPrefs.selectedSearchLanguageId = obj.tableId;
                    TranslationAdapter.this.items.set(position, obj);
                    Log.e("SearchTableid ", "SearchTableid " + AppPrefs.selectedSearchLanguageId);

                    TranslationAdapter.this.notifyDataSetChanged();


                }

            }
        });


        return convertView;
    }


    /**
     * Executes the extracted translation file line by line against QuranDB.sqlite, then flags
     * selectedTableId as downloaded in tbl_TableList and updates the list item. It throws
     * IOException if the file cannot be read or any line fails, and in that case the table row
     * stays unflagged.
     */
    public void installTranslation(String folderPath) throws IOException {
        // The file name is QuranSettings.activeAudioFolder with "__MACOSX/._" removed, appended
        // straight onto folderPath, which ends in a slash when called from the download callback.
        String languageFile = app.settings3.QuranSettings.activeAudioFolder.replace("__MACOSX/._", "");
        this.database = new QuranDatabaseHelper(this.context).getWritableDatabase();
        // Flags 0 open the file read-write without creating it, so the database must already exist
        // at this path.
        this.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);
        folderPath = new File(folderPath + languageFile).getAbsolutePath();

        // The extracted file holds one SQL statement per line; a failing line fails the import.
        BufferedReader attributesReader = new BufferedReader(new FileReader(folderPath));
        boolean importFailed = false;
        // Blank lines are skipped; a failing statement sets importFailed, but the remaining lines
        // still run, and earlier successful statements stay applied.
        while (attributesReader.ready()) {
            try {
                String currentLine = attributesReader.readLine();
                if (currentLine.trim().length() == 0) {
                    continue;
                }
                this.database.execSQL(currentLine);
            } catch (Exception e) {
                importFailed = true;
            }
        }
        attributesReader.close();
        this.database.close();
        if (importFailed) {
            throw new IOException("Translation import failed");
        }

        new QuranDatabaseHelper(this.context);
        this.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);

        this.database.execSQL("UPDATE tbl_TableList SET isDownloaded= '1' Where tableID = ?", new Object[]{this.selectedTableId});

        this.database.close();
        syncData();
    }

    /**
     * Marks the item at the position stored at tap time as downloaded, so the next redraw shows
     * its checkbox or delete area instead of the download icon.
     */
    private void syncData() {
        FlaggedItem obj = this.items.get(selectedPosition);
        obj.isDownloaded = "1";
        this.items.set(selectedPosition, obj);

        notifyDataSetChanged();
    }


}
