/*
 * Binds the rows of a translation-choice list and reacts to taps on them. The row layout depends
 * on AppSettings2.languageType. With 100, row 0 is "no translation" and later rows are
 * translations. Otherwise row 0 hides the Arabic text, row 1 is "no translation", and rows from 2
 * on are translations. Tapping a translation that is not downloaded records selectedPosition and
 * selectedTableId and, with storage permission, asks to download it through
 * LanguageDownloadConfirmListener. installTranslationDatabase later imports the file and marks
 * that row downloaded. Taps on downloaded rows add or remove tableIds in the shared
 * AppPrefs.selectedLanguages list, changing items in place and redrawing.
 */
package app.quran.ui2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.Garvalix.transLanguage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import quran.QuranDatabaseHelper;
import app.model.FlaggedItem;
import app.settings.AppPrefs;
import app.settings.AppSettings2;
import app.settings.AppUtils;

public final class LanguageAdapter extends BaseAdapter
{
    public final Context context;
    /**
     * Row models, changed in place by this adapter and by the dialog listeners it creates. A row's
     * index in this list is the position passed to every listener.
     */
    public final ArrayList<FlaggedItem> items;
    
    /**
     * Preferences handle used to refresh download counts and to store the isshowqurantext and
     * isshowtext flags when a row is tapped.
     */
    public final AppPrefs settings;
    
    
    /**
     * Set when a not-downloaded row is tapped and read by installTranslationDatabase. It must
     * still point at that row when the import finishes.
     */
    public int selectedPosition;
    public String selectedTableId = "";
    /**
     * Reassigned on every open inside installTranslationDatabase and closed there each time.
     */
    public SQLiteDatabase database;
    public ProgressDialog progressDialog;
    public String downloadFileName;

    public LanguageAdapter(Context context, ArrayList<FlaggedItem> items)
    {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.settings = AppPrefs.getInstance(context);
    }
  
    @Override
    public final int getCount()
    {
        return this.items.size();
    }
  
    @Override
    public final Object getItem(int position)
    {
        return this.items.get(position);
    }
    
    @Override
    public final long getItemId(int position)
    {
        // Positions double as ids, since rows have no separate stable id.
        return position;
    }
    
    
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        final View view;
 
        // View-holder recycling: a new row inflates the layout once and keeps its child views in
        // the tag, and a recycled row reuses them.
        if(convertView == null)
        {
            viewHolder = new ViewHolder();
           
            view = this.inflater.inflate(R.layout.languagetablerow, null);
            
            viewHolder.languageLabel = (TextView) view.findViewById(R.id.lbllanguage);
            viewHolder.cancelImage = (ImageView)view.findViewById(R.id.imgcancel);
            viewHolder.flagImage = (ImageView)view.findViewById(R.id.imglanguage);
            viewHolder.downloadImage = (ImageView)view.findViewById(R.id.imgdownload);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.chklanguage);
            viewHolder.deleteLayout =(RelativeLayout)view.findViewById(R.id.rlDelete);
         
            view.setTag(viewHolder);
        }
        else
        {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // Every visibility is reset to INVISIBLE before the branches below, because a recycled
        // view still carries the previous row's state.
        viewHolder.checkBox.setTag("" + position);
        // The checkbox only mirrors state. Taps are handled by the row's click listener instead.
        viewHolder.checkBox.setClickable(false);
        viewHolder.cancelImage.setVisibility(View.INVISIBLE);
        viewHolder.flagImage.setVisibility(View.INVISIBLE);
        viewHolder.downloadImage.setVisibility(View.INVISIBLE);
        viewHolder.deleteLayout.setVisibility(View.INVISIBLE);

        // Settings are reloaded on each bind, so a changed languageType takes effect on the next
        // redraw.
        AppSettings2.getInstance(this.context).loadSettings();
        final int mode = AppSettings2.languageType;
        if (mode == 100)
        {
            if(position == 0)
            {//...no translation row
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.cancelImage.setVisibility(View.VISIBLE);

                if (this.items.get(0).selected)
                {
                    viewHolder.checkBox.setChecked(true);
                }
                else
                {
                    viewHolder.checkBox.setChecked(false);
                }
                // Each bind of this row calls the host's updateLanguageSelection when the context
                // is a transLanguage screen.
                if (this.context instanceof transLanguage)
                {
                   ((transLanguage) this.context).updateLanguageSelection();
                }
                viewHolder.languageLabel.setText(this.context.getResources().getString(R.string.notranslation));
            }
            else
            {
                viewHolder.flagImage.setVisibility(View.VISIBLE);
                String resName = this.items.get(position).iconName;
                // Looks up the flag drawable by the item's iconName. getIdentifier returns 0 when
                // no drawable has that name.
                int resID = this.context.getResources().getIdentifier(resName, "drawable", context.getPackageName());

                viewHolder.flagImage.setBackgroundResource(resID);

                viewHolder.languageLabel.setText(this.items.get(position).language + ":" + this.items.get(position).translator);
                Log.e("LANGUAGE===","" + this.items.get(position).language + ":" + this.items.get(position).translator);
                // downloadedFlag "0" shows the download icon instead of the checkbox. Any other
                // value shows the checkbox.
                if (this.items.get(position).downloadedFlag.equals("0"))
                {
                    viewHolder.downloadImage.setVisibility(View.VISIBLE);
                    viewHolder.checkBox.setVisibility(View.INVISIBLE);
                }
                else
                {
                    viewHolder.downloadImage.setVisibility(View.INVISIBLE);
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                }
            }
        }
        else
        { //...other modes
            if(position == 0)
            {//...hide Arabic row
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.cancelImage.setVisibility(View.VISIBLE);
                if (this.items.get(0).selected)
                {
                    viewHolder.checkBox.setChecked(true);
                }
                else
                {
                    viewHolder.checkBox.setChecked(false);
                }
                if (this.context instanceof transLanguage)
                {
                    ((transLanguage) this.context).updateLanguageSelection();
                }
                viewHolder.languageLabel.setText(this.context.getResources().getString(R.string.hidearabic));
            }
            else if(position == 1)
            {//...no translation row
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.cancelImage.setVisibility(View.VISIBLE);

                if (this.items.get(1).selected)
                {
                    viewHolder.checkBox.setChecked(true);
                }
                else
                {
                    viewHolder.checkBox.setChecked(false);
                }
                if (this.context instanceof transLanguage)
                {
                    ((transLanguage) this.context).updateLanguageSelection();
                }
                viewHolder.languageLabel.setText(this.context.getResources().getString(R.string.notranslation));
            }
            else
            {
                viewHolder.flagImage.setVisibility(View.VISIBLE);
                String resName = this.items.get(position).iconName;
                int resID = this.context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        
                viewHolder.flagImage.setBackgroundResource(resID);
          
                viewHolder.languageLabel.setText(this.items.get(position).language + ":" + this.items.get(position).translator);
                Log.e("LANGUAGE===","" + this.items.get(position).language + ":" + this.items.get(position).translator);
                if (this.items.get(position).downloadedFlag.equals("0"))
                {
                    viewHolder.downloadImage.setVisibility(View.VISIBLE);
                    viewHolder.checkBox.setVisibility(View.INVISIBLE);
                }
                else
                {
                    viewHolder.downloadImage.setVisibility(View.INVISIBLE);
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                }
        
                // position is already above 1 in this branch, so the sync below runs for every
                // translation row when the mode is not 100.
                if (position > 1)
                {
                    if ((AppPrefs.selectedLanguages).size() != 0)
                    {
                        for(int k = 0; k < (AppPrefs.selectedLanguages).size(); k++)
                        {
                            Log.e("adaptertransLanguage== ", "adaptertransLanguage== " + this.items.get(position).tableId);
                            Log.e("adaptertransLanguage==1 ", "adaptertransLanguage==1 " + ( AppPrefs.selectedLanguages).get(k).get("tableid").toString());
                            // Ids are compared as integers, so "07" and "7" match, and a
                            // non-numeric id throws NumberFormatException. A match only sets
                            // selected; no row is cleared here.
                            if (Integer.parseInt(this.items.get(position).tableId.toString()) == Integer.parseInt(( AppPrefs.selectedLanguages).get(k).get("tableid").toString())) {
                                FlaggedItem languageItem = this.items.get(position);
                                Log.e("adaptertransLanguageID== ", "adaptertransLanguageID== " + this.items.get(position));
                                languageItem.selected = true;
                                this.items.set(position, languageItem);
                            }
                        }
                    }
          
                    if (this.items.get(position).selected)
                    {
                        viewHolder.checkBox.setChecked(true);
                    }
                    else
                    {
                        viewHolder.checkBox.setChecked(false);
                    }
                    if (this.context instanceof transLanguage)
                    {
                        ((transLanguage) this.context).updateLanguageSelection();
                    }
                }
            }
        }

        final ViewHolder vh = viewHolder;

        // Rows above index 1 are coloured by download state: a grey label for "0", black
        // otherwise. This repeats the icon and checkbox choice for every mode.
        if (position > 1)
        {
            if (this.items.get(position).downloadedFlag.equals("0"))
            {
                vh.downloadImage.setVisibility(View.VISIBLE);
                vh.checkBox.setVisibility(View.INVISIBLE);
                vh.languageLabel.setTextColor(this.context.getResources().getColor(R.color.grey_bbbbbb));
            }else{
                vh.downloadImage.setVisibility(View.INVISIBLE);
                vh.checkBox.setVisibility(View.VISIBLE);
                vh.languageLabel.setTextColor(this.context.getResources().getColor(R.color.black));
            }
        }
        // A downloaded row offers delete only when its tableId is not "54" and its checkbox is
        // unchecked. A checked row keeps its checkbox, so a selected translation cannot be deleted
        // from here.
        if (position > 1 && this.items.get(position).downloadedFlag.equals("1")) {
            if (!this.items.get(position).tableId.equals("54")) {
                Log.e("NOT_EQUAL==","YES");
                if (!vh.checkBox.isChecked()) {
                    vh.checkBox.setVisibility(View.INVISIBLE);
                    vh.deleteLayout.setVisibility(View.VISIBLE);
                    Log.e("OTHERID==","YES");
                }else{
                    vh.deleteLayout.setVisibility(View.INVISIBLE);
                    vh.checkBox.setVisibility(View.VISIBLE);
                }
            } else {
                vh.deleteLayout.setVisibility(View.INVISIBLE);
                vh.checkBox.setVisibility(View.VISIBLE);
            }
            if (vh.deleteLayout.getVisibility() == View.VISIBLE)
            {
                // Only attached while the layout is visible. DeleteClickListener gets this adapter
                // and the row's position.
                vh.deleteLayout.setOnClickListener(new DeleteClickListener(this, position));
            }

        }
        view.setClickable(true);
  
        // A new listener is set on each bind so it captures this bind's position and mode.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                LanguageAdapter.this.settings.refreshDownloadCounts();
                // Translation rows are index 2 and up, plus index 1 when the mode is 100.
                if (position > 1 || (mode == 100 && position == 1))
                {
                    if (LanguageAdapter.this.items.get(position).downloadedFlag.equals("0"))
                    {
                        // Stored before any dialog opens, so installTranslationDatabase later
                        // knows which row and which table to mark downloaded.
                        LanguageAdapter.this.selectedPosition = position;
                        LanguageAdapter.this.selectedTableId = LanguageAdapter.this.items.get(position).tableId;
                        if (((transLanguage)context).hasStoragePermission())
                        {
                            String language = LanguageAdapter.this.items.get(position).language;
                            String translator = LanguageAdapter.this.items.get(position).translator;
                            String tableName = LanguageAdapter.this.items.get(position).tableName;
            
                            DialogInterface.OnClickListener click = new LanguageDownloadConfirmListener(LanguageAdapter.this, LanguageAdapter.this.context, tableName);
                            DialogInterface.OnClickListener cancel = new CancelActionListener();
            
                            AlertDialog.Builder downloadalert = new AlertDialog.Builder(LanguageAdapter.this.context);
                            downloadalert.setTitle(LanguageAdapter.this.context.getResources().getString(R.string.strdownload));
                            downloadalert.setMessage(LanguageAdapter.this.context.getResources().getString(R.string.download) + " " + language + " " +
                                                     LanguageAdapter.this.context.getResources().getString(R.string.translationby) + " " + translator + " ?");
                            
                            // Not cancelable, so only Yes or Cancel closes the prompt.
                            downloadalert.setCancelable(false);
                            downloadalert.setPositiveButton(LanguageAdapter.this.context.getResources().getString(R.string.yes), click);
                            downloadalert.setNegativeButton(LanguageAdapter.this.context.getResources().getString(R.string.cancel), cancel);
                            AlertDialog alert = downloadalert.create();
                            alert.show();
                        }
                        else
                        {
                            // keyIsStorageDeny decides between opening the permission settings
                            // dialog and asking for the permission again.
                            if (AppSettings2.getBooleanPref("keyIsStorageDeny", false))
                            {
                                // User has denied from requesting permission
                                AppUtils.showPermissionSettingsDialog(context);
                            }
                            else
                            {
                                ((transLanguage)context).requestStoragePermission();
                            }
                        }
                    }
                    else if ((AppPrefs.selectedLanguages).size() == 2 && LanguageAdapter.this.items.get(position).selected)
                    {
                        // This listener keeps at most two ids in the selection list. At two,
                        // tapping a selected row removes it, and tapping another row opens a
                        // replace prompt instead of adding a third. Example: with ids 5 and 9
                        // chosen, tapping 9 leaves only 5, and tapping 12 shows the prompt.
                        LanguageAdapter.removeTranslation(LanguageAdapter.this, LanguageAdapter.this.items.get(position).tableId, position);
                    }
                    else if ((AppPrefs.selectedLanguages).size() == 2)
                    {
                        AlertDialog.Builder note = new AlertDialog.Builder(LanguageAdapter.this.context);
                        note.setTitle(LanguageAdapter.this.context.getResources().getString(R.string.quran));
                        note.setMessage(LanguageAdapter.this.context.getResources().getString(R.string.two_translation));
                        note.setCancelable(false);
      
                        // Select passes the row to SelectTranslationListener, which makes it the
                        // only chosen translation.
                        note.setPositiveButton(LanguageAdapter.this.context.getString(R.string.select), new SelectTranslationListener(LanguageAdapter.this, position));
                        note.setNegativeButton(LanguageAdapter.this.context.getResources().getString(R.string.cancel), new CancelOnClickListener());
                        AlertDialog alertnote = note.create();
                        alertnote.show();
                    }
                    else if (LanguageAdapter.this.items.get(position).selected)
                    {
                        LanguageAdapter.removeTranslation(LanguageAdapter.this, LanguageAdapter.this.items.get(position).tableId, position);
                    }
                    else
                    {
                        // With fewer than two selections, an unselected row is added: it is marked
                        // selected and its tableId is appended to the shared list.
                        FlaggedItem languageItem = LanguageAdapter.this.items.get(position);
                        languageItem.selected = true;
                    
                        LanguageAdapter.this.items.set(position, languageItem);
                        HashMap<String, String> table = new HashMap<>();
                        table.put("tableid", LanguageAdapter.this.items.get(position).tableId);
                        AppPrefs.selectedLanguages.add(table);
  
                        LanguageAdapter.this.notifyDataSetChanged();
                    }
                }
                else
                {
                    // The stored "show" flags are the inverse of the rows' check state
                    if (position == 0)
                    {//...Arabic text row
                        // Unchecking a row only flips that row and leaves the other row as it is.
                        if (LanguageAdapter.this.items.get(0).selected)
                        {
                            FlaggedItem languageItem = LanguageAdapter.this.items.get(0);
                            languageItem.selected = false;
                            LanguageAdapter.this.settings.putBoolean("isshowqurantext", true);
                            LanguageAdapter.this.items.set(0, languageItem);
                        }
                        else if (!LanguageAdapter.this.items.get(0).selected)
                        {
                            // Example: tapping row 0 while it is unchecked checks it and stores
                            // isshowqurantext false. It also unchecks row 1 and stores isshowtext
                            // true, so these taps never leave both rows checked.
                            FlaggedItem languageItem = LanguageAdapter.this.items.get(0);
                            languageItem.selected = true;
                            LanguageAdapter.this.settings.putBoolean("isshowqurantext", false);
                            LanguageAdapter.this.items.set(0, languageItem);
                            languageItem = LanguageAdapter.this.items.get(1);
                            languageItem.selected = false;
                            LanguageAdapter.this.settings.putBoolean("isshowtext", true);
                            LanguageAdapter.this.items.set(1, languageItem);
                        }
                    }
                    else if(position == 1)
                    {
                        if (LanguageAdapter.this.items.get(1).selected)
                        {
                            FlaggedItem languageItem = LanguageAdapter.this.items.get(1);
                            languageItem.selected = false;
                            LanguageAdapter.this.settings.putBoolean("isshowtext", true);
                            LanguageAdapter.this.items.set(1, languageItem);
                        }
                        else
                        {
                            FlaggedItem languageItem = LanguageAdapter.this.items.get(1);
                            languageItem.selected = true;
                            LanguageAdapter.this.settings.putBoolean("isshowtext", false);
                            LanguageAdapter.this.items.set(1, languageItem);
                            languageItem = LanguageAdapter.this.items.get(0);
                            languageItem.selected = false;
                            LanguageAdapter.this.settings.putBoolean("isshowqurantext", true);
                            LanguageAdapter.this.items.set(0, languageItem);
                        }
                    }
                    // One redraw covers both check rows.
                    LanguageAdapter.this.notifyDataSetChanged();
                }
            }
        });
    
        return view;
    }

    public final void installTranslationDatabase(String path) throws IOException
    {
        // The file name is QuranSettings.activeAudioFolder with every "__MACOSX/._" piece removed,
        // appended to path.
        String tmpString = app.settings3.QuranSettings.activeAudioFolder.replace("__MACOSX/._", "");
        
        // The helper's writable database is fetched first, then the reference is replaced by
        // opening the database file directly for reading and writing.
        this.database = new QuranDatabaseHelper(this.context).getWritableDatabase();
        
        String localPath = "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite";
        this.database = SQLiteDatabase.openDatabase(localPath, null, SQLiteDatabase.OPEN_READWRITE);

        File mobispsFile = new File(path + tmpString);
        String path1 = mobispsFile.getAbsolutePath();
        
        BufferedReader readPath = new BufferedReader(new FileReader(path1));
        String mLine;
        int count = 0;
        boolean importFailed = false;
        // Each non-blank line is run as one SQL statement, and blank lines are skipped. A failing
        // line sets importFailed but the loop keeps going, so later lines still run.
        while (readPath.ready())
        {    //....INSERT
            try
            {
                mLine = readPath.readLine();
                if (mLine.trim().length() == 0)
                {
                    continue;
                }
                this.database.execSQL(mLine);
                
                Log.e("InsertSmt-->", mLine);
                Log.e("Result-->", "" + count);
                count++;
            }
            catch (Exception e)
            {
                Log.e("BOOM_CRASH", "NO");
                importFailed = true;
            }
        }
        // The reader and database are closed before the failure check, so both are released on a
        // failed import too.
        readPath.close();
        this.database.close();
        if (importFailed)
        {
            // Throwing here skips the isDownloaded update, so an import with any failed line
            // leaves the row shown as not downloaded.
            throw new IOException("Translation import failed");
        }
        
        new QuranDatabaseHelper(this.context);
        this.database = SQLiteDatabase.openDatabase(localPath, null, SQLiteDatabase.OPEN_READWRITE);
        // Marks the table from the last download tap as downloaded. This relies on selectedTableId
        // and selectedPosition not changing since that tap.
        String update = "UPDATE tbl_TableList SET isDownloaded= '1' Where tableID = '" + this.selectedTableId + "'";
        this.database.execSQL(update);
        this.database.close();

        FlaggedItem languageItem = this.items.get(this.selectedPosition);
        languageItem.downloadedFlag = "1";
        this.items.set(this.selectedPosition, languageItem);
        LanguageAdapter.this.notifyDataSetChanged();
    }

    public final void showLowSpaceDialog()
    {
        AlertDialog.Builder lowSpace = new AlertDialog.Builder(this.context);
        // A fixed English message, not a string resource. The OK button only dismisses the dialog.
        lowSpace.setMessage("Your device running with lower space, Please free up some space and try again!");
        lowSpace.setPositiveButton(this.context.getResources().getString(R.string.ok), new DismissAlertListener()).show();
    }

    /**
     * Static so dialog listeners can call it with an adapter. For each entry whose tableid equals
     * tableId as an integer, it removes the entry, clears the row's selected flag and redraws.
     * Example: tableId "9" with the list [5, 9] leaves [5].
     */
    public static void removeTranslation(LanguageAdapter adapter, String tableId, int position)
    {
        for (int k = 0; k < (AppPrefs.selectedLanguages).size(); k++)
        {
            if (Integer.parseInt(tableId) == Integer.parseInt((AppPrefs.selectedLanguages).get(k).get("tableid").toString()))
            {
                AppPrefs.selectedLanguages.remove(k);
                FlaggedItem languageItem = adapter.items.get(position);
                languageItem.selected = false;
                adapter.items.set(position, languageItem);
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Obtained from the context in the constructor and used to inflate new rows in getView.
     */
    public final LayoutInflater inflater;
    
    //Holder

  
    public static final class ViewHolder
    {
        public TextView languageLabel;
        public ImageView cancelImage;
        public ImageView flagImage;
        public ImageView downloadImage;
        public CheckBox checkBox;
        public RelativeLayout deleteLayout;
    }
    
}
