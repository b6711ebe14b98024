package searchevents;

/** The end of a photo load for a place: how many photos came. */
public final class MediaLoadEvent {
    public final int count;

    public MediaLoadEvent(String placeId, Exception error, int count) {
        this.count = count;
    }
}
