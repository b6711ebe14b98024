/*
 * Coroutine combiner that takes the latest place, review list, two reviews configs and a changed
 * flag, and returns the place to show. The result is the place unchanged, null, or the place
 * rebuilt with the list set as its reviews. invoke copies the five values into a new instance and
 * runs it at once, without suspending.
 */
package app.places2;

import app.place.Place;
import app.place.PlaceBuilderImpl;

import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function6;
import search.ReviewsConfig;

public final class PlaceUpdateBuilder extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Object, Object> {
    public Place builder;
    public List placeList;
    public ReviewsConfig primaryImage;
    public ReviewsConfig secondaryImage;
    public boolean hasChanged;

    public PlaceUpdateBuilder(Continuation continuation) {
        super(6, continuation);
    }

    /** Takes the latest place, review list, both configs and the changed flag, then the continuation. */
    @Override
    public final Object invoke(Object place, Object places, Object primary, Object secondary, Object changed, Object continuation) {
        PlaceUpdateBuilder lambda = new PlaceUpdateBuilder((Continuation) continuation);
        lambda.builder = (Place) place;
        lambda.placeList = (List) places;
        lambda.primaryImage = (ReviewsConfig) primary;
        lambda.secondaryImage = (ReviewsConfig) secondary;
        lambda.hasChanged = (Boolean) changed;
        return lambda.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Place place = this.builder;
        List places = this.placeList;
        ReviewsConfig primary = this.primaryImage;
        ReviewsConfig secondary = this.secondaryImage;
        // A true changed flag wins over every other input and returns the place as is.
        if(this.hasChanged) {
            return place;
        }

        int hasPrimary = primary != null ? 1 : 0;
        // A primary config with no list yet yields null instead of a place.
        if(hasPrimary != 0 && places == null) {
            return null;
        }

        // The place also passes through unchanged when the primary config is null, when the
        // secondary config is null, or when the list is empty. For example, both configs set with
        // a two-item list reach the rebuild below.
        if(hasPrimary != 0 && places.isEmpty() || hasPrimary == 0 || secondary == null) {
            return place;
        }

        // The rebuild copies the place into a builder, replaces its reviews with the list, and
        // builds a new Place.
        PlaceBuilderImpl placeBuilder = place.toBuilder();
        placeBuilder.reviews = places;
        return placeBuilder.build();
    }
}
