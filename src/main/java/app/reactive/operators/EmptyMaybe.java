package app.reactive.operators;

import app.reactive.MaybeResult;

/** The result that holds no value. */
public final class EmptyMaybe extends MaybeResult<Object> {
    public static final EmptyMaybe INSTANCE = new EmptyMaybe();

    private EmptyMaybe() {
        super(null);
    }
}
