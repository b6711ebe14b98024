/*
 * On each resume the tab makes sure the bundled database exists, then reads the book table into
 * items. It reads all rows, or only rows with Favorite '1' on the favourites tab, and shows them
 * as numbered titles. A tap opens a topic by its id, or passes the whole favourites list plus the
 * tapped position to the pager screen. items and the list rows share positions, and openTopic
 * relies on that.
 */
package shared.books;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.Dordalor.BookDetail;
import com.Dordalor.FavBookDetail;

import java.util.ArrayList;
import java.util.List;

import shared.content.BookManager;

/**
 * A tab of BookListView: the topics of the chosen book (BookManager.tableName), or only those
 * marked favourite. A topic opens in BookDetail; a favourite opens in FavBookDetail, which pages
 * through the favourites this tab puts in BookManager.verses.
 */
public class BookTopicsFragment extends Fragment {
	public ListView listView;
	public final List<VerseItem> items = new ArrayList<VerseItem>();

	public static BookTopicsFragment newInstance(boolean favourites) {
		BookTopicsFragment fragment = new BookTopicsFragment();
		Bundle args = new Bundle();
		args.putBoolean("favourites", favourites);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openTopic(position);
			}
		});
		return listView;
	}

	@Override
	public void onResume() {
		super.onResume();
		load();
	}

	private boolean favourites() {
		// A fragment created without arguments counts as the topics tab.
		return getArguments() != null && getArguments().getBoolean("favourites");
	}

	public void load() {
		// This must run before the database is opened below. open() copies the file only when it
		// is missing.
		BookManager.getInstance(getActivity()).open();
		// Cleared first so positions restart at 0 and line up with the titles built below.
		items.clear();
		List<String> titles = new ArrayList<String>();
		SQLiteDatabase database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/"
				+ BookManager.DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
		// A table name cannot be a bound parameter, so it is spliced in with any double quotes
		// doubled. The favourite flag is bound instead.
		Cursor cursor = database.rawQuery("SELECT VerseID, VerseTitle, VerseDetail, Favorite FROM \""
				+ BookManager.tableName.replace("\"", "\"\"") + "\"" + (favourites() ? " WHERE Favorite = ?" : ""),
				favourites() ? new String[] {"1"} : null);
		while (cursor.moveToNext()) {
			VerseItem item = new VerseItem();
			item.verseId = cursor.getString(0);
			item.verseTitle = cursor.getString(1);
			item.verseDetail = cursor.getString(2);
			item.favorite = cursor.getString(3);
			items.add(item);
			// Numbering starts at 1, so the first row reads "1. Title" while its list position is
			// 0.
			titles.add((items.size()) + ". " + item.verseTitle);
		}
		cursor.close();
		database.close();
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
	}

	public void openTopic(int position) {
		Intent intent;
		if (favourites()) {
			// The favourites screen reads from this shared list, so it is replaced with a copy of
			// this tab's rows. The tapped position is then passed as a string.
			BookManager.verses = new ArrayList<VerseItem>(items);
			intent = new Intent(getActivity(), FavBookDetail.class);
			intent.putExtra("favposition", String.valueOf(position));
		} else {
			intent = new Intent(getActivity(), BookDetail.class);
			intent.putExtra("booktopicid", items.get(position).verseId);
		}
		startActivity(intent);
	}
}
