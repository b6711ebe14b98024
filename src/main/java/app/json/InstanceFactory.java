package app.json;

/** Creates an instance of a type that has no usable constructor of its own. */
public interface InstanceFactory {
    Object construct();
}
