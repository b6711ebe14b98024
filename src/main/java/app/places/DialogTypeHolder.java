package app.places;

import android.net.Uri;

import java.util.List;

/**
 * The builder of a current-place answer: the places are required, and initBits becomes 1 once
 * responsePageIndex is set.
 */
public final class DialogTypeHolder extends FindCurrentPlaceResponse.Builder {
    public List places;
    public List likelihoods;
    public IconFactory pageInfo;
    public Uri websiteUri;
    public String nextPageToken;
    public int responsePageIndex;
    public byte initBits;
}
