package unnamed;

import java.util.function.Supplier;

public final class Defaults {
    // The largest artwork bitmap side, in pixels.
    public static final Supplier DEFAULT_SIZE = () -> 1024;
}
