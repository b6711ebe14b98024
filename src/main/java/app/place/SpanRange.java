package app.place;

/** A range of a text to style: where it starts and how many characters it covers. */
public abstract class SpanRange {
    public abstract int getOffset();

    public abstract int getLength();
}
