package items;

import java.util.ArrayList;

/** Holds a list of items, which a deferred action walks in order. */
public final class ItemHolder {
    public final ArrayList items = new ArrayList();
}
