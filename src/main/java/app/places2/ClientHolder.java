/*
 * Immutable holder that wraps a single TopoSorter so it can be passed around as one object.
 */
package app.places2;

import graph.TopoSorter;

public final class ClientHolder {
    public final TopoSorter client;

    public ClientHolder(TopoSorter client) {
        super();
        this.client = client;
    }
}
