/*
 * Shows search results as an expandable list, with one group per sura that has matches and one
 * child per matching aya. Each child row shows the aya text with the first case-insensitive
 * occurrence of SearchFragment.currentQuery in bold black, 2 pixels larger. The row also shows a
 * bracketed sura and aya label in the digits chosen by AppSettings2.languageType. Tapping a row
 * opens QuranSurahDetail at that aya. Group headers show the sura id, the match count and the
 * group's localized names.
 */
package app.quran.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSurahDetail;

import java.util.ArrayList;
import java.util.Locale;

import model.AyaItem;
import model.SuraInfo;
import app.quran.ui.SearchFragment;
import app.settings.AppPrefs;
import app.settings.AppSettings2;
import util.NumberFormatter;

public final class SearchResultsAdapter extends BaseExpandableListAdapter {

	public final Context context;
	public final ArrayList<SuraInfo> groups;

	/**
	 * selectedChild and selectedGroup are reassigned on every bind. clickedChild is set only when
	 * a row is tapped.
	 */
	public AyaItem selectedChild, clickedChild;
	public SuraInfo selectedGroup;

	

	/**
	 * Loads AppSettings2 once, so the static languageType is ready when rows are bound.
	 */
	public SearchResultsAdapter(FragmentActivity context, ArrayList<SuraInfo> groups) {
		this.context = context;
		this.groups = groups;
		AppSettings2 appSettings = AppSettings2.getInstance(context);
		appSettings.loadSettings();

	}

	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).ayas.get(childPosition);
	}

	/**
	 * Child ids are positions within the group.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		AyaItem children = (AyaItem) getChild(groupPosition, childPosition);
		selectedChild = children;
		SuraInfo groups = (SuraInfo) getGroup(groupPosition);
		selectedGroup = groups;
	
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.searchchildrow, null);

		}
		TextView txt = (TextView) convertView.findViewById(R.id.lbltext);



		TextView lblchapterdetailindex = (TextView) convertView.findViewById(R.id.lblayaindex);

		txt.setText(selectedChild.text);
		// The label uses the child's own sura field, not the group's suraId.
		String suraid = selectedChild.sura;
		String ayaid =
				selectedChild.ayaId;

		// Types 1, 8 and 9 print the aya first. For example, sura 2 aya 5 gives [5 : 2] in
		// converted digits. Type 4 and all others give [sura : aya].
		if (AppSettings2.languageType == 1) {
			suraid = NumberFormatter.toArabicIndic(Integer
					.parseInt(suraid));
			ayaid = NumberFormatter.toArabicIndic(Integer
					.parseInt(ayaid));
			lblchapterdetailindex.setText("[" + ayaid + " : " + suraid + "]");
		} else if (AppSettings2.languageType == 8) {
			suraid = NumberFormatter.toUrduPersian(Integer
					.parseInt(suraid));
			ayaid = NumberFormatter.toUrduPersian(Integer
					.parseInt(ayaid));
			lblchapterdetailindex.setText("[" + ayaid + " : " + suraid + "]");
		} else if (AppSettings2.languageType == 9) {
			suraid = NumberFormatter.toUrduPersian(Integer
					.parseInt(suraid));
			ayaid = NumberFormatter.toUrduPersian(Integer
					.parseInt(ayaid));
			lblchapterdetailindex.setText("[" + ayaid + " : " + suraid + "]");
		} else if (AppSettings2.languageType == 4) {
			suraid = NumberFormatter.toBengali(Integer
					.parseInt(suraid));
			ayaid = NumberFormatter.toBengali(Integer
					.parseInt(ayaid));
			lblchapterdetailindex.setText("[" + suraid + " : " + ayaid + "]");
		} else {
			lblchapterdetailindex.setText("[" + suraid + " : " + ayaid + "]");

		}


		
	
		// SearchFragment.currentQuery is shared state, so every row uses whatever the current query
		// is. If it is null, toLowerCase throws.
		String searchquery = SearchFragment.currentQuery;
		
		
		// Both strings are lowercased with Locale.US, so the match ignores case without
		// locale-specific rules. The span offsets come from the lowercased text and are applied to
		// the original. For example, text "The Light" and query "light" give startspan 4 and
		// endspan 9.
		int startspan = selectedChild.text.toLowerCase(Locale.US).indexOf(
				searchquery.toLowerCase(Locale.US));
		// endspan is computed even on a miss, but it is used only when startspan is not -1.
		int endspan = startspan + searchquery.length();
		if (startspan != -1) {
			Spannable spanText = Spannable.Factory.getInstance()
					.newSpannable(selectedChild.text);
			// A ColorStateList with one empty state set applies black in every state.
			ColorStateList colors = new ColorStateList(
					new int[][] { new int[] {}, }, new int[] {
							 Color.BLACK, });
			float sz = txt.getTextSize();
			// getTextSize is in pixels. Rounding and adding 2 makes a 42.0 px text render the
			// match at 44 px.
			sz = Math.round(sz) + 2;
			TextAppearanceSpan highlight = new TextAppearanceSpan(null,
					Typeface.BOLD, (int) sz, colors, null);
			spanText.setSpan(highlight, startspan, endspan,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			txt.setText(spanText);
		} else {
			txt.setText(selectedChild.text);
		}

		convertView.setClickable(true);

		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Re-reads the child by position when tapped, so the aya opened is whatever sits
				// at that position then.
				clickedChild = (AyaItem) getChild(groupPosition,
						childPosition);

				String reciter = AppPrefs.audioFolderPath;

				Intent intent = new Intent(context, QuranSurahDetail.class);
				intent.putExtra("suraid", clickedChild.sura);
				intent.putExtra("startaya", clickedChild.ayaId);

				intent.putExtra("playall", "0");
				intent.putExtra("tabselect", "serch");
				context.startActivity(intent);


			}
		});

		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).ayas.size();

	}

	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public int getGroupCount() {
		return groups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		SuraInfo group = (SuraInfo) getGroup(groupPosition);
		// A header bind also overwrites selectedGroup, so afterwards it names this header's group,
		// not the last bound child's group.
		selectedGroup = group;
		if (convertView == null) {
			LayoutInflater inf = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inf.inflate(R.layout.bookmarkheaderrow, null);
		}
		ImageView uparrow = (ImageView) convertView
				.findViewById(R.id.imguparrow);
		ImageView downarrow = (ImageView) convertView
				.findViewById(R.id.imgdownarrow);
		if (isExpanded) {
			downarrow.setVisibility(View.VISIBLE);
			uparrow.setVisibility(View.GONE);
		} else {
			uparrow.setVisibility(View.VISIBLE);
			downarrow.setVisibility(View.GONE);
		}


		TextView txt = (TextView) convertView.findViewById(R.id.lbltname);
		TextView etxt = (TextView) convertView.findViewById(R.id.lblename);
		TextView totaltxt = (TextView) convertView
				.findViewById(R.id.lbltotalaya);
		TextView lblindex = (TextView) convertView.findViewById(R.id.lblindex);

// The number shown comes from the group's suraId.
String suraid = ""+group.suraId;
		// ayacount is the number of matches in this sura. For example, 4 results show 4, converted
		// below to the selected digits.
		String ayacount = String.valueOf(getChildrenCount(groupPosition));

		// Types 2, 3, 5, 6 and 7 fall through to the plain-digits branch. No name is read from
		// AppPrefs.suraList here.
		if (AppSettings2.languageType == 1) {
			suraid = NumberFormatter.toArabicIndic(Integer
					.parseInt(suraid));
			ayacount = NumberFormatter.toArabicIndic(Integer
					.parseInt(ayacount));
		} else if (AppSettings2.languageType == 4) {
			suraid = NumberFormatter.toBengali(Integer
					.parseInt(suraid));
			ayacount = NumberFormatter.toBengali(Integer
					.parseInt(ayacount));
		} else if (AppSettings2.languageType == 8) {
			suraid = NumberFormatter.toUrduPersian(Integer
					.parseInt(suraid));
			ayacount = NumberFormatter.toUrduPersian(Integer
					.parseInt(ayacount));
		} else if (AppSettings2.languageType == 9) {
			suraid = NumberFormatter.toUrduPersian(Integer

					.parseInt(suraid));
			ayacount = NumberFormatter.toUrduPersian(Integer
					.parseInt(ayacount));
		} else {
			suraid = String.valueOf(suraid);
			ayacount = String.valueOf(ayacount);
		}


		lblindex.setText(suraid + ".");

		totaltxt.setText("" + ayacount);
		// The names come from selectedGroup, which was set to this group at the top of the method.
		// Types 1, 8 and 9 use nameLang1 as the title.
		if (AppSettings2.languageType == 1) {
			etxt.setText(selectedGroup.nameLang1);
			txt.setText(selectedGroup.nameLang1);
		} else if (AppSettings2.languageType == 2) {
			etxt.setText(selectedGroup.nameLang2);
			txt.setText(selectedGroup.name);
		} else if (AppSettings2.languageType == 4) {
			etxt.setText(selectedGroup.nameLang4);
			txt.setText(selectedGroup.name);
		} else if (AppSettings2.languageType == 3) {
			etxt.setText(selectedGroup.nameLang3);
			txt.setText(selectedGroup.name);
		} else if (AppSettings2.languageType == 5) {
			etxt.setText(selectedGroup.nameLang5);
			txt.setText(selectedGroup.name);
		} else if (AppSettings2.languageType == 6) {
			etxt.setText(selectedGroup.nameLang6);
			txt.setText(selectedGroup.name);
		} else if (AppSettings2.languageType == 7) {
			etxt.setText(selectedGroup.nameLang7);
			txt.setText(selectedGroup.name);
		} else if (AppSettings2.languageType == 8) {
			etxt.setText(selectedGroup.nameLang8);
			txt.setText(selectedGroup.nameLang1);
		} else if (AppSettings2.languageType == 9) {
			etxt.setText(selectedGroup.nameLang9);
			txt.setText(selectedGroup.nameLang1);
		} else {
			etxt.setText(selectedGroup.nameDefault);
			txt.setText(selectedGroup.name);
		}
	

		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

}
