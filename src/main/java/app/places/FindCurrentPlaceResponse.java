/*
 * Abstract read view of a current-place result: a non-null list of places plus optional
 * likelihoods, page info, next-page token and website URI, and an int page index. The nested
 * Builder builds a PageController from the fields of DialogTypeHolder. build casts itself to
 * DialogTypeHolder, so it works only when the builder is a DialogTypeHolder; otherwise the first
 * cast throws ClassCastException.
 */
package app.places;

import android.net.Uri;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.common.collect.ImmutableList;

import java.util.List;

import app.place.MediaListHolder;
import app.place.Place;

public abstract class FindCurrentPlaceResponse {
    @RecentlyNonNull
    public abstract List<Place> getPlaces();

    @RecentlyNullable
    public abstract List<MediaListHolder> getLikelihoods();

    @RecentlyNullable
    public abstract IconFactory getPageInfo();

    @RecentlyNullable
    public abstract String getNextPageToken();

    public abstract int getResponsePageIndex();

    @RecentlyNullable
    public abstract Uri getWebsiteUri();

    public abstract static class Builder {

        /**
         * Requires places, replaces places and any set likelihoods with ImmutableList.copyOf
         * results, then needs initBits == 1 before it constructs the result.
         */
        @RecentlyNonNull
        public final PageController build() {
            DialogTypeHolder dialogTypeHolder = ((DialogTypeHolder) this);
            // The build stops here, before any copying, when places was never set.
            if (dialogTypeHolder.places == null) {
                throw new IllegalStateException("Property \"places\" has not been set");
            } else {
                // Stores the ImmutableList.copyOf result back into the builder, so a second build
                // call starts from that value.
                ImmutableList places = ImmutableList.copyOf(dialogTypeHolder.places);
                // ImmutableList.copyOf throws NullPointerException for a null element, so a places
                // list with null entries fails before this check.
                if (places == null) {
                    throw new NullPointerException("Null places");
                } else {
                    DialogTypeHolder dialogTypeHolder2 = ((DialogTypeHolder) this);
                    dialogTypeHolder2.places = places;
                    DialogTypeHolder dialogTypeHolder3 = ((DialogTypeHolder) this);
                    // likelihoods is optional, so it goes through ImmutableList.copyOf only when it
                    // has been set.
                    if (dialogTypeHolder3.likelihoods != null) {
                        // ImmutableList.copyOf also rejects null elements here, so a likelihoods
                        // list holding null fails the build.
                        dialogTypeHolder3.likelihoods =
                                ImmutableList.copyOf(dialogTypeHolder3.likelihoods);
                    }

                    DialogTypeHolder dialogTypeHolder4 = (DialogTypeHolder) this;
                    // initBits == 0 is reported below as a missing responsePageIndex, so this
                    // branch needs that property set as well as places.
                    if (dialogTypeHolder4.initBits == 1 && dialogTypeHolder4.places != null) {
                        return new PageController(
                                dialogTypeHolder4.places,
                                dialogTypeHolder4.likelihoods,
                                dialogTypeHolder4.pageInfo,
                                dialogTypeHolder4.websiteUri,
                                dialogTypeHolder4.nextPageToken,
                                dialogTypeHolder4.responsePageIndex);
                    } else {
                        // For example, if places is set but initBits is 0, the message is "Missing
                        // required properties: responsePageIndex".
                        StringBuilder missing = new StringBuilder();
                        if (dialogTypeHolder4.places == null) {
                            missing.append(" places");
                        }

                        if (dialogTypeHolder4.initBits == 0) {
                            missing.append(" responsePageIndex");
                        }

                        throw new IllegalStateException(
                                "Missing required properties:".concat(missing.toString()));
                    }
                }
            }
        }
    }
}
