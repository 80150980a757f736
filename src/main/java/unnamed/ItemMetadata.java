/*
 * Copies title and media type from a MetadataBuilder; media type may be null.
 */
package unnamed;

public final class ItemMetadata {
    public final CharSequence title;
    public final Integer mediaType;

    public ItemMetadata(MetadataBuilder builder) {
        this.title = builder.title;
        this.mediaType = builder.mediaType;
    }
}
