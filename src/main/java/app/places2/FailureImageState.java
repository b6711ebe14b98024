/*
 * Singleton image state for failure. Any two instances compare equal by type, hashCode returns a
 * fixed constant to stay consistent with that equality, and toString gives FailureImage.
 */
package app.places2;

public final class FailureImageState extends ImageState {
    public final static FailureImageState INSTANCE;

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        return other instanceof FailureImageState;
    }

    @Override
    public int hashCode() {
        return 1232776069;
    }

    @Override
    public String toString() {
        return "FailureImage";
    }

    public FailureImageState() {
        super(0);
    }

    static {
        INSTANCE = new FailureImageState();
    }
}
