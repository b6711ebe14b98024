package calc;

/** A visibility calculation that could not be completed. */
public class CalculationException extends Exception {
    public CalculationException(String message) {
        super(message);
    }
}
