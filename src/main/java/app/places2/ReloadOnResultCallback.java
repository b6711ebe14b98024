/*
 * Function1 callback that casts its argument to Boolean, ignores it, and tells the
 * PhotoUriMediator to run updateMode, returning Unit.
 */
package app.places2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReloadOnResultCallback implements Function1 {
    public final PhotoUriMediator viewModel;

    public ReloadOnResultCallback(PhotoUriMediator viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object value) {
        Boolean result = (Boolean)value;
        this.viewModel.updateMode();
        return Unit.INSTANCE;
    }
}
