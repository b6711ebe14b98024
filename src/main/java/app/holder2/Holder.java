/*
 * Generic type exposing one shared static Placeholder instance.
 */
package app.holder2;

public final class Holder<R> {

    public static final Placeholder placeholder = new Placeholder<>();

    public static final class Placeholder<R> {
    }
}
