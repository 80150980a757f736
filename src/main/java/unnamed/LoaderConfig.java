/*
 * Holds the bitmap options a loader is configured with.
 */
package unnamed;

public final class LoaderConfig {
    public final BitmapOptions options;

    public LoaderConfig(BitmapOptions options) {
        this.options = options;
    }
}
