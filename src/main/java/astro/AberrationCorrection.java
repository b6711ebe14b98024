package astro;

/** Whether a position is corrected for the light-travel effects (aberration). */
public enum AberrationCorrection {
    Corrected,
    None
}
