/*
 * Edits and saves the note for one hadith, which the caller picks beforehand through the static
 * prefs field. onCreate puts close and update buttons in the action bar, opens the database
 * helpers and loads any stored note for that book id, hadith id and number into the editor. An
 * update press builds the note with getNote, stores it, marks the selection as having a note and
 * rewrites the hadith row through loader. The activity closes on its own only when both writes
 * succeed. onDestroy releases the helper taken in onCreate.
 */
package com.sydatro.hadith;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;

import app.data.db.BookDatabase;
import app.data.db.DatabaseManager;
import app.data.model.NoteSelection;
import app.data.model.Note;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

public class NotesDialogFragment extends Activity implements OnClickListener {
    public static NoteSelection prefs;
    public EditText noteEditor;
    public Note note;
    public Button updateButton;
    public Button closeButton;
    public String tableName;
    public BookDatabase loader;

    /**
     * Keeps the note found in onCreate, so createOrUpdate writes to that row; a new Note is filled
     * from prefs and tableName only when none was found. The text is read from the editor on every
     * call, so each call returns what is typed now.
     */
    public final Note getNote() {
        if (note == null) {
            note = new Note();
            prefs.getChapterId();
            note.section = prefs.getSection();
            note.hadith_id = prefs.getHadithId();
            note.hadithNo = prefs.getHadithNo();
            note.book_id = prefs.getBookId();
            note.table_name = tableName;
        }
        note.text = noteEditor.getText().toString();
        return note;
    }

    @Override
    public void onClick(View v) {
        // Both flags must end up true before the success toast shows and the activity closes;
        // otherwise the screen stays open with the typed text.
        boolean saveStatus = false, isLoaded = false;
        int v_id = v.getId();
        if(v_id == closeButton.getId()){
            finish();
        }
        else if (v_id == updateButton.getId()) {
            // Only a fully empty editor gets the centred hint. Text made only of spaces, such as "
            // ", has length 2 and gets no hint, but its trimmed length is 0, so the check below
            // stops it from being saved.
            if(noteEditor.getText().toString().length() == 0 && noteEditor.getText().toString().trim().length() < 1){
                noteEditor.setHint(getResources().getString(R.string.notealert));
                noteEditor.setGravity(Gravity.CENTER);
            }
            if (getNote().text.length() != 0 && getNote().text.trim().length() > 0) {
                try {
                    // store the note through the notes table access object
                    DatabaseManager.instance.database.getNoteDao().createOrUpdate(getNote());
                    saveStatus = true;
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // The flag and the hadith row update run whether or not storing the note threw;
                // only the toast and the close also need saveStatus.
                prefs.setHasNote(true);
                isLoaded = loader.updateHadith(tableName, prefs);
                if(saveStatus && isLoaded){
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.note_save_suceess), Toast.LENGTH_LONG).show();
                    finish();
                }
            }
            // The keyboard is hidden after every update press, whether the save succeeded or not.
            InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(noteEditor.getWindowToken(), 0);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_notes_dialog);
        Bundle args = null;

        // setStatusBarColor exists only from API 21, so the window colouring is skipped on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor("#444343"));
        }
        TextView tvTitle;
        ActionBar aBar = getActionBar();
        aBar.setDisplayShowHomeEnabled(false);
        aBar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflator = LayoutInflater.from(this);
        // The title and both buttons live in this inflated bar layout, not in the content view, so
        // they are looked up through v.
        View v = inflator.inflate(R.layout.editnotenavigation, null);

        tvTitle = (TextView) v.findViewById(R.id.lbltitle);
        closeButton = (Button) v.findViewById(R.id.btn_close);
        updateButton = (Button) v.findViewById(R.id.btn_update);

        closeButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        tvTitle.setText(getResources().getString(R.string.addnotetitle));
        aBar.setCustomView(v);
        aBar.setDisplayShowCustomEnabled(true);

        // args is always null at this point, so the extras always come from the launching intent;
        // without extras tableName stays null and goes into any new note.
        if(args==null)
            args=getIntent().getExtras();
        if (args != null) {
            tableName = args.getString("ARGS_tableName");
        }
        DatabaseManager.init(getApplicationContext());
        loader = OpenHelperManager.getHelper(getApplicationContext(), BookDatabase.class);
        noteEditor = (EditText) findViewById(R.id.et_note);
        // Reads prefs, so the caller must set the static selection before starting this activity.
        note = DatabaseManager.instance.getNote(prefs.getBookId(), prefs.getHadithId(), prefs.getHadithNo());
        if (note != null) {
            noteEditor.setText(note.text);
        }
        else
            noteEditor.setText("");
    }

    @Override
    public void onDestroy() {
        // The null check and reset allow at most one release for the one helper taken in onCreate.
        if (loader != null) {
            OpenHelperManager.releaseHelper();
            loader = null;
        }
        System.gc();
        super.onDestroy();
    }

}
