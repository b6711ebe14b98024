package state;

/**
 * The state of the user's subscription, as HomeScreen holds it; the screen reads no member of it
 * yet.
 */
public final class SubscriptionState {
}
