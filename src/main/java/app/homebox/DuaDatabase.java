/*
 * Keeps a bundled SQLite file of requests and their prayed flags, copying it from the app assets
 * to a fixed databases path on first construction, then reading and writing it with raw SQL. Every
 * method shares the static database handle: it opens it read-write when needed (checkDuaPrayed
 * opens it every time), runs one statement or query, and closes it again. tbl_duaprayer holds
 * request rows with a duastatus text, and tbl_AllDuaPrayer holds an isPrayDone flag per id. Errors
 * are printed and swallowed, so callers get default results rather than exceptions.
 */
package app.homebox;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.model.Dua;
import app.ui2.NamesDatabaseHelper;

/**
 * onCreate and onUpgrade are empty, so the schema comes entirely from the copied file and version
 * 1 never triggers a migration.
 */
public final class DuaDatabase extends SQLiteOpenHelper{
	
	public final Context context;
	public Cursor cursor;
	/**
	 * Static, so every instance and the static methods see the same handle, and each method closes
	 * it when it is done.
	 */
	public static SQLiteDatabase database;
	
		
	public DuaDatabase(Context context) {
		super(context, "DuaPrayer.sqlite", null, 1);
		this.context = context;
		// The requests database starts as the bundled file, copied the first time.
		if (!new File("/data/data/com.SydaTro.IslamicCalFree/databases/DuaPrayer.sqlite").exists()) {
			try {
				// A failed copy is only printed, so the object is still built and later queries
				// fail inside their own catch blocks.
				copyDatabaseFromAssets();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
	
	/**
	 * Inserts one request under the caller's id with duastatus fixed to 'Pending' in the SQL. The
	 * nine values bind in the listed column order, so eday goes to eday and ddate to date.
	 */
	public static void insertDua(String serial,String name,String city,String country,String time,String dua,String person,String eday,String ddate){
		try{
      	  if (database == null || !database.isOpen()) { 
			
            database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/DuaPrayer.sqlite", null, SQLiteDatabase.OPEN_READWRITE);					
	      }
		  String sql = "INSERT INTO tbl_duaprayer (id,name,city,country,time,dua,person,eday,date,duastatus) VALUES(?,?,?,?,?,?,?,?,?,'Pending')";       
	      database.execSQL(sql, new Object[]{serial,name,city,country,time,dua,person,eday,ddate});
	      database.close();
		}
		catch(Exception e){
			try {
				// The close in the catch can itself throw if the open failed and database is still
				// null, hence the empty inner catch.
				database.close();
			} catch (Exception e2) {				
			}
			e.printStackTrace();
		}
	}
	
	public static void updateDua(String id,String name,String city,String country,String time,String dua,String person,String ddate){
		try{
      	  if (database == null || !database.isOpen()) { 
			
            database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/DuaPrayer.sqlite", null, SQLiteDatabase.OPEN_READWRITE);					
	      }
      	  // Only the row with this id takes the edited values and goes back to 'Pending'.
      	  String sql = "UPDATE tbl_duaprayer set name = ?,city=?,country=?,time=?,dua=?,person=?,date=?,duastatus='Pending' where id=?";    
	      // id is bound last because its placeholder sits in the WHERE clause after the seven SET
	      // values.
	      database.execSQL(sql, new Object[]{name,city,country,time,dua,person,ddate,id});
	      database.close();
		}
		catch(Exception e){
			try {
				database.close();
			} catch (Exception e2) {				
			}
			e.printStackTrace();
		}
	}
	
	
	/**
	 * An id that matches no row changes nothing and raises no error.
	 */
	public static void updateDuaStatus(String id,String status){
		try{
      	  if (database == null || !database.isOpen()) { 
			
            database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/DuaPrayer.sqlite", null, SQLiteDatabase.OPEN_READWRITE);					
	      }
      	  String sql = "UPDATE tbl_duaprayer set duastatus=? where id=?";    
	      database.execSQL(sql, new Object[]{status,id});
	      database.close();
		}
		catch(Exception e){
			try {
				database.close();
			} catch (Exception e2) {				
			}
			e.printStackTrace();
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}	
	/**
	 * mkdir creates only the last directory level, so the parent data directory must already
	 * exist.
	 */
	public void copyDatabaseFromAssets() throws IOException{
		InputStream myInput = context.getAssets().open("DuaPrayer.sqlite");		
		File f = new File("/data/data/com.SydaTro.IslamicCalFree/databases/");
		if(!f.exists()){
			f.mkdir();
		}
		// Both streams are closed, also when the copy stops partway.
		NamesDatabaseHelper.copyStream(new File("/data/data/com.SydaTro.IslamicCalFree/databases/DuaPrayer.sqlite"), myInput);
	}
	
	
	public ArrayList<Dua> getAllDuas(){
		ArrayList<Dua> al = new ArrayList<Dua>();
		try{
			if (database == null || !database.isOpen()) {
				database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/DuaPrayer.sqlite", null, SQLiteDatabase.OPEN_READWRITE);					
			 }
						
			// The cursor goes into both the local and the field so that the catch block can close
			// it through the field.
			Cursor cursor1 = (cursor =database.rawQuery("select * from tbl_duaprayer", null));
			// On an empty table moveToFirst returns false and the first getString throws, which
			// the catch turns into an empty list.
			cursor1.moveToFirst();
	    
	      do{
	       String Id = cursor1.getString(cursor1.getColumnIndex("id"));
	       String City
	     =cursor1.getString(cursor1.getColumnIndex("city"));
	       String Country = 
	       cursor1.getString(cursor1.getColumnIndex("country"));
	       String Name=cursor1.getString(cursor1.getColumnIndex("name"));
	       // time and person are read but not kept in the Dua.
	       cursor1.getString(cursor1.getColumnIndex("time"));	       	          
	       String Dua=cursor1.getString(cursor1.getColumnIndex("dua"));	         	      
	       cursor1.getString(cursor1.getColumnIndex("person"));
	       // The prayed and deleted flags always start as "0" here; checkDuaPrayed reads the
	       // prayed state from the other table.
	       String DuaPrayed = "0";	         
	       String DuaDeleted = "0";	         
	       String Status=cursor1.getString(cursor1.getColumnIndex("duastatus"));
	      	              	             
	       Dua d = new Dua(Id, City, Country, Name, Dua,DuaPrayed,DuaDeleted);
  	       d.status = Status;
  	       al.add(d);
	      }
	      while(cursor1.moveToNext());
	     cursor1.close();
	     database.close();
			    }
			    catch (Exception e) {
			     try {
			      if (cursor != null) cursor.close();
			      database.close();
			     } catch (Exception e2) {
			     }
			     e.printStackTrace();
			    }
			
		return al;
	}
	
	/**
	 * Returns "1" when tbl_AllDuaPrayer has this id with isPrayDone=1, and "0" otherwise,
	 * including when the query throws.
	 */
	public String checkDuaPrayed(String serialno){
		String result="0";
		try {
			database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/DuaPrayer.sqlite", null,	SQLiteDatabase.OPEN_READWRITE);
			cursor = database.rawQuery("select id from tbl_AllDuaPrayer where id=? AND isPrayDone=1", new String[]{serialno});			
			if(cursor.getCount() != 0){
				result = "1";
			}
			cursor.close();
			database.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// Adds the id to tbl_AllDuaPrayer as not prayed unless it is already there.
	public void ensureAllDuaPrayer(String Id)
	{
		// Stays false if the lookup throws, so a failed check still leads to an insert attempt.
		boolean docontains = false;
		try {
			if (database == null || !database.isOpen()) {
				database = SQLiteDatabase
						.openDatabase(
								"/data/data/com.SydaTro.IslamicCalFree/databases/DuaPrayer.sqlite",
								null, SQLiteDatabase.OPEN_READWRITE);
			}
			 cursor = database
					.rawQuery("select id from tbl_AllDuaPrayer where id=?",
							new String[]{Id});

			if (cursor.getCount() != 0) {
				docontains = true;
				cursor.close();
				database.close();
			} else {
				docontains = false;
				cursor.close();
				database.close();
			}

		} catch (Exception e) {
			try {
				database.close();
			} catch (Exception e2) {
			}
			e.printStackTrace();
		}

		if (!docontains)
		{
			try 
			{
				// The lookup above closed the handle, so the insert opens a fresh one.
				database = SQLiteDatabase
						.openDatabase(
								"/data/data/com.SydaTro.IslamicCalFree/databases/DuaPrayer.sqlite",
								null, SQLiteDatabase.OPEN_READWRITE);
				String sql = "INSERT INTO tbl_AllDuaPrayer (id,isPrayDone) VALUES (?,0)";
				database.execSQL(sql, new Object[]{Id});
	            database.close();
			} 
			catch (Exception e) 
			{
				try {
					database.close();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				e.printStackTrace();
			}
		}
	}
}
