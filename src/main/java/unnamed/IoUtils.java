/*
 * Closes the given Closeable, passing any IOException to the caller.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    public static void close(Closeable closeable) throws IOException {
        closeable.close();
    }
}
