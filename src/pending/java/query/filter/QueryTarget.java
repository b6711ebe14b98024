/*
 * Immutable holder tying an AyaAdapter to a numeric target id and a TargetState, with no behavior
 * of its own.
 */
package query.filter;

public final class QueryTarget {
    public final AyaAdapter queryView;
    public final int targetId;
    public final TargetState resumeToken;

    public QueryTarget(AyaAdapter queryView, int targetId, TargetState resumeToken) {
        this.queryView = queryView;
        this.targetId = targetId;
        this.resumeToken = resumeToken;
    }
}
