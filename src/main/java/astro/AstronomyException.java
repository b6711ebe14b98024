package astro;

/** An astronomical search or position that could not be computed. */
public class AstronomyException extends Exception {
    public AstronomyException(String message) {
        super(message);
    }
}
