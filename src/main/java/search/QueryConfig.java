package search;

/**
 * Which page of a place's photos to load, and in which order (the ordinal of the rank
 * preference: 0 unset, then relevance and newest first).
 */
public final class QueryConfig {
    public final String pageToken;
    public final int rankPreference;

    public QueryConfig(String pageToken, int rankPreference) {
        this.pageToken = pageToken;
        this.rankPreference = rankPreference;
    }

    public String getPageToken() {
        return pageToken;
    }

    public int getRankPreference() {
        return rankPreference;
    }
}
