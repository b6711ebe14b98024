package astro;

/** How much of the Moon is lit: the lit fraction (0-1) and the phase angle in degrees. */
public final class IlluminationInfo {
    public final double fraction;
    public final double phaseAngle;

    public IlluminationInfo(double fraction, double phaseAngle) {
        this.fraction = fraction;
        this.phaseAngle = phaseAngle;
    }
}
