/*
 * Value holding a delta, a maximum allowed delay and a set of flags, with equality, hashing and a
 * text form built only from those three fields. equals accepts any BaseConfigValue and reads it
 * through its accessors, so an instance can equal another implementation that holds the same
 * values.
 */
package app.scheduler2;

import java.util.Set;

public final class ConfigValue extends AbstractSchedulerConfig.BaseConfigValue {

    public final long delta;
    public final long maxAllowedDelay;
    public final Set<AbstractSchedulerConfig.Flag> flags;
    public ConfigValue(long delta, long maxAllowedDelay, Set<AbstractSchedulerConfig.Flag> set) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = set;
    }

    @Override
    public final long delta() {
        return this.delta;
    }

    @Override
    public final Set<AbstractSchedulerConfig.Flag> flags() {
        return this.flags;
    }

    @Override
    public final long maxAllowedDelay() {
        return this.maxAllowedDelay;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof AbstractSchedulerConfig.BaseConfigValue) {
                AbstractSchedulerConfig.BaseConfigValue other = (AbstractSchedulerConfig.BaseConfigValue) obj;
                // flags is compared with Set.equals, so order does not matter; a null flags field
                // would throw here and in hashCode.
                return this.delta == other.delta() && this.maxAllowedDelay == other.maxAllowedDelay() && this.flags.equals(other.flags());
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int by XOR of its two halves: a delta of 4294967297 (2^32 + 1)
        // gives 4294967296, whose low 32 bits are 0.
        int hashCode = (int) (this.delta ^ (this.delta >>> 32));
        int hashCode2 = (int) (this.maxAllowedDelay ^ (this.maxAllowedDelay >>> 32));
        // Each step XORs with 1000003 and multiplies by 1000003 before mixing in the next field;
        // int overflow simply wraps.
        return ((((hashCode ^ 1000003) * 1000003) ^ hashCode2) * 1000003) ^ this.flags.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ConfigValue{delta=");
        sb.append(this.delta);
        sb.append(", maxAllowedDelay=");
        sb.append(this.maxAllowedDelay);
        sb.append(", flags=");
        sb.append(this.flags);
        sb.append("}");
        return sb.toString();
    }
}
