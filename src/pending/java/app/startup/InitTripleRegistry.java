/*
 * Loading the class runs a static block that ensures IndexTable entries 0 through 2, in order.
 */
package app.startup;

import app.subtitle.IndexTable;

public final class InitTripleRegistry implements RabbnaDuaItemClickSupplier {
    static {
        for (int i = 0; i <= 2; ++i) {
            IndexTable.ensure(i);
        }
    }
}
