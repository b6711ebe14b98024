package app.settings3;

/**
 * Tells VerseClickSpan whether the reader is unlocked; without it, font type 1 looks the aya up by
 * its text.
 */
public interface PremiumChecker {
    boolean isPremium();
}
