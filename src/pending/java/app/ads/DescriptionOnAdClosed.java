package app.ads;

/** The crescent reminder could not work out tonight's visibility. */
public class DescriptionOnAdClosed extends Exception {
    public DescriptionOnAdClosed(String message) {
        super(message);
    }
}
