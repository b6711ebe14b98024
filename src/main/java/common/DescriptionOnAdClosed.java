package common;

/** Throws a checked failure without declaring it. */
public interface DescriptionOnAdClosed {
    void throwUnchecked(ArabicText e);
}
