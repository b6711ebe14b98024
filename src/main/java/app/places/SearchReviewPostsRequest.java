package app.places;

/** The request for one page of a place's review posts, in the given order. */
public final class SearchReviewPostsRequest extends AccountUtils {
    public final int rankPreference;
    public final String name;
    public final String pageToken;

    public SearchReviewPostsRequest(int rankPreference, String name, String pageToken) {
        this.rankPreference = rankPreference;
        this.name = name;
        this.pageToken = pageToken;
    }
}
