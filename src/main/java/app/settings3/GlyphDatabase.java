/*
 * Read-only access to an ayahinfo.db database that maps Quran pages to sura and ayah pairs and
 * back. copyDatabaseFromAssets must have run before the first query. openDatabase opens a fixed
 * file path read-only, and the helper itself never creates any tables. Each query method opens the
 * shared db field lazily when it is null or closed. close() shuts that handle and the helper's own
 * handle, and a later query reopens it.
 */
package app.settings3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.gms.internal.firebase_auth_api.g0_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class GlyphDatabase extends SQLiteOpenHelper {

	/**
	 * Opened read-only by openDatabase and shared by all query methods; close() releases it.
	 */
	public SQLiteDatabase db;
	public final Context context;

	public GlyphDatabase(Context context) {
		// Version 1 with empty onCreate and onUpgrade means the schema and data come only from the
		// copied asset file.
		super(context, "ayahinfo.db", null, 1);
		this.context = context;
	}  

	public void openDatabase(){
		// This path must match the one copyDatabaseFromAssets writes to, or the open fails.
		db = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/ayahinfo.db", null, SQLiteDatabase.OPEN_READONLY);
	}

	
	/**
	 * Returns three parallel lists: sura numbers, ayah numbers (both as strings) and end-of-sura
	 * markers. An empty page or any exception gives a bean whose three lists are empty.
	 */
	public g0_2 getAyahsForPage(String page){
		g0_2 ayahsBean = new g0_2(new ArrayList<String>(), new ArrayList<String>(), new ArrayList<Integer>());
		try {
			
			ArrayList<String> listTrans = new ArrayList<String>();
			if (db == null || !db.isOpen()) {
				openDatabase();
			}
			
			// The page is a bind argument, and DISTINCT collapses the many glyph rows of one ayah
			// into a single sura and ayah pair.
			Cursor cur = db
					.rawQuery("SELECT DISTINCT glyphs.sura_number, glyphs.ayah_number\n" + 
					      "FROM glyphs\n" + 
					      "WHERE glyphs.page_number = ?;\n", new String[]{page});

			if (cur.getCount() != 0) {
				cur.moveToFirst();
				ArrayList<String> versenumber = new ArrayList<String>();
				ArrayList<String> suranumber = new ArrayList<String>();
				 

				// Reads exactly getCount rows, moving the cursor forward once per row.
				for (int i = 0; i < cur.getCount(); i++) {
					versenumber.add(String.valueOf(cur.getInt(cur.getColumnIndex("ayah_number"))));
					suranumber.add(String.valueOf(cur.getInt(cur.getColumnIndex("sura_number"))));
					 
					cur.moveToNext();
				}
 
				// 1 marks the last ayah of a sura on this page, and always the last entry.
				ArrayList<Integer> vlist = new ArrayList<Integer>(); 
				vlist.add(0);
				
				// Sets 1 on the row before a sura change; e.g. suras 2,2,3,3 give 0,1,0,1 once the
				// last entry is forced to 1.
				for(int i=1; i<suranumber.size(); i++){
					
					if(!suranumber.get(i).equals(suranumber.get(i-1))){
						vlist.set(i-1, 1);
						vlist.add(0);
					}else{
						vlist.add(0);
					}
				}
				
				vlist.set(vlist.size()-1, 1);
				ayahsBean = new g0_2(suranumber, versenumber, vlist);
			}
			cur.close();

		} catch (Exception e) {
		}
		return ayahsBean;
	}
	
	/**
	 * Returns the page_number of the first row matching the sura and ayah, or an empty string when
	 * nothing matches or the query fails.
	 */
	public String getPageNumber(String surah, String ayah){
		
		try {
			
			if (db == null || !db.isOpen()) {
				openDatabase();
			}
			
			String selectQuery = "SELECT  glyphs.sura_number, glyphs.page_number, glyphs.ayah_number\n" + 
						        "        FROM glyphs\n" + 
						        "        WHERE glyphs.sura_number = ? and  glyphs.ayah_number = ?";

	     
			Cursor cur = db.rawQuery(selectQuery , new String[]{surah, ayah});
			if (cur.getCount() != 0) {
				cur.moveToFirst();
				String pageNumber = cur.getString(cur.getColumnIndex("page_number"));
				cur.close();
				return  pageNumber;
			}
			cur.close();
		} catch (Exception e) {
		}
		return "";
		 
	}
	
	/**
	 * True when the first distinct row for the page has ayah_number "1". Unlike the other queries,
	 * errors here are not caught and reach the caller.
	 */
	public boolean isFirstAyahOfPage(int page){
		
		if (db == null || !db.isOpen()) {
			openDatabase();
		}
		
		String query = "SELECT DISTINCT glyphs.sura_number, glyphs.ayah_number\n" + 
		"        FROM glyphs\n" + 
		"        WHERE glyphs.page_number = "+page;
		
		
		Cursor cur = db
				.rawQuery(query , null);
		if (cur.getCount() != 0) {
			cur.moveToFirst();
			boolean isFirst = cur.getString(cur.getColumnIndex("ayah_number")).equals("1");
			cur.close();
			return isFirst;
		}
		cur.close();
		
		return false;
	}
	
	
	/**
	 * Does nothing once the file exists, so a newer asset never replaces a copy that is already
	 * there.
	 */
	public void copyDatabaseFromAssets()  {
		File file=new File("/data/data/com.SydaTro.IslamicCalFree/databases/"+"ayahinfo.db");
		if(file.exists()) {
			return;
		}

		// By calling this method and empty database will be created into the default system path
		//of your application so we are going to be able to overwrite that database with our database.
		this.getReadableDatabase();

		try {
			InputStream ip=context.getAssets().open("ayahinfo.db");
			OutputStream op=new FileOutputStream("/data/data/com.SydaTro.IslamicCalFree/databases/"+"ayahinfo.db");
			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1024-byte chunks until read returns no more bytes.
			while ((length=ip.read(buffer))>0)
			{
				op.write(buffer, 0, length);
			}
			op.flush();
			op.close();
			ip.close();

		} catch (IOException ex){
			// Turns an IOException into an Error, which ordinary catch (Exception) blocks in
			// callers do not catch.
			throw new Error("Error copying database");
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Closes both handles; the next query reopens the shared one through openDatabase.
	 */
	@Override
	public synchronized void close() {

		if (db != null)
			db.close();

		super.close();

	}

}
