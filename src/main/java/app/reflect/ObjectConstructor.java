package app.reflect;

/** Makes a new, empty instance of one type. */
public interface ObjectConstructor {
    Object construct();
}
