/*
 * Coroutine combiner that turns the latest review list, sort config and flag into the localized
 * label naming how reviews are ordered, or null when no label should show. invoke copies the three
 * values into a new instance that shares the view model and Application, then runs it at once
 * without suspending. The label text is looked up from a string resource through the Application.
 */
package app.places2;

import android.app.Application;

import java.util.Collection;
import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import runtime.UnexpectedCaseException;
import search.ReviewsConfig;

public final class ReviewSortLabel extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public List reviewSorts;
    public ReviewsConfig sortOrder;
    public boolean isLoaded;
    public final PlaceSearchViewModel viewModel;
    public final Application application;

    public ReviewSortLabel(PlaceSearchViewModel viewModel, Application application, Continuation continuation) {
        super(4, continuation);
        this.viewModel = viewModel;
        this.application = application;
    }

    /** Takes the latest review list, sort config and loading flag, then the continuation. */
    @Override
    public final Object invoke(Object reviews, Object config, Object loaded, Object continuation) {
        ReviewSortLabel lambda = new ReviewSortLabel(this.viewModel, this.application, (Continuation) continuation);
        lambda.reviewSorts = (List) reviews;
        lambda.sortOrder = (ReviewsConfig) config;
        lambda.isLoaded = (Boolean) loaded;
        return lambda.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        List reviews = this.reviewSorts;
        ReviewsConfig config = this.sortOrder;
        boolean loaded = this.isLoaded;
        int order;
        // A missing or zero sort order falls back to 1.
        if(config == null || (order = config.getSortOrder()) == 0) {
            order = 1;
        }

        // When the flag is true, no label is produced, however many reviews there are.
        if(loaded) {
            return null;
        }

        Collection collection = (Collection)reviews;
        // A null or empty list also gives null, so a label appears only for a non-empty list with
        // the flag false.
        if(collection == null || collection.isEmpty()) {
            return null;
        }

        Integer labelId;
        // The value that u_2.b returns for the order picks the label. For example, a non-empty
        // list, the flag false and a result of 3 give the highest-rating string.
        switch(androidx.datastore.preferences.protobuf.u_2.b(order)) {
            case 0: {
                labelId = null;
                break;
            }
            case 1: {
                labelId = com.SydaTro.IslamicCalFree.R.string.places_search_reviews_ordered_by_most_relevant;
                break;
            }
            case 2: {
                labelId = com.SydaTro.IslamicCalFree.R.string.places_search_reviews_ordered_by_newest;
                break;
            }
            case 3: {
                labelId = com.SydaTro.IslamicCalFree.R.string.places_search_reviews_ordered_by_highest_rating;
                break;
            }
            case 4: {
                labelId = com.SydaTro.IslamicCalFree.R.string.places_search_reviews_ordered_by_lowest_rating;
                break;
            }
            // Any value outside 0 to 4 throws UnexpectedCaseException instead of returning a
            // label.
            default: {
                throw new UnexpectedCaseException(0);
            }
        }

        // Case 0 sets no label, so it ends in null here.
        if(labelId == null) {
            return null;
        }

        return this.application.getString(labelId.intValue());
    }
}
