// Stand-in for Firebase Analytics' measurement internals.
package qa;

public class c_2 {
    public final String appId;
    public final String origin;
    public final h6_2 property;
    public final long creationTimestamp;
    public final boolean active;
    public final String triggerEventName;
    public final t_2 timedOutEvent;
    public final long triggerTimeout;
    public final t_2 triggeredEvent;
    public final long timeToLive;
    public final t_2 expiredEvent;

    public c_2(String appId, String origin, h6_2 property, long creationTimestamp, boolean active,
            String triggerEventName, t_2 timedOutEvent, long triggerTimeout, t_2 triggeredEvent,
            long timeToLive, t_2 expiredEvent) {
        this.appId = appId;
        this.origin = origin;
        this.property = property;
        this.creationTimestamp = creationTimestamp;
        this.active = active;
        this.triggerEventName = triggerEventName;
        this.timedOutEvent = timedOutEvent;
        this.triggerTimeout = triggerTimeout;
        this.triggeredEvent = triggeredEvent;
        this.timeToLive = timeToLive;
        this.expiredEvent = expiredEvent;
    }
}
