package astro;

/** The bodies the moon screens compute. */
public enum CelestialBody {
    Sun,
    Moon
}
