/*
 * Flow collector that, for each emitted Place, may start a details fetch on the
 * PlaceSearchViewModel. The fetch uses the place's short formatted address and the view model's
 * current reviews config, and the pair is remembered in pendingQuery and pendingPlace.
 */
package app.places2;

import app.place.Place;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import search.ReviewsConfig;

public final class PlaceDetailsCollector implements FlowCollector {
    public final PlaceSearchViewModel viewModel;

    public PlaceDetailsCollector(PlaceSearchViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // If either the address or the reviews config is null, no fetch starts.
        String address = ((Place)value).getShortFormattedAddress();
        PlaceSearchViewModel model = this.viewModel;
        ReviewsConfig config = model.reviewsConfig.getValue();
        // Only reload when the address or the config changed since the last request.
        if(address != null && config != null && (!address.equals(model.pendingQuery) || !config.equals(model.pendingPlace))) {
            // Both fields are stored before fetching. For example, address A with config C1 and
            // then A with C2 fetches twice, while a further A with C2 is skipped.
            model.pendingQuery = address;
            model.pendingPlace = config;
            model.fetchDetails(address, config);
        }

        return Unit.INSTANCE;
    }
}
