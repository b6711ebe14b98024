/*
 * Loading the class runs a static block that ensures IndexTable entries 0 and 1.
 */
package app.startup;

import app.subtitle.IndexTable;

public final class InitPairRegistry implements RabbnaDuaItemClickSupplier {

    static {
        IndexTable.ensure(0);
        IndexTable.ensure(1);
    }
}
