/*
 * Function1 callback that casts its argument to List, ignores the list's contents, and asks the
 * PhotoUriMediator to update the photo URI at the index supplied when it was built.
 */
package app.places2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListIndexRefreshCallback implements Function1 {
    public final PhotoUriMediator viewModel;
    public final int index;

    public ListIndexRefreshCallback(PhotoUriMediator viewModel, int index) {
        super();
        this.viewModel = viewModel;
        this.index = index;
    }

    @Override
    public final Object invoke(Object value) {
        List list = (List)value;
        this.viewModel.updatePhotoUri(this.index);
        return Unit.INSTANCE;
    }
}
