/*
 * Edits the note attached to one row of tbl_quranText. The caller passes the row's indexID,
 * whether it already has a note, the current note text and a list position. Saving, closing and
 * back all end the same way, returning RESULT_OK with that position so the caller can refresh the
 * row. Deletion is confirmed in an AlertDialog whose positive button is handled by
 * NoteClearClickListener.
 */
package com.Garvalix;

import app.quran.ui.NoteClearClickListener;

import app.quran.ui.DatabaseHelper;

import dramerex.LabelPrinter;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;

import app.settings3.LocaleHelper;

public class QuranNotesDialog extends Activity implements View.OnClickListener{
	/**
	 * noteIndex is the WHERE argument for the update; isNote of "1" means the row already has a
	 * note.
	 */
	public String noteIndex,isNote,tagText;

	public EditText noteInput;
	public static SQLiteDatabase database;
    public Button closeButton,updateButton, deleteButton;

    @Override
	public void attachBaseContext(Context newBase) {
		// Wrapping the base context applies the app language before any string resources are
		// resolved.
		super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
	}

	@Override
  	  public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qurannotesdialog);
  	     
  	     // Prepare the ActionBar 
   	     ActionBar actionBar =getActionBar();
   	    actionBar.setDisplayShowHomeEnabled(false);
   		actionBar.setDisplayShowTitleEnabled(false);
   		LayoutInflater inflater = LayoutInflater.from(this);
   		// The custom action bar view holds the title, close and update buttons; the delete button
   		// comes from the content layout.
   		View customNav = inflater.inflate(R.layout.editnotenavigation, null);
		TextView title = (TextView) customNav.findViewById(R.id.lbltitle);
		closeButton =(Button) customNav.findViewById(R.id.btn_close);
		updateButton =(Button) customNav.findViewById(R.id.btn_update);
		closeButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		
		title.setText(getResources().getString(R.string.addnotetitle));
		actionBar.setCustomView(customNav);
	    actionBar.setDisplayShowCustomEnabled(true);
	    
	  	noteInput=(EditText)this.findViewById(R.id.et_note);
	  	deleteButton =(Button)this.findViewById(R.id.btndelete);
		noteIndex=getIntent().getStringExtra("indexID");
		isNote=getIntent().getStringExtra("isnote");
		tagText=getIntent().getStringExtra("tagtext");

		if(isNote.equals("1")){
			deleteButton.setVisibility(View.VISIBLE);

			noteInput.setText(tagText);
		    // The cursor goes after the trimmed length, so with trailing spaces in the note it
		    // lands before them.
		    noteInput.setSelection(noteInput.getText().toString().trim().length());

		}
		else{

			// INVISIBLE rather than GONE keeps the button's layout space.
			deleteButton.setVisibility(View.INVISIBLE);
		}
		deleteButton.setOnClickListener(this);
  }


	 public void returnPosition(){
	    	
		    // Defaults to 1 when the caller passed no position.
		    int p=  getIntent().getIntExtra("position", 1);
	    	Log.e("Refresh Adapter", "Called Activity 2 :setTag >"+p);
			Intent data = new Intent();
			data.putExtra("position", p);
			setResult(RESULT_OK, data);
			finish();
	    }
	 @Override
	    public void onBackPressed() {
	    				 
		 	int p=  getIntent().getIntExtra("position", 1);
	    	Log.e("Refresh Adapter", "Called Activity 2 :setTag >"+p);
			Intent data = new Intent();
			data.putExtra("position", p);
			setResult(RESULT_OK, data);
			finish();    	 		
	    }
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == closeButton.getId()) {
		 	this.returnPosition();
		 	
		}
		else if (id == updateButton.getId()) {
		 	// Blank or whitespace-only input does nothing: nothing is saved and the activity stays
		 	// open.
		 	if(!noteInput.getText().toString().trim().equals(""))
		 	{
		 		System.out.println("DATA>>>>>>   ");
		 		LabelPrinter.print("DATA>>>>>>   ", noteIndex, System.out);
				System.out.println("DATA>>>>>>   "+isNote);

		 		new DatabaseHelper(this);
		 	 	String dbPath = "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite";
				database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
			 	
			 	ContentValues args =  new ContentValues();
		 	 	args.put("Notes", noteInput.getText().toString().trim());
				// The isNote flag is set only for rows that had no note; existing notes only have
				// their text replaced.
				if(!isNote.equals("1"))
				{
					args.put("isNote","1");
				}
			 	
		 	 	// A missing indexID matches no row, yet the success toast and result still follow.
		 	 	database.update("tbl_quranText",args, "indexID = ?",new String[] { noteIndex});
		 		
		 		
		 		database.close();
		 		  this.returnPosition();
		 		  Toast.makeText(this, this.getResources().getString(R.string.note_save_suceess),Toast.LENGTH_SHORT).show();

		 	}
		}
		else if (id==deleteButton.getId()){
	    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(QuranNotesDialog.this);			
			alertDialog.setMessage(getResources().getString(R.string.remove_notealert));
			alertDialog.setCancelable(true);			
			// The listener receives this activity so it can act on it once the user confirms.
			alertDialog.setPositiveButton(getResources().getString(R.string.yes),new NoteClearClickListener(this));
			alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new DismissDialogListener());				
			AlertDialog alert = alertDialog.create();
			alert.show();

	    }
	}
	
	
}
