/*
 * Singleton image state for loading. Instances are equal whenever the other object is a
 * LoadingImageState, hashCode is a fixed constant matching that equality, and toString gives
 * LoadingImage.
 */
package app.places2;

public final class LoadingImageState extends ImageState {
    public final static LoadingImageState INSTANCE;

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        return other instanceof LoadingImageState;
    }

    @Override
    public int hashCode() {
        return -1460012269;
    }

    @Override
    public String toString() {
        return "LoadingImage";
    }

    public LoadingImageState() {
        super(0);
    }

    static {
        INSTANCE = new LoadingImageState();
    }
}
