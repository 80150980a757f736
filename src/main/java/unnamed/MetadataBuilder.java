/*
 * Mutable title and media type, both null until set by the caller.
 */
package unnamed;

public final class MetadataBuilder {
    public CharSequence title;
    public Integer mediaType;
}
