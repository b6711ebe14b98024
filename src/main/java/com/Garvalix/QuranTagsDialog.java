/*
 * Lets the user pick tags for one verse, identified by the indexID, sura and aya intent extras,
 * and add new tags to the shared tag table. loadTags reads every tbl_tagDetails row into a list
 * and hands it to TagDetailsAdapter through that adapter's static tags field. The update handler
 * later reads the selections back from that same static list. The add button inserts a tag only
 * when no tag of the same name exists, ignoring case, and then rebuilds the list. The update
 * button writes one tbl_taggedVerse row per selected tag, marks the verse as tagged, and returns
 * the caller's position extra as the result. Every database step opens the database by path and
 * closes it again before continuing.
 */
package com.Garvalix;

import app.quran.ui.CancelClickListener3;
import app.quran.ui.UpgradeClickListener;
import app.quran.ui.DatabaseHelper;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

import app.audio.download.TagDetailsAdapter;
import app.model.TextTriple;
import app.settings3.PrayerSettings;
import app.settings3.LocaleHelper;
import app.settings3.QuranSettings;

public class QuranTagsDialog extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	public PrayerSettings configHelper;
	public EditText tagInput;
	public Button addTagButton;
	public ListView tagList;
	/**
	 * Static and reassigned by each method that touches the database, which closes it again before
	 * returning, so no connection stays open between calls.
	 */
	public static SQLiteDatabase database;
	public Cursor cursor;
	/**
	 * indexId, sura and aya come straight from the intent; a missing extra stays null and
	 * String.valueOf later turns it into the text "null".
	 */
	public String indexId;
	public String aya;
	public String sura;
	/**
	 * Rebuilt on every loadTags call and shared with the adapter's static field, which the update
	 * handler reads when collecting selected tags.
	 */
	public ArrayList<TextTriple> tags;
	public RelativeLayout actionBarLayout;
	public TextView titleView;
	public Button closeButton;
	public Button updateButton;
	public View headerView;
	
	
	/**
	 * Returns early when the custom header was never inflated, which happens when there is no
	 * action bar; otherwise it picks RTL when languageType is 1, 8 or 9 and LTR for any other
	 * value.
	 */
	public final void updateLayoutDirection() {
	    if (headerView == null || configHelper == null) return;

	    // The configHelper test always passes here because of the early return; only the static
	    // languageType decides the direction.
	    int layoutDirection = (configHelper != null &&
	        (PrayerSettings.languageType == 1 ||
	         PrayerSettings.languageType == 8 ||
	         PrayerSettings.languageType == 9)) ? 
	        View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;

	    headerView.setLayoutDirection(layoutDirection);
	    if (actionBarLayout != null) {
	        actionBarLayout.setLayoutDirection(layoutDirection);
	    }
	    if (titleView != null) {
	        titleView.setLayoutDirection(layoutDirection);
	        // First-strong text direction lets the title follow its own script while staying
	        // centred.
	        titleView.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
	        titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
	    }
	    
	    if (closeButton != null) {
	        // Both header buttons stay LTR whatever direction the rest of the header takes.
	        closeButton.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
	    }
	    if (updateButton != null) {
	        updateButton.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
	    }

	    // Apply changes
	    if (actionBarLayout != null) {
	        // Relayout and redraw are needed because the header is already attached when onResume
	        // calls this after a language change.
	        actionBarLayout.requestLayout();
	        actionBarLayout.invalidate();
	    }
	    headerView.requestLayout();
	    headerView.invalidate();
	}

	/**
	 * Needs tagList to be bound first, which onCreate does before calling it; the database is
	 * closed before the adapter is built, so the list works only from the in-memory copy.
	 */
	public final void loadTags() {
		
		tags = new ArrayList<TextTriple>();
		database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
		cursor = database.rawQuery("SELECT * from tbl_tagDetails", null);
		// An empty table leaves tags empty, and the adapter is still installed so the list shows
		// no rows.
		if(cursor!= null && cursor.getCount()> 0){
			
			cursor.moveToFirst();
			
			do{
				TextTriple tag = new TextTriple();
				// Columns are looked up by name on each row; a missing column returns -1 and
				// leaves that field at its default.
				int idx1 = cursor.getColumnIndex("tagID");
				int idx2 = cursor.getColumnIndex("tagName");
				int idx3 = cursor.getColumnIndex("isSelected");
				if(idx1 >=0) tag.tagId = cursor.getString(idx1);
		        if(idx2 >=0) tag.tagName = cursor.getString(idx2);
		        if(idx3 >=0) tag.isSelected = cursor.getString(idx3);
		        
		        tags.add(tag);
		       
			}while(cursor.moveToNext());
		}
		if(cursor != null)
		cursor.close();
		if(database!=null && database.isOpen()){
			database.close();
		}
		// A fresh adapter is built on each call, so after an insert the rows show the stored
		// isSelected values again.
		TagDetailsAdapter adapter = new TagDetailsAdapter();
		adapter.tagsDialog = this;
		TagDetailsAdapter.tags = tags;
		adapter.inflater =  (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tagList.setAdapter(adapter);
		tagList.setOnItemClickListener(this);
	}
	

	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public final void onBackPressed() {
		// Defaults to 1 when the caller sent no position; it is echoed back so the caller can
		// refresh that row.
		int position = getIntent().getIntExtra("position",1);
		Log.e("Refresh Adapter", "Called Activity 2 :setTag >" + position);
		Intent data = new Intent();
		data.putExtra("position", position);
		setResult(RESULT_OK,data);
		finish();

	}

	@Override
	public final void attachBaseContext(Context base) {
	    super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
	}

	@Override
	public final void onResume() {
		super.onResume();
		// configHelper is set only in onCreate, so this reloads settings and reapplies the
		// direction on every resume after creation.
		if (configHelper != null) {
			// Reload settings
			PrayerSettings.loadSettings();
			// Update layout direction in case language changed
			updateLayoutDirection();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_tag_dialog);
		
		
		// Load app language and font settings
		configHelper = PrayerSettings.getInstance(this);
		 // Settings are loaded before the header is built so updateLayoutDirection sees the
		 // current languageType.
		 PrayerSettings.loadSettings();
		 
		// Set custom ActionBar layout
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.setDisplayShowHomeEnabled(false);
				actionBar.setDisplayShowTitleEnabled(false);
				actionBar.setDisplayUseLogoEnabled(false);
				actionBar.setDisplayShowCustomEnabled(true);
				
				LayoutInflater inflater = LayoutInflater.from(this);
				headerView = inflater.inflate(R.layout.editnotenavigation,null);
				actionBarLayout = (RelativeLayout) headerView.findViewById(R.id.actionBarContainer);
				titleView = (TextView) headerView.findViewById(R.id.lbltitle);
				closeButton = (Button) headerView.findViewById(R.id.btn_close);
				updateButton = (Button) headerView.findViewById(R.id.btn_update);
				
				
				titleView.setText(getResources().getString(R.string.addtagtitle));
				ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
		                ActionBar.LayoutParams.MATCH_PARENT,
		                ActionBar.LayoutParams.MATCH_PARENT,
		                Gravity.CENTER
		        );
		        actionBar.setCustomView(headerView, layoutParams);
		        
		        updateLayoutDirection();
				
				closeButton.setOnClickListener(this);
				updateButton.setOnClickListener(this);
			}
			
	        // These extras are read after the header setup and are used only when the update
	        // button saves tags.
	        indexId = getIntent().getStringExtra("indexID");
	        sura = getIntent().getStringExtra("sura");
	        aya = getIntent().getStringExtra("aya");
	        
			QuranSettings.getInstance(this);
			 QuranSettings.loadSettings();
			new DatabaseHelper(this);

		// Content views must be bound before loadTags, which sets the adapter on tagList.
		tagInput = (EditText)findViewById(R.id.txttag);
		addTagButton = (Button)findViewById(R.id.btnaddtag);
		tagList = (ListView)findViewById(R.id.lvtaglist);
		// Force LTR on input controls so they don't follow the RTL layout
		tagInput.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		addTagButton.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		tagList.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		addTagButton.setOnClickListener(this);
		// Registering the same listener again only replaces the one set inside the action bar
		// block; the null checks cover the case with no action bar.
		if (updateButton != null) updateButton.setOnClickListener(this);
		if (closeButton != null) closeButton.setOnClickListener(this);
		loadTags();
	}
	
	/**
	 * With the NOCASE match, "Prayer" and "prayer" count as one tag: a count of 1 skips both the
	 * insert and the reload. A new row gets isSelected "0" and no tagID here, so that column takes
	 * whatever the table supplies. The name is stored as passed; the click handler trims it first.
	 */
	public final void insertTag(String tagName){
		
		// Ignore a null or blank tag
		if (tagName == null || tagName.trim().isEmpty()) return;

		database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
		// Case-insensitive check so tags differing only in case are treated as the same tag
		int tagCount = 0;
		String checkQuery = "SELECT COUNT (*) FROM tbl_tagDetails WHERE tagName = ? COLLATE NOCASE";
		Cursor c = database.rawQuery(checkQuery, new String[]{ tagName });
		if (c != null && c.moveToFirst()) {
			tagCount = c.getInt(0);
		}
		if (c != null) c.close();

		if(tagCount == 0){
			ContentValues cv = new ContentValues();
			cv.put("tagName", tagName);
			cv.put("isSelected", "0");

			database.insert("tbl_tagDetails", null, cv);
		}

		if(database!=null && database.isOpen()){
			database.close();
		}
		
		// Reloading only after a real insert keeps the list unchanged when the name already
		// exists.
		if(tagCount == 0){
			loadTags();
		}
		
		
	}
	
	@Override
	public void onClick(View v) {
		// Handle close button
		if (closeButton != null && v.getId() == closeButton.getId()) {
			int position = getIntent().getIntExtra("position",1);
			Log.e("Refresh Adapter", "Called Activity 2 :setTag >" + position);
			Intent data = new Intent();
			data.putExtra("position", position);
			setResult(RESULT_OK,data);
			finish();
			return;
		}
		
		// Handle update button
		if (updateButton != null && v.getId() == updateButton.getId()) {
			// Tags are saved only when QuranSettings.isSplashDone is false; otherwise the activity
			// just finishes and no result is set, so the caller gets the default RESULT_CANCELED.
			if(!QuranSettings.isSplashDone){
				int count = 0;
				for(int i=0; i< TagDetailsAdapter.tags.size(); i++){
					TextTriple tag = TagDetailsAdapter.tags.get(i);
					// Selection is stored as text, so only the exact string "1" counts as
					// selected.
					if("1".equals(tag.isSelected)){
						
						// The database is opened and closed once per selected tag; with three
						// selected tags this makes three inserts and leaves count at 3.
						database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
						String queryToTag = "Insert into tbl_taggedVerse ('tagID','indexID','sura','aya') Values (?,?,?,?)";
						database.execSQL(queryToTag, new Object[]{String.valueOf(tag.tagId), String.valueOf(indexId), String.valueOf(sura), String.valueOf(aya)});
						if(database!=null && database.isOpen()){
							database.close();
						}
						count++;
					}
				}
				// Any saved tag marks the verse with isTagged '1' and shows a toast before
				// returning the position.
				if(count!= 0){
					String queryToUpdate = "UPDATE tbl_quranText SET isTagged = '1' Where indexID = ?";
					String taggedIndexId = String.valueOf(indexId);
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.vesrsetag),
							Toast.LENGTH_LONG).show();
					new  DatabaseHelper(this);
					database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
					database.execSQL(queryToUpdate, new Object[]{taggedIndexId});
					if(database!=null && database.isOpen()){
						database.close();
					}
					int position = getIntent().getIntExtra("position",1);
					Log.e("Refresh Adapter", "Called Activity 2 :setTag >" + position);
					Intent data = new Intent();
					data.putExtra("position", position);
					setResult(RESULT_OK,data);
					finish();
				}
				else{
					// With nothing selected, no rows are written but the same position result is
					// still returned.
					int position = getIntent().getIntExtra("position",1);
					Log.e("Refresh Adapter", "Called Activity 2 :setTag >" + position);
					Intent data = new Intent();
					data.putExtra("position", position);
					setResult(RESULT_OK,data);
					finish();
				}
			}
			finish();
			return;
		}
		
		// Handle add tag button
		 if(addTagButton != null && v.getId() == addTagButton.getId()){
			 // Purchased users insert directly; for others the current tag rows are counted first
			 // to decide between inserting and showing the upgrade prompt.
			 if(PrayerSettings.purchased){
				 insertTag(tagInput.getText().toString().trim());
			 }
			 else{
				 new  DatabaseHelper(getApplicationContext());
				 int total = 0;
				 database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
					 cursor = database.rawQuery("Select * from tbl_tagDetails", null);
						if(cursor != null){
							total = cursor.getCount();
							cursor.close();
						}
						if(database != null && database.isOpen()){
							database.close();
						}
						if(total < Integer.MAX_VALUE){
							insertTag(tagInput.getText().toString().trim());
						}
						else{
							// In this branch nothing is inserted; an alert offers cancel and
							// unlock buttons instead.
							android.app.AlertDialog.Builder b;
					        String title = getResources().getString(R.string.quran);
					        String message = getResources().getString(R.string.msgHadithTag);
					     
					        
					        b = new android.app.AlertDialog.Builder(QuranTagsDialog.this);
					        b.setTitle(title);
					        b.setMessage(message);
					        b.setCancelable(true);

					        b.setNegativeButton(
					        		getResources().getString(R.string.cancel), new CancelClickListener3());
					        b.setPositiveButton(
					        		getResources().getString(R.string.unlock), new UpgradeClickListener(this));
					        android.app.AlertDialog alert = b.create();
					        alert.show();
							}					

		
	}
	 }
}
}
