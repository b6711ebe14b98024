package searchevents;

/** The end of a review load for a place: the error if it failed, and how many reviews came. */
public final class ReviewLoadEvent {
    public final String placeId;
    public final Exception error;
    public final int count;

    public ReviewLoadEvent(String placeId, Exception error, int count) {
        this.placeId = placeId;
        this.error = error;
        this.count = count;
    }
}
