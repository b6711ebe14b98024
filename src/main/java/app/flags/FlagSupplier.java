package app.flags;

/** Supplies a flag's current value. */
public interface FlagSupplier {
    Object get();
}
