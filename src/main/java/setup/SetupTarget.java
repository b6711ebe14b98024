package setup;

/** What an ads.AdsInitializer sets up. */
public interface SetupTarget {
}
