/*
 * Function1 callback that publishes a list's element count to the PhotoUriMediator's count
 * LiveData through setValue, returning Unit.
 */
package app.places2;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListSizeCallback implements Function1 {
    public final PhotoUriMediator viewModel;

    public ListSizeCallback(PhotoUriMediator viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object value) {
        List list = (List)value;
        Collection collection = (Collection)list;
        PhotoUriMediator mediator = this.viewModel;
        int size;
        // A null list and an empty list both publish 0, while a three-item list publishes 3.
        if(collection != null && !collection.isEmpty()) {
            size = list.size();
        }
        else {
            size = 0;
        }

        Integer count = size;
        mediator.getCountLiveData().setValue(count);
        return Unit.INSTANCE;
    }
}
