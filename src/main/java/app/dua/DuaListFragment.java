/*
 * Lists duas from a local SQLite database and opens one when tapped. onResume opens the database
 * and calls loadDuas with the saved dua type. loadDuas picks the table and header, records them in
 * AppPrefs, queries every row and builds Dua items from the title and text columns of the current
 * language before handing them to ChapterAdapter. Tapping the activity's shared titleView opens a
 * dialog to choose between the two dua sets, and OK saves the choice, reloads the list and
 * rebuilds the activity's pager. Tapping a row saves its 1-based position and starts the chapter
 * details activity.
 */
package app.dua;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.duas.ChapterAdapter;
import app.prefs.AppPrefs;
import app.settings.AppSettings2;

import com.Selteria.rabbanaDuas;
import com.Selteria.rabbnaDuasChapterDetails;
import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

public class DuaListFragment extends Fragment implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    public ListView listView;
    public String[] sectionTitles;
    /**
     * Static, so the last loaded list is shared by every instance of this fragment, and each
     * loadDuas call replaces it.
     */
    public static ArrayList<Object> duaList;
    public SQLiteDatabase database;
    /**
     * The static cursor and query hold the last query made by loadDuas, and the cursor is closed
     * once its rows are read.
     */
    public static Cursor cursor;
    public static String  query;
    /**
     * Holds the choice made in the type dialog, which is read when OK is pressed.
     */
    public int selectedIndex;

    public DuaListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle, because without one this line
        // throws.
        getArguments().getInt("position");
        AppSettings2 settings = AppSettings2.getInstance(getActivity());
        // Settings are loaded here, before onResume builds any list.
        settings.loadSettings();
        // Indexes 0 and 1 of these titles match the duaType values that loadDuas handles, so the
        // dialog's choice maps directly to a table.
        sectionTitles = new String[]{getResources().getString(R.string.rabnaduaheader), getResources().getString(R.string.prophetheader)};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragmentrabbnaduas,
                container, false);

        listView = rootView.findViewById(R.id.lvhadithbook);
        listView.setOnItemClickListener(this);


        // Any exception here, including a null titleView, is ignored and the title just gets no
        // click handler.
        try{
            rabbanaDuas.titleView.setOnClickListener(this);
        }catch (Exception e){

        }

        return rootView;
    }


    /**
     * Saves position+1 so the stored chapter number is 1-based (row 0 becomes 1), sets isFavourite
     * to false, and then starts rabbnaDuasChapterDetails. Any exception, such as a fragment that
     * has no activity, is swallowed and nothing opens.
     */
    public final void openChapter(int position) {
        try{

            AppPrefs.initPrefs(getActivity());
            AppPrefs.editor.putInt("rabbnaDuaPosition", position+1);
            AppPrefs.editor.putBoolean("isFavourite",false);
            AppPrefs.editor.commit();
            Intent rabbnadeatilAct = new Intent(getActivity(), rabbnaDuasChapterDetails.class);
            startActivity(rabbnadeatilAct);

        }
        catch(Exception e){

        }
    }

    /**
     * Rebuilds duaList for duasType 0 (tbl_data) or 1 (tbl_prophetDuas) and stores the header,
     * table name and isRabbnaDua flag in AppPrefs. Any other value leaves the static query as it
     * was from the previous call, so the last table is queried again. Callers in this class run
     * AppPrefs.initPrefs before calling it, because the method writes through AppPrefs.editor.
     */
    public final void loadDuas(Integer duasType){

        duaList = new ArrayList<Object>();
        switch(duasType) {
            case 0:
                query = "SELECT * FROM tbl_data";

                // titleView is read through the activity class and may be null, in which case only
                // the prefs are updated.
                if (rabbanaDuas.titleView != null)
                    rabbanaDuas.titleView.setText(getResources().getString(R.string.rabnaduaheader));

                AppPrefs.editor.putString("duaNames",getResources().getString(R.string.rabnaduaheader));
                AppPrefs.editor.putString("tableName","tbl_data");
                AppPrefs.editor.putBoolean("isRabbnaDua",true);
                AppPrefs.editor.commit();


                break;

            case 1:
                query = "SELECT * FROM tbl_prophetDuas";

                if (rabbanaDuas.titleView != null)
                    rabbanaDuas.titleView.setText(getResources().getString(R.string.prophetheader));
                AppPrefs.editor.putString("duaNames",getResources().getString(R.string.prophetheader));
                AppPrefs.editor.putString("tableName","tbl_prophetDuas");
                AppPrefs.editor.putBoolean("isRabbnaDua",false);
                AppPrefs.editor.commit();
                break;


        }

        // Requires the database opened in onResume. A database without the table shows an empty
        // list.
        try {
            cursor = database.rawQuery(query, null);
        } catch (Exception e) {
            Log.e("DuaListFragment", "duas query failed: " + e);
            // On failure an empty list is shown instead of the old rows, because duaList was
            // already replaced above.
            listView.setAdapter(new ChapterAdapter(getActivity(), duaList));
            return;
        }
        // The row count for the current table is saved even when it is zero.
        AppPrefs.editor.putInt("totalRabbnaDuas", cursor.getCount());
        AppPrefs.editor.commit();

        int lang = AppSettings2.languageType;

        // Each language reads column 0 as the id plus its own title and text columns by name. A
        // languageType not listed here adds no rows and leaves the list empty. For example,
        // languageType 2 reads malayTitle and Malay for each row.
        switch (lang) {
            case 0: // English
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        // The title and text columns must exist, because getColumnIndex gives -1
                        // for a missing column and reading index -1 throws.
                        int id = cursor.getInt(0);
                        String header = cursor.getString(cursor.getColumnIndex("Title"));
                        String arabicHeader = cursor.getString(cursor.getColumnIndex("English"));
                        Dua rabbnaduaa = new Dua(header, id, arabicHeader);
                        duaList.add(rabbnaduaa);
                        cursor.moveToNext();
                    }
                }
                break;
            case 1: // Arabic
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);
                        String header = cursor.getString(cursor.getColumnIndex("arabicTitle"));
                        String arabicHeader = cursor.getString(cursor.getColumnIndex("Arabic"));
                        Dua rabbnaduaa = new Dua(header, id, arabicHeader);
                        duaList.add(rabbnaduaa);
                        cursor.moveToNext();
                    }
                }
                break;
            case 2: // Malay
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);
                        String header = cursor.getString(cursor.getColumnIndex("malayTitle"));
                        String arabicHeader = cursor.getString(cursor.getColumnIndex("Malay"));
                        Dua rabbnaduaa = new Dua(header, id, arabicHeader);
                        duaList.add(rabbnaduaa);
                        cursor.moveToNext();
                    }
                }
                break;
            case 3:// Indo
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);
                        String header = cursor.getString(cursor.getColumnIndex("indoTitle"));
                        String arabicHeader = cursor.getString(cursor.getColumnIndex("indo"));
                        Dua rabbnaduaa = new Dua(header, id, arabicHeader);
                        duaList.add(rabbnaduaa);
                        cursor.moveToNext();
                    }
                }
                break;
            case 4: // Bangla
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);
                        String header = cursor.getString(cursor.getColumnIndex("banglaTitle"));
                        String arabicHeader = cursor.getString(cursor.getColumnIndex("bangla"));
                        Dua rabbnaduaa = new Dua(header, id, arabicHeader);
                        duaList.add(rabbnaduaa);
                        cursor.moveToNext();
                    }
                }
                break;
            case 5: // Turkish
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);
                        String header = cursor.getString(cursor.getColumnIndex("turkishTitle"));
                        String arabicHeader = cursor.getString(cursor.getColumnIndex("turkish"));
                        Dua rabbnaduaa = new Dua(header, id, arabicHeader);
                        duaList.add(rabbnaduaa);
                        cursor.moveToNext();
                    }
                }
                break;
            case 6: // French
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);
                        String header = cursor.getString(cursor.getColumnIndex("frenchTitle"));
                        String arabicHeader = cursor.getString(cursor.getColumnIndex("french"));
                        Dua rabbnaduaa = new Dua(header, id, arabicHeader);
                        duaList.add(rabbnaduaa);
                        cursor.moveToNext();
                    }
                }
                break;
            case 7: // Russian
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);
                        String header = cursor.getString(cursor.getColumnIndex("russianTitle"));
                        String arabicHeader = cursor.getString(cursor.getColumnIndex("russian"));
                        Dua rabbnaduaa = new Dua(header, id, arabicHeader);
                        duaList.add(rabbnaduaa);
                        cursor.moveToNext();
                    }
                }
                break;
            case 8: // Urdu
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);
                        String header = cursor.getString(cursor.getColumnIndex("urduTitle"));
                        String arabicHeader = cursor.getString(cursor.getColumnIndex("urdu"));
                        Dua rabbnaduaa = new Dua(header, id, arabicHeader);
                        duaList.add(rabbnaduaa);
                        cursor.moveToNext();
                    }
                }
                break;
            case 9: // Persian
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);
                        String header = cursor.getString(cursor.getColumnIndex("farsiTitle"));
                        String arabicHeader = cursor.getString(cursor.getColumnIndex("farsi"));
                        Dua rabbnaduaa = new Dua(header, id, arabicHeader);
                        duaList.add(rabbnaduaa);
                        cursor.moveToNext();
                    }
                }
                break;

        }


        // Closed once all rows are copied into Dua objects, so the adapter never reads from the
        // cursor.
        cursor.close();

                final ChapterAdapter adapter2 = new ChapterAdapter(getActivity(), duaList);

                listView.setAdapter(adapter2);

                // When the user returns from the details screen with backPressed set, the list
                // scrolls to the saved chapter. chapterPosition is 1-based, so chapter 5 selects
                // row 4. The flag is then cleared so later reloads do not scroll again.
                if (rabbnaDuasChapterDetails.backPressed){
                    listView.setSelection(AppPrefs.chapterPosition - 1);
                    rabbnaDuasChapterDetails.backPressed = false;
                }


    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The position is the 0-based adapter index, and openChapter converts it to the stored
        // 1-based number.
        openChapter(position);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Prefs are initialised first because loadDuas writes through AppPrefs.editor.
        AppPrefs.initPrefs(getActivity());
        try {
            // NO_LOCALIZED_COLLATORS and CREATE_IF_NECESSARY are separate bits, so adding them has
            // the same effect as OR-ing them. A missing file is created empty, and the later query
            // then finds no table.
            SQLiteDatabase opened = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/IslamicDuasDB.sqlite", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS +
                    SQLiteDatabase.CREATE_IF_NECESSARY);
            // The new database is opened before the old one is closed, so a failed open keeps the
            // previous connection for loadDuas.
            if (database != null && database.isOpen()) database.close();
            database = opened;

        } catch (Exception e) {
        }


        // Runs on every resume, so the list also reflects a dua type or language changed
        // elsewhere.
        loadDuas(AppPrefs.duaType);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the connection from the last successful onResume.
        if (database != null && database.isOpen()) database.close();

    }

    /**
     * The choice list preselects the saved duaType. selectedIndex starts from the saved duaType,
     * so pressing OK without a new pick saves that value.
     */
    @Override
    public void onClick(View v) {
        selectedIndex = AppPrefs.duaType;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog
                .setTitle(getResources().getString(R.string.str_select_pri))
                .setSingleChoiceItems(sectionTitles, AppPrefs.duaType,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                // Only records the choice, and nothing is saved until OK is
                                // pressed.
                                selectedIndex = which;
                                Log.e("onclick", "onClick: >>"+selectedIndex);

                            }
                        })

                .setPositiveButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                Log.e("onclick", "onClick--2: >>"+selectedIndex);
                                // The choice is saved under duasno, prefs are reloaded, and
                                // loadDuas then runs with AppPrefs.duaType as read after that
                                // reload. The cast below requires the host activity to be a
                                // rabbanaDuas.
                                AppPrefs.editor.putInt("duasno",selectedIndex);
                                AppPrefs.editor.commit();


                                AppPrefs.initPrefs(getActivity());
                                loadDuas(AppPrefs.duaType);
                                ((rabbanaDuas)getActivity()).setupPager();


                            }
                        })

                .setNegativeButton(getResources().getString(R.string.cancel),
                        new CancelClickListener());
        alertDialog.create();
        alertDialog.show();
    }




}
