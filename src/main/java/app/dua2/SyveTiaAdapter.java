/*
 * Adapts a list of DailyItem entries into favourite rows, each showing the entry's text with its
 * translation and a row number formatted for the current language. Tapping a row points the static
 * ReminderSettings.items at this adapter's list and opens ViewVerse at that position. Tapping the
 * favourite area clears the flag in one of three stores, picked by
 * ReminderSettings.fontSizeUnused, mirrors the change in ReminderSettings.items, then removes the
 * row and invalidates the list. The adapter keeps the caller's list by reference, so removals made
 * here change that list too.
 */
package app.dua2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.homebox.QuoteDatabaseHelper;
import quran.QuranDatabaseHelper;
import app.settings.AppSettings2;
import app.settings.ReminderSettings;
import app.settings.VerseDatabase;
import util.NumberFormatter;

import com.SydaTro.IslamicCalFree.R;
import com.Melletix.ViewVerse;

import java.util.ArrayList;

import app.model.DailyItem;

public final class SyveTiaAdapter extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * The caller's list, held by reference: getCount, getItem and both click handlers read it, and
     * the favourite handler removes entries from it.
     */
    public final ArrayList<DailyItem> verses;

    /**
     * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    public static final class ViewHolder {
        public RelativeLayout favoriteLayout;
        public TextView indexText;
        public TextView dateText;
        public TextView verseText;
    }

    
    /**
     * The context must be a FragmentActivity; it is kept to start ViewVerse and to open the
     * favourite stores. ReminderSettings.GetSetting runs once here, before any row is built.
     */
    public SyveTiaAdapter(FragmentActivity context, ArrayList<DailyItem> verses) {
        this.context = context;
        this.verses = verses;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ReminderSettings.getInstance(context).GetSetting();
    }

    public int getCount() {
        return verses.size();
    }

    public Object getItem(int position) {
        return verses.get(position);
    }

    /**
     * Ids are plain positions, so they shift whenever a row is removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row inflates the layout and looks up its views; a recycled row reuses the
        // holder kept in its tag.
        if (convertView == null) {
        	viewHolder = new ViewHolder();
            Typeface.createFromAsset(context.getAssets(), "fonts/me_quran2.ttf");
        	convertView = inflater.inflate(R.layout.dailyverserow, null);
        	viewHolder.verseText = (TextView) convertView.findViewById(R.id.lblverse);
        	viewHolder.dateText = (TextView) convertView.findViewById(R.id.lbldate);
        	viewHolder.dateText.setTextSize(15.0f);
        	viewHolder.dateText.setTextColor(Color.BLACK);
        	viewHolder.favoriteLayout = (RelativeLayout) convertView.findViewById(R.id.rlfav);
        	// The favourite area is shown on every row in this list.
        	viewHolder.favoriteLayout.setVisibility(View.VISIBLE);
    		viewHolder.indexText = (TextView) convertView.findViewById(R.id.lblindex);
    		convertView.setTag(viewHolder);
        } else {
        	viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rows are numbered from 1. With languageType 1 the number goes through toArabicIndic,
        // with 8 or 9 through toUrduPersian, with 4 through toBengali, and with any other value it
        // stays in plain digits; for example, position 4 with languageType 0 shows 5.
        int employNum = position + 1;
		String formattedNum = String.valueOf(employNum);
		if ( AppSettings2.languageType == 1 )
			formattedNum = NumberFormatter.toArabicIndic(employNum);
		else if ( AppSettings2.languageType == 8 )
			formattedNum = NumberFormatter.toUrduPersian(employNum);
		else if ( AppSettings2.languageType == 9 )
			formattedNum = NumberFormatter.toUrduPersian(employNum);
		else if ( AppSettings2.languageType == 4 )
			formattedNum = NumberFormatter.toBengali(employNum);
    	// The text and translation are joined with an HTML line break and parsed by Html.fromHtml,
    	// so tags inside either field are rendered rather than shown.
    	viewHolder.verseText.setText(Html.fromHtml(verses.get(position).text + "<br>" + verses.get(position).translation));
        viewHolder.indexText.setText(formattedNum + "");
        convertView.setClickable(true);
        // A new listener is set on every bind, so a recycled row always opens the position it
        // currently shows.
        convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				 // Only the position goes into the Intent; the list itself is shared by pointing
				 // the static ReminderSettings.items at this adapter's list.
				 ReminderSettings.items = new ArrayList<DailyItem>();
				 ReminderSettings.items = verses;
				 Intent intent2 = new Intent(context,ViewVerse.class);
				 intent2.putExtra("SelectPos", position);
				 context.startActivity(intent2);
			}
        });
        viewHolder.favoriteLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Clear the favourite flag in the store that backs the current list, then drop the row
			       if( app.settings.ReminderSettings.fontSizeUnused == 1){
			        		QuranDatabaseHelper quranDatabase = new QuranDatabaseHelper(context);
			        		quranDatabase.setFavorite(verses.get(position).getID(), "0");
			        }else if( app.settings.ReminderSettings.fontSizeUnused == 2){
			        		VerseDatabase verseDatabase = VerseDatabase.getInstance(context);
			        		verseDatabase.openDatabase();
			        		verseDatabase.setFavorite(verses.get(position).getID(), "0");
			         }else if( app.settings.ReminderSettings.fontSizeUnused == 3){
		        		new QuoteDatabaseHelper(context);
		        		QuoteDatabaseHelper.updateFavorite(verses.get(position).getID(), "0");
			         }
			       // ReminderSettings.items is read at the same position, which matches this row
			       // only while it still refers to this list. In that case the same DailyItem is
			       // flagged and set back in its slot.
			       DailyItem dailyItem = ReminderSettings.items.get(position);
			       dailyItem.favorite = "0";
			       ReminderSettings.items.set(position, dailyItem);

			       // Removing the entry moves every later row up by one, so their positions and
			       // ids change; notifyDataSetInvalidated tells the list's observers the data is
			       // stale so the rows are rebuilt.
			       verses.remove(position);
			       notifyDataSetInvalidated();
			}
        });
        return convertView;
    }
}
