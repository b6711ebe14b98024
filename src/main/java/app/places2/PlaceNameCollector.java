/*
 * Flow collector that, for each emitted Place, asks the PlaceSearchViewModel to create place
 * details from the place's short formatted address and the current query config. It skips
 * addresses already requested, tracked in lastQuery.
 */
package app.places2;

import app.place.Place;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import search.QueryConfig;

public final class PlaceNameCollector implements FlowCollector {
    public final PlaceSearchViewModel viewModel;

    public PlaceNameCollector(PlaceSearchViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A null address or a null query config skips the request entirely.
        String address = ((Place)value).getShortFormattedAddress();
        PlaceSearchViewModel model = this.viewModel;
        QueryConfig config = model.queryConfig.getValue();
        // Only reload when the address changed since the last request.
        if(address != null && config != null && !address.equals(model.lastQuery)) {
            // lastQuery is updated before the call. Unlike the details collector, a change in the
            // config alone does not trigger a new request.
            model.lastQuery = address;
            model.createPlaceDetails(address, config);
        }

        return Unit.INSTANCE;
    }
}
