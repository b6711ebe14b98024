/*
 * Function1 callback that casts its argument to ImageState, so any other type throws
 * ClassCastException. It then ignores the value and asks the PhotoUriMediator to update the photo
 * URI at the stored index.
 */
package app.places2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImageStateIndexCallback implements Function1 {
    public final PhotoUriMediator viewModel;
    public final int index;

    public ImageStateIndexCallback(PhotoUriMediator viewModel, int index) {
        super();
        this.viewModel = viewModel;
        this.index = index;
    }

    @Override
    public final Object invoke(Object value) {
        ImageState state = (ImageState)value;
        this.viewModel.updatePhotoUri(this.index);
        return Unit.INSTANCE;
    }
}
