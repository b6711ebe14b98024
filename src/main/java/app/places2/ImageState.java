package app.places2;

public class ImageState {
    // Not meant to be called; subclasses use the int constructor.
    public ImageState() {
        throw null;
    }

    /**
     * The marker argument is ignored. It only selects this usable constructor.
     */
    public ImageState(int marker) {
    }
}
