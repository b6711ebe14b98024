package app.places;

import com.google.android.gms.tasks.CancellationToken;

/** The request for one page of a place's media: the place's resource name, the page and the order. */
public final class ConnectionException {
    public final String name;
    public final String pageToken;
    public final int rankPreference;
    public final CancellationToken cancellationToken;

    public ConnectionException(String name, String pageToken, int rankPreference,
            CancellationToken cancellationToken) {
        this.name = name;
        this.pageToken = pageToken;
        this.rankPreference = rankPreference;
        this.cancellationToken = cancellationToken;
    }
}
