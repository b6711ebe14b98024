/*
 * Function1 callback that casts its argument to Boolean and then ignores it, asking the
 * PhotoUriMediator to update the photo URI at the index fixed at construction. It returns Unit.
 */
package app.places2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanIndexCallback implements Function1 {
    public final PhotoUriMediator viewModel;
    public final int index;

    public BooleanIndexCallback(PhotoUriMediator viewModel, int index) {
        super();
        this.viewModel = viewModel;
        this.index = index;
    }

    @Override
    public final Object invoke(Object value) {
        Boolean result = (Boolean)value;
        this.viewModel.updatePhotoUri(this.index);
        return Unit.INSTANCE;
    }
}
