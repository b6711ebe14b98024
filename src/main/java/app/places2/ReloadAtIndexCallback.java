/*
 * Function1 callback that casts its argument to Boolean, ignores it, and asks the PhotoUriMediator
 * to update the photo URI at the index fixed when it was built, returning Unit.
 */
package app.places2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReloadAtIndexCallback implements Function1 {
    public final PhotoUriMediator viewModel;
    public final int index;

    public ReloadAtIndexCallback(PhotoUriMediator viewModel, int index) {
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
