/*
 * Wraps an android.media.metrics EditingSession so try-with-resources can close it; reported is a
 * caller-managed flag.
 */
package unnamed;

import android.media.metrics.EditingSession;
import java.io.Closeable;

public final class MetricsReporter implements Closeable {
    public boolean reported;
    public EditingSession session;

    public MetricsReporter(EditingSession session) {
        this.session = session;
    }

    @Override
    public void close() {
        session.close();
    }
}
