package common;

/** A failure that DescriptionOnAdClosed.throwUnchecked passes on unchecked. */
public class ArabicText extends Exception {
    public ArabicText(String message) {
        super(message);
    }
}
