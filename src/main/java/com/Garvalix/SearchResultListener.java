package com.Garvalix;

/** Passes the chosen row, counted from 1, to the search activity. */
public final class SearchResultListener implements QuranDialogs.RowSelectedListener {
    public final QuranSearchActivity activity;

    public SearchResultListener(QuranSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRowSelected(int position) {
        QuranSearchActivity.selectJuz(activity, position + 1);
    }
}
