package app.cards;

/**
 * The home card on screen, as HomeScreen holds it; the screen reads no member of it yet.
 */
public final class CardItem {
}
