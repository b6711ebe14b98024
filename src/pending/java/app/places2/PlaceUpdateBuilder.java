package app.places2;

import app.place.Place;
import app.place.PlaceBuilder;

import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function6;
import search.ReviewsConfig;

/**
 * Combines a place with its reviews and image configs into the place to publish.
 */
public final class PlaceUpdateBuilder extends SuspendLambda implements Function6 {
    public Place builder;
    public List placeList;
    public ReviewsConfig primaryImage;
    public ReviewsConfig secondaryImage;
    public boolean hasChanged;

    public PlaceUpdateBuilder(Continuation continuation) {
        super(6, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Place place = this.builder;
        List places = (List)this.placeList;
        ReviewsConfig primary = this.primaryImage;
        ReviewsConfig secondary = this.secondaryImage;
        // A change short-circuits everything and returns the place unchanged.
        if(this.hasChanged) {
            return place;
        }

        int hasPrimary = primary != null ? 1 : 0;
        // With a primary config but no list yet, nothing is published.
        if(hasPrimary != 0 && places == null) {
            return null;
        }

        // The place is rebuilt only when primary and secondary are both set and the list is
        // non-empty. Every other case returns it as is.
        if(hasPrimary != 0 && places.isEmpty() || hasPrimary == 0 || secondary == null) {
            return place;
        }

        PlaceBuilder placeBuilder = place.toBuilder();
        placeBuilder.reviews = places;
        return placeBuilder.build();
    }
}
