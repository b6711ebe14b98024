/*
 * Immutable holder pairing an app set id string with an integer scope.
 */
package appset;

public final class AppSetIdInfo
{
    public final String id;
    public final int scope;

    public AppSetIdInfo(String id, int scope)
    {
        this.id = id;
        this.scope = scope;
    }
}
