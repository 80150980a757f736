/*
 * Holds one listener object given at construction.
 */
package unnamed;

public final class ImageDispatcher {
    public final Object listener;

    public ImageDispatcher(Object listener) {
        this.listener = listener;
    }
}
