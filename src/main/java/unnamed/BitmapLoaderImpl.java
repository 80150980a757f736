/*
 * Holds the loader configuration and its bitmap options.
 */
package unnamed;

public final class BitmapLoaderImpl {
    public final LoaderConfig config;

    public BitmapLoaderImpl(LoaderConfig config) {
        this.config = config;
    }
}
