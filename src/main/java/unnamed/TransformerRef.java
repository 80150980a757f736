/*
 * Holds one untyped transformer object in a final field set at construction.
 */
package unnamed;

public final class TransformerRef {
    public final Object transformer;

    public TransformerRef(Object transformer) {
        this.transformer = transformer;
    }
}
