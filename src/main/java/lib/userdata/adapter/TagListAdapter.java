/*
 * Shows tags in a list, each row with a name and a checkbox, and keeps each tag's checked state in
 * its Tag object so it outlasts row recycling.
 */
package lib.userdata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import java.util.List;

import app.data.model.Tag;

/** The tag dialog's list: each tag's name with a box that selects it for the hadith. */
public class TagListAdapter extends ArrayAdapter<Tag> {
	private final int resource;

	public TagListAdapter(Context context, int resource, List<Tag> tags) {
		super(context, resource, tags);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(resource, parent, false);
		final Tag tag = getItem(position);
		((TextView) row.findViewById(R.id.tv_tagName)).setText(tag.name);
		CheckBox box = (CheckBox) row.findViewById(R.id.cb_tagName_sel);
		// A recycled row still holds the listener for its earlier tag; clearing it first keeps
		// setChecked from writing this state into that other tag.
		box.setOnCheckedChangeListener(null);
		box.setChecked(tag.selected);
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Selection lives in the Tag, not the view, so a row scrolled away and reused
				// shows the right state.
				tag.selected = isChecked;
			}
		});
		return row;
	}
}
