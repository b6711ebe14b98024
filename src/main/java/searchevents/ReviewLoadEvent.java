package searchevents;

/** The end of a review load for a place: how many reviews came. */
public final class ReviewLoadEvent {
    public final int count;

    public ReviewLoadEvent(String placeId, Exception error, int count) {
        this.count = count;
    }
}
