package searchevents;

/** The end of a photo load for a place: the error if it failed, and how many photos came. */
public final class MediaLoadEvent {
    public final String placeId;
    public final Exception error;
    public final int count;

    public MediaLoadEvent(String placeId, Exception error, int count) {
        this.placeId = placeId;
        this.error = error;
        this.count = count;
    }
}
