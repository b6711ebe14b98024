/*
 * Singleton image state for a placeholder. Any PlaceHolderImageState equals any other, hashCode
 * returns a fixed constant consistent with that, and toString gives PlaceHolderImage.
 */
package app.places2;

public final class PlaceHolderImageState extends ImageState {
    public final static PlaceHolderImageState INSTANCE;

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        return other instanceof PlaceHolderImageState;
    }

    @Override
    public int hashCode() {
        return -842260708;
    }

    @Override
    public String toString() {
        return "PlaceHolderImage";
    }

    public PlaceHolderImageState() {
        super(0);
    }

    static {
        INSTANCE = new PlaceHolderImageState();
    }
}
