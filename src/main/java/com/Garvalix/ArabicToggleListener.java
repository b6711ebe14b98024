package com.Garvalix;

/**
 * Sort-order listener for the search page: option 1 turns relevance order on, anything else
 * turns it off, and the current results are shown again when the order changes.
 */
public final class ArabicToggleListener implements QuranDialogs.RowSelectedListener {
	public final QuranSearchActivity activity;

	public ArabicToggleListener(final QuranSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRowSelected(final int option) {
		final boolean newValue = option == 1;
		// The results are redrawn only on an actual change. With no results yet, the new order is
		// just stored for the next display.
		if (newValue != activity.sortByRelevance) {
			activity.sortByRelevance = newValue;
			if (activity.currentResults != null) QuranSearchActivity.showResults(activity, activity.lastQuery, activity.currentResults);
		}
	}
}
