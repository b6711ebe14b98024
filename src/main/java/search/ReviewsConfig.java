package search;

/**
 * Which page of a place's reviews to load, and in which order (the ordinal of the review sort:
 * 0 unset, then most relevant, newest, highest and lowest rating).
 */
public final class ReviewsConfig {
    public final String pageToken;
    public final int sortOrder;

    public ReviewsConfig(String pageToken, int sortOrder) {
        this.pageToken = pageToken;
        this.sortOrder = sortOrder;
    }

    public String getPageToken() {
        return pageToken;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ReviewsConfig)) return false;
        ReviewsConfig that = (ReviewsConfig) other;
        return sortOrder == that.sortOrder
                && (pageToken == null ? that.pageToken == null : pageToken.equals(that.pageToken));
    }

    @Override
    public int hashCode() {
        return 31 * (pageToken == null ? 0 : pageToken.hashCode()) + sortOrder;
    }
}
