/*
 * Holds a finished current-place answer in final fields and hands each one back unchanged through
 * the FindCurrentPlaceResponse getters; it carries the same six values as the DialogTypeHolder
 * builder, without initBits.
 */
package app.places;

import android.net.Uri;

import app.place.MediaListHolder;
import app.place.Place;

import java.util.List;

/** A built current-place answer. */
public final class PageController extends FindCurrentPlaceResponse {
    public final List places;
    public final List likelihoods;
    public final IconFactory pageInfo;
    public final Uri websiteUri;
    public final String nextPageToken;
    public final int responsePageIndex;

    /**
     * Stores every argument as given, null included, with nothing validated or copied.
     */
    public PageController(List places, List likelihoods, IconFactory pageInfo, Uri websiteUri,
            String nextPageToken, int responsePageIndex) {
        this.places = places;
        this.likelihoods = likelihoods;
        this.pageInfo = pageInfo;
        this.websiteUri = websiteUri;
        this.nextPageToken = nextPageToken;
        this.responsePageIndex = responsePageIndex;
    }

    @Override
    public List<Place> getPlaces() {
        return places;
    }

    @Override
    public List<MediaListHolder> getLikelihoods() {
        return likelihoods;
    }

    @Override
    public IconFactory getPageInfo() {
        return pageInfo;
    }

    @Override
    public String getNextPageToken() {
        return nextPageToken;
    }

    @Override
    public int getResponsePageIndex() {
        return responsePageIndex;
    }

    @Override
    public Uri getWebsiteUri() {
        return websiteUri;
    }
}
