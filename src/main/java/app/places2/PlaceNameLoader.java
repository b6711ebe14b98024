/*
 * Coroutine body that adapts the PlaceSearchViewModel's placeData to a Flow and collects it with a
 * PlaceNameCollector, so each place emission can create place details. invoke builds a fresh
 * instance through create and starts it at label 0 with Unit as the input.
 */
package app.places2;

import flowutil.FlowAdapters;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

public final class PlaceNameLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final PlaceSearchViewModel viewModel;

    public PlaceNameLoader(PlaceSearchViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PlaceNameLoader(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PlaceNameLoader)this.create(((CoroutineScope)scope), ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        // When the body is resumed, a failure in the result is rethrown here before the label is
        // checked.
        ResultKt.throwOnFailure(result);
        if (state == 0) {
            PlaceSearchViewModel model = this.viewModel;
            Flow places = FlowAdapters.asFlow(model.placeData);
            PlaceNameCollector collector = new PlaceNameCollector(model);
            // Setting the label to 1 before collecting means that once the suspended collect
            // resumes this body, it returns Unit instead of restarting collection.
            this.label = 1;
            // If collect suspends, the marker is returned upward, and the coroutine machinery
            // calls invokeSuspend again when collection ends.
            if (places.collect(collector, this) == suspended) {
                return suspended;
            }
        }

        return Unit.INSTANCE;
    }
}
