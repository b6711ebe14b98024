/*
 * Shows a list of names in a RecyclerView and marks one chosen row with a check icon and bold
 * text. Rows are inflated from a single layout into FontViewHolder. Each bound row gets a
 * ThemeOptionClickListener built from this adapter and that row's position.
 */
package com.utils;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

import app.settings.ThemeOptionClickListener;

public final class OptionSelectAdapter extends RecyclerView.Adapter {
	public final ArrayList<String> fontNames;
	/**
	 * Zero-based index of the checked row, compared against each bound position; -1 matches no
	 * row.
	 */
	public int selectedIndex;
	public final OptionSelectListener listener;

	public interface OptionSelectListener {
		void onItemSelected(int pos);
	}

	public OptionSelectAdapter(ArrayList<String> names, int position, OptionSelectListener listener) {
		this.fontNames = names;
		// The position argument counts from 1: position 1 checks the first row (index 0), and
		// position 0 leaves every row unchecked.
		selectedIndex = position - 1;
		this.listener = listener;
	}

	@Override
	public final int getItemCount() {
		return fontNames.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder_, final int position) {
		// The cast holds because onCreateViewHolder only ever creates FontViewHolder.
		FontViewHolder holder = (FontViewHolder) holder_;
        // Both branches set the icon and the typeface, because a recycled holder still carries the
        // state of the row it showed last.
        if (selectedIndex == position) {
			holder.checkIcon.setVisibility(View.VISIBLE);
			holder.label.setTypeface(Typeface.DEFAULT_BOLD);
		} else {
			holder.checkIcon.setVisibility(View.GONE);
			holder.label.setTypeface(Typeface.DEFAULT);
		}
		String name = fontNames.get(position);
		holder.label.setText(name);
		// A new listener on each bind captures the row's current position.
		holder.itemView.setOnClickListener(new ThemeOptionClickListener(this, position));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// attachToRoot is false because the RecyclerView adds the row to the parent itself.
		View v = inflater.inflate(R.layout.fontlayoutpick, parent, false);
		return new FontViewHolder(v);
	}

	public static final class FontViewHolder extends RecyclerView.ViewHolder {
		public final TextView label;
		public final ImageView checkIcon;

		public FontViewHolder(View v) {
			super(v);
			label = v.findViewById(R.id.textviewimage);
			checkIcon = v.findViewById(R.id.image_pick);
		}
	}
}
