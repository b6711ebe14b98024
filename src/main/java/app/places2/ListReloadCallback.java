/*
 * Function1 callback that casts its argument to List, ignores it, and tells the PhotoUriMediator
 * to run updateMode, returning Unit.
 */
package app.places2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListReloadCallback implements Function1 {
    public final PhotoUriMediator viewModel;

    public ListReloadCallback(PhotoUriMediator viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object value) {
        List list = (List)value;
        this.viewModel.updateMode();
        return Unit.INSTANCE;
    }
}
