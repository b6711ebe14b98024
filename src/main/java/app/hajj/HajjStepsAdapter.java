/*
 * Rows come from static fields, so every adapter instance reads the same items list and a null
 * list shows no rows; guide must be set before rows are created, because it is the inflater's
 * context and, in StepClickListener, the Context that starts the detail screen.
 */
package app.hajj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;

import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.GuideView;

import java.util.ArrayList;

// RecyclerView adapter for the hajj/umrah step list held in the static `items` cache.
// Each row shows the step number (in the digits of the chosen language) and its title;
// tapping a row opens the step's detail screen (see StepClickListener).
final public class HajjStepsAdapter extends RecyclerView.Adapter<HajjStepsAdapter.RowHolder> {
    public static ArrayList<ItemInfo> items;
	public static String category;
	public GuideView guide;
   public GuideView fallbackGuide;
	public String hajjKey;
   @Override
   public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public void onBindViewHolder(RowHolder holder, int position) {
		 ItemInfo item = items.get(position);
		 // The step number is shown in Western digits unless languageType picks a script: 1 uses
		 // Arabic-Indic digits, 8 and 9 go through formatNumberInScript with the type itself, and
		 // 4 uses Bengali digits, so index 12 with type 4 shows the Bengali form of 12.
		 String content = String.valueOf(item.index);
		 if (PrayerSettings.languageType == 1) {
			 content=ReminderUtils.formatArabicIndic(Integer.parseInt(content));
		 }
		 else if (PrayerSettings.languageType == 8) {
			 content=ReminderUtils.formatNumberInScript(Integer.parseInt(content), PrayerSettings.languageType);
		 }
		 else if (PrayerSettings.languageType == 9) {
			 content=ReminderUtils.formatNumberInScript(Integer.parseInt(content), PrayerSettings.languageType);
		 }
		 else if (PrayerSettings.languageType == 4) {
			 content=ReminderUtils.toBengaliDigits(Integer.parseInt(content));
		 }
		 
		 String title = item.title;
		 holder.idLabel.setText(content);
		 holder.titleLabel.setText(title);
		 // A new listener is set on every bind so it carries this row's item and current position.
		 holder.rowView.setOnClickListener(new StepClickListener(this, item, position));
	}

	@Override
	public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because the RecyclerView adds the row itself.
		final View rowView = LayoutInflater.from(guide).inflate(R.layout.rvitem_hajjumrah, parent, false);
		RowHolder holder = new RowHolder(rowView);
		holder.rowView = rowView;
		holder.idLabel = (TextView) rowView.findViewById(R.id.lblId);
		holder.titleLabel = (TextView) rowView.findViewById(R.id.lblTitle);
		return holder;
	}
	final public class RowHolder extends RecyclerView.ViewHolder {
		public TextView idLabel;
		public TextView titleLabel;
		public View rowView;

		public RowHolder(View itemView) {
		   super(itemView);
		}
	}
}
