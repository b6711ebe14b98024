// Stand-in for Firebase Analytics' measurement internals.
package qa;

public class c_2 {
    /**
     * Drops every argument, unlike Analytics.
     */
    public c_2(String appId, String origin, h6_2 property, long creationTimestamp, boolean active,
            String triggerEventName, t_2 timedOutEvent, long triggerTimeout, t_2 triggeredEvent,
            long timeToLive, t_2 expiredEvent) {
    }
}
