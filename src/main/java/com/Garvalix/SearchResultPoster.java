/*
 * Runs on the main thread through uiHandler to hand a SearchTask's results to showResults.
 * lastSearchKey is updated only here, so a search whose results were dropped as stale runs again
 * for the same key.
 */
package com.Garvalix;

public final class SearchResultPoster implements Runnable {
    public final SearchTask task;
    public final QuranTextUtils.SearchResults results;

    public SearchResultPoster(SearchTask task, QuranTextUtils.SearchResults results) {
        this.task = task;
        this.results = results;
    }

    @Override
    public final void run() {
        SearchTask searchTask = this.task;
        // Only deliver results of the latest search to a live activity.
        if (searchTask.generation == searchTask.activity.queryVersion && !searchTask.activity.isFinishing() && !searchTask.activity.isDestroyed()) {
            this.task.activity.lastSearchKey = this.task.searchKey;
            QuranSearchActivity.showResults(this.task.activity, this.task.query, this.results);
        }
    }
}
