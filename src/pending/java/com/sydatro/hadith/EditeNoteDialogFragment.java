/*
 * An activity that edits the text of a single note tied to the hadith described by the static
 * selection. onCreate installs a custom action bar holding the title and the close and update
 * buttons, initialises DatabaseManager, and looks up an existing note by book name, hadith number
 * and note set name. Update builds the note from the edit field, passes it to the note DAO, shows
 * a toast if no SQLException occurs, hides the keyboard and closes the activity. Delete opens a
 * confirmation dialog whose listeners receive this activity.
 */
package com.sydatro.hadith;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;

import core.notes.dialog.CancelDeleteListener;
import core.notes.dialog.DeleteConfirmListener;
import core.hadith.database.BookDatabase;
import core.hadith.database.DatabaseManager;
import core.hadith.model.Note;
import core.hadith.model.NoteSelection;
import d.h0.a.a.f.a_2;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class EditeNoteDialogFragment extends Activity implements
		View.OnClickListener {

	public Note note;

	public HashMap<String, List<Note>> notesByGroup;

	/**
	 * Static and read in onCreate and buildNote, so it must be assigned before this activity
	 * starts; a null value makes onCreate throw.
	 */
	public static NoteSelection selection;
	public List<String> noteNames;

	public BookDatabase dao;

	public Button updateButton, closeButton, deleteButton;
	public EditText noteEditText;
	public String tableName;


	/**
	 * When no stored note was found, creates a new one from the selection and the tableName extra,
	 * leaving null selection fields at the Note defaults. It always copies the current edit text,
	 * so repeated calls return the same instance with refreshed text.
	 */
	public final Note buildNote() {
		if (note == null) {
			note = new Note();
			
			if (selection.getGroupName() != null) {
				selection.getGroupName();
			}
			if (selection.getIndexId() != null) {
				note.indexId = selection.getIndexId();

			}
			if (selection.getHadithNumber() != null) {
				note.hadithNumber = selection.getHadithNumber();
			}
			if (selection.getNoteSetName() != null) {
				note.noteSetName = selection.getNoteSetName();
			}
			note.bookName = selection.getBookName();
			note.tableName = tableName;
		}
		note.note = noteEditText.getText().toString();
		return note;

	}

	@Override
	public void onClick(View v) {

		InputMethodManager imm = null;

		switch (v.getId()) {

		case R.id.btn_close:
			finish();

			break;
		case R.id.btn_update:

			// Blank input is not saved: "   " has length 3 but trims to 0, so the condition fails.
			if (buildNote().note.length() != 0
					&& buildNote().note.trim().length() > 0) {
				DatabaseManager manager = DatabaseManager.instance;
				Note updatedNote = buildNote();
				int ret;
				try {
					manager.helper.getNoteDao().e(updatedNote);
					// ret is 1 whenever the DAO call returns without an SQLException, and only
					// then is the success toast shown.
					ret = 1;
				} catch (SQLException e) {
					e.printStackTrace();
					ret = 0;
				}
				if (ret > 0)
					Toast.makeText(this,
							getResources().getString(R.string.note_update_suceess),
							Toast.LENGTH_LONG).show();
				
			}

			// Hides the soft keyboard before the activity finishes.
			imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(noteEditText.getWindowToken(), 0);
			
			if (noteEditText.getText().toString().length() == 0
					&& noteEditText.getText().toString().trim().length() < 1) {
				noteEditText.setGravity(Gravity.CENTER);
				noteEditText.setError("Please Add Your Note");
			}
			finish();

			break;
		case R.id.btndelete:

			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setMessage(R.string.message_delete);
			alert.setCancelable(true);

			alert.setPositiveButton(R.string.ok, new DeleteConfirmListener(
					EditeNoteDialogFragment.this));

			alert.setNegativeButton(R.string.cancel, new CancelDeleteListener(
					EditeNoteDialogFragment.this));

			AlertDialog alert11 = alert.create();
			alert11.show();

			break;

		default:
			break;

		}

	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_edit_notes_dialog);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(Color.parseColor("#444343"));
		}

		final ActionBar ab = getActionBar();
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);
		// The close and update buttons belong to this inflated action bar view, while the delete
		// button and the edit field come from the content layout.
		View mCustomView = mInflater.inflate(R.layout.editnotenavigation, null);
		TextView mTitleTextView = (TextView) mCustomView
				.findViewById(R.id.lbltitle);

		closeButton = (Button) mCustomView
				.findViewById(R.id.btn_close);
		updateButton = (Button) mCustomView
				.findViewById(R.id.btn_update);

		mTitleTextView.setText(getResources().getString(R.string.editnotetitle));

		ab.setCustomView(mCustomView);
		ab.setDisplayShowCustomEnabled(true);

		Bundle b = getIntent().getExtras();

		// Without extras tableName stays null, and a newly built note carries a null tableName.
		if (b != null) {

			tableName = b.getString("ARGS_tableName");

			b.getInt("ARGS_groupPosition");

		}

		// Must run before DatabaseManager.instance is used to look up the note just below.
		DatabaseManager.init(this);
		noteEditText = (EditText) findViewById(R.id.et_note);
		deleteButton = (Button) findViewById(R.id.btndelete);
		note = DatabaseManager.instance.findNote(selection.getBookName(),
				selection.getHadithNumber(), selection.getNoteSetName());

		// An empty field with a null note makes the next update create a new note instead of
		// changing one.
		if (note != null) {
			noteEditText.setText(note.note);
		} else {
			noteEditText.setText("");
		}

		closeButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		dao = a_2.a(EditeNoteDialogFragment.this,
				BookDatabase.class);

	}

	@Override
	public void onDestroy() {
		System.gc();
		super.onDestroy();
	}

}
