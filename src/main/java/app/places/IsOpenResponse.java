/*
 * Immutable wrapper for a nullable Boolean open state, with equality against any BooleanFlagBase
 * through getEnabled.
 */
package app.places;

public final class IsOpenResponse extends BooleanFlagBase {
    public final Boolean isOpen;

    /**
     * null is accepted, which gives a third state besides true and false.
     */
    public IsOpenResponse(Boolean bool) {
        this.isOpen = bool;
    }

    @Override
    public final Boolean getEnabled() {
        return this.isOpen;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BooleanFlagBase)) {
            return false;
        }
        Boolean isOpen = this.isOpen;

        BooleanFlagBase booleanFlagBase = (BooleanFlagBase) obj;
        return isOpen != null ? isOpen.equals(booleanFlagBase.getEnabled()) :
                booleanFlagBase.getEnabled() == null;
    }

    @Override
    public final int hashCode() {
        Boolean isOpen = this.isOpen;
        // true gives 1231 ^ 1000003 = 1001100, false gives 1237 ^ 1000003 = 1001110, and null
        // gives 1000003.
        return (isOpen == null ? 0 : isOpen.hashCode()) ^ 1000003;
    }

    @Override
    public final String toString() {
        String str = "IsOpenResponse{isOpen=";
        String valueOf =
                String.valueOf(this.isOpen);
        StringBuilder sb =
                new StringBuilder(
                        valueOf.length() + 23);
        sb.append(str);
        sb.append(valueOf);
        sb.append("}");
        return sb.toString();
    }
}
