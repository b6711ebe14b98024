/*
 * Configuration holding a clock and a map from Priority to config values, with equality, hashing
 * and a text form built from those two fields. equals accepts any AbstractSchedulerConfig and
 * compares through its accessors, so different implementations with equal clocks and maps are
 * equal.
 */
package app.scheduler2;

import app.events.Priority;

import app.time.Clock;

import java.util.HashMap;
import java.util.Map;

public final class SchedulerConfig extends AbstractSchedulerConfig {

    public final Clock clock;
    public final HashMap<Priority, AbstractSchedulerConfig.BaseConfigValue> values;
    public SchedulerConfig(Clock clock, HashMap<Priority, AbstractSchedulerConfig.BaseConfigValue> values) {

        this.clock = clock;
        this.values = values;
    }

    @Override
    public final Clock clock() {
        return this.clock;
    }

    @Override
    public final Map<Priority, AbstractSchedulerConfig.BaseConfigValue> values() {
        // The map field itself is returned, so changes made through the result show up in this
        // config.
        return this.values;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof AbstractSchedulerConfig) {
                AbstractSchedulerConfig other = (AbstractSchedulerConfig) obj;
                return this.clock.equals(other.clock()) && this.values.equals(other.values());
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same mixing as ConfigValue: XOR with 1000003, multiply by 1000003, then XOR the
        // next field's hash, with int overflow wrapping.
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SchedulerConfig{clock=");
        sb.append(this.clock);
        sb.append(", values=");
        sb.append(this.values);
        sb.append("}");
        return sb.toString();
    }
}
