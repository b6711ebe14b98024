package app.flags;

import java.util.ArrayList;
import java.util.List;

/** The flags that are defined, read before a flag's value. */
public final class FlagRegistry {
    public static final List<FlagSupplier> definitions = new ArrayList<>();

    private FlagRegistry() {
    }
}
