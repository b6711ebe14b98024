/*
 * Singleton image state meaning no image. Equality holds for any NoImageState, hashCode is a fixed
 * constant consistent with that, and toString returns NoImage.
 */
package app.places2;

public final class NoImageState extends ImageState {
    public final static NoImageState INSTANCE;

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        return other instanceof NoImageState;
    }

    @Override
    public int hashCode() {
        return 295711238;
    }

    @Override
    public String toString() {
        return "NoImage";
    }

    public NoImageState() {
        super(0);
    }

    static {
        INSTANCE = new NoImageState();
    }
}
