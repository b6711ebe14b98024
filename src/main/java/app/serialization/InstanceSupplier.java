package app.serialization;

/** Supplies a new instance of the type it was registered for. */
public interface InstanceSupplier {
    Object create();
}
