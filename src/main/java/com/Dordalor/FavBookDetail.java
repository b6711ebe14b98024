/*
 * Displays one favourite verse at a time from the shared BookManager.verses list, with wrap-around
 * previous and next navigation, sharing, a font-size dialog and unfavouriting. onCreate reads the
 * starting index from the "favposition" string extra and wires each control to onClick. It then
 * calls showVerse, which fills the views and rebuilds shareTxt for the share button. Unfavouriting
 * writes Favorite = '0' to the books database and then removes the verse from the shared list.
 * Because of that removal, position must be adjusted afterwards to stay a valid index, or the
 * screen closes when the list empties.
 */
package com.Dordalor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;

import shared.books.DataHelper;
import shared.books.FontSizeListener;
import shared.books.VerseItem;
import shared.content.BookManager;
import shared.settings.store.Prefs;

/**
 * Shows one favourite verse from BookManager.verses at a time; position must stay a valid index
 * into that shared list, which this screen also shrinks.
 */
public class FavBookDetail extends Activity implements OnClickListener
{
	public TextView titleView,bookTitleView,bookDetailView;
	public BookManager dataManager;
	public Prefs settings;
	public ImageButton btnHome;
	public RelativeLayout rlPrevious,rlNext,rlBack,rlfav,rlshare,rltextSize;
	public ImageView imgfav;
	/**
	 * Index into BookManager.verses of the verse on screen; onClick keeps it in range after
	 * navigation and removals.
	 */
	public int position;
	/**
	 * Static, so it is shared by every instance of this screen; it is opened and closed within
	 * each unfavourite click.
	 */
	public static SQLiteDatabase db;
	public DataHelper helper;
	/**
	 * Title and detail of the shown verse joined by a blank line, rebuilt by every showVerse call.
	 */
	public String shareTxt;
	public int counter = 0;
	@Override
   	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booktopicdetail);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
		{	
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(Color.parseColor("#444343"));    
		}	   	   
		 settings = new Prefs(this);
	   Intent intent=getIntent();
	   // Integer.parseInt throws NumberFormatException if the extra is missing or not a number, so
	   // the caller must pass the index as a decimal string.
	   position=Integer.parseInt(intent.getStringExtra("favposition"));
	   new ProgressDialog(this);
	  helper = new DataHelper(this);
	  dataManager=BookManager.getInstance(this);
		  // showVerse reads BookManager.bookTitle and BookManager.verses, which the favourites
		  // tab sets before it opens this screen.
		  dataManager.open();
		  imgfav=(ImageView)findViewById(R.id.imgfav);
		    titleView=(TextView)findViewById(R.id.lbltitle);
		    bookTitleView=(TextView)findViewById(R.id.lblBookTitle);
		    bookDetailView=(TextView)findViewById(R.id.lblBookDetail);
		    // The saved font size is applied to the detail text only here, at start-up.
		    float textSize=settings.getFontSize();
		    bookDetailView.setTextSize(textSize);
		   
		    btnHome=(ImageButton)findViewById(R.id.btnhome);
		    rlBack=(RelativeLayout)findViewById(R.id.rlbackview);
		    rlNext=(RelativeLayout)findViewById(R.id.rlnext);
		    rlPrevious=(RelativeLayout)findViewById(R.id.rlprevious);
		    rlfav=(RelativeLayout)findViewById(R.id.rlFav);
			rlshare=(RelativeLayout)findViewById(R.id.rlShare);
			rltextSize=(RelativeLayout)findViewById(R.id.rltextsize);
		    btnHome.setOnClickListener(this);
			rlBack.setOnClickListener(this);
			rlNext.setOnClickListener(this);
			rlPrevious.setOnClickListener(this);
			rlfav.setOnClickListener(this);
			rlshare.setOnClickListener(this);
			rltextSize.setOnClickListener(this);
			// Must run after the views are found, since showVerse writes to them.
			showVerse(position);
	}
	@Override
	public void onDestroy()
	{
		System.gc();
		super.onDestroy();
	}
	@Override
	public void onClick(View v)
	{
		if(v.getId()==btnHome.getId())
		{
			Intent intent=new Intent(getApplicationContext(), HomeScreen.class);
			// NEW_TASK together with CLEAR_TASK discards the existing back stack, so Home becomes
			// the only screen in the task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			FavBookDetail.this.finish();
		}
		else if (v.getId()==rlBack.getId())
		{	
			FavBookDetail.this.finish();
		}

		else if (v.getId()==rlfav.getId())
		{
				// The current verse is read before the list is changed, so its id still matches
				// the row being updated.
				VerseItem verse1=BookManager.verses.get(position);
				String fav="";
				fav=verse1.favorite;
				String favid=verse1.verseId;
				String tableName=BookManager.tableName;
				
				// Unmark the current verse as favourite in the books database
				db = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/"+"Books1.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
				String updatefav ="UPDATE "+ tableName +" SET Favorite = '"+"0"+"' Where VerseID = ?";
				db.execSQL(updatefav, new Object[]{favid});
				db.close();
				// After the update there are three cases: removing the only verse closes the
				// screen, removing the last entry wraps to index 0, and otherwise the next verse
				// slides into the same index. For example, with 3 verses at position 1, removal
				// leaves 2 and position 1 now shows what was index 2.
				if(BookManager.verses.size()==1)
				{
					BookManager.verses.remove(0);
					FavBookDetail.this.finish();
				}
				else if(position==BookManager.verses.size()-1)
				{
					BookManager.verses.remove(position);
					// showVerse takes the index as its argument, so calling it before resetting
					// the field works; setting position to 0 keeps later clicks in step.
					showVerse(0);
					position=0;
					
				}
				else
				{
					BookManager.verses.remove(position);
					showVerse(position);
				}
							
		}
		
		else if (v.getId()==rlPrevious.getId())
		{
			// Wraps from the first verse to the last; with 4 verses, position 0 becomes 3.
			if(position==0)
			{
				position=BookManager.verses.size()-1;
			}
			else
			{
				position--;
			}
			showVerse(position);
		}
		else if (v.getId()==rlNext.getId())
		{
		   // Wraps from the last verse back to the first; with 4 verses, position 3 becomes 0.
		   if(position==BookManager.verses.size()-1)
		   {
		    	position=0;
		   }
		   else
		   {
		    	position++;
		   }
		   showVerse(position);

		}
		
		else if (v.getId()==rlshare.getId())
		{
			shareText(shareTxt);
		}
		
		else if (v.getId()==rltextSize.getId())
			
		{
		  
			AlertDialog.Builder alert = new AlertDialog.Builder(FavBookDetail.this);
            LayoutInflater layoutinflater = getLayoutInflater();
            View view = layoutinflater.inflate(R.layout.text_size_layout, null);
            alert.setView(view);
            final TextView tvfontname=(TextView)view.findViewById(R.id.tv_font_size);
            final SeekBar fontsizeseekbar=(SeekBar)view.findViewById(R.id.font_size_bar);
        	 int totalsize;
        	 totalsize=settings.getFontSize();
           // The seek bar is offset by 12, so a saved size of 18 shows progress 6.
           fontsizeseekbar.setProgress(totalsize-12);
           tvfontname.setText("Font Size : "+String.valueOf(settings.getFontSize()));
        	fontsizeseekbar.setOnSeekBarChangeListener(new FontSizeListener(FavBookDetail.this,tvfontname));
            
            AlertDialog fontsizealertDialog = alert.create();
            fontsizealertDialog.show();  
			
		}
	}
	
	private void shareText(String text)
	{
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, BookManager.bookTitle);
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(shareIntent, "Share"));
	}
	
	/**
	 * The parameter shadows the field, so callers must update position themselves.
	 */
	public final void showVerse(int position)
	{
		titleView.setText(BookManager.bookTitle);
		VerseItem verse=BookManager.verses.get(position);
		String favval=verse.favorite;
		// Only "1" and "0" change the star, and any other value leaves the previous background; a
		// null favorite would throw here.
		if(favval.equals("1"))
		{
			imgfav.setBackgroundResource(R.drawable.whitestar);
		}
		else if(favval.equals("0"))
		{
			imgfav.setBackgroundResource(R.drawable.whiteunstar);
		}
		
		// Numbering is 1-based: position + 1 is added as integers before the string join, so index
		// 0 shows as "1." followed by the title.
		bookTitleView.setText(position+1+"."+verse.verseTitle);
		bookDetailView.setText(verse.verseDetail);
		shareTxt=verse.verseTitle+"\n\n"+verse.verseDetail;
	}
}
