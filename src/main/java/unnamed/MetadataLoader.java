/*
 * One-method contract that starts a load given a LoaderCallbackAdapter.
 */
package unnamed;

public interface MetadataLoader {
    void load(LoaderCallbackAdapter callback);
}
