package app.adapters;

/** Fixed values of the card editor. */
public final class Constants {

    /** The font of the translated card texts: the first of the card fonts. */
    public static final int DEFAULT_FONT_INDEX = 0;
}
