package state;

/**
 * A value that HomeScreen keeps for observers (its subscription state); the screen reads no member
 * of it yet.
 */
public final class ObservableValue<T> {
}
