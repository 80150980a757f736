/*
 * Holds the metadata loader for font-based emoji.
 */
package unnamed;

public final class FontEmojiConfig {
    public final Object metadataLoader;

    public FontEmojiConfig(Object metadataLoader) {
        this.metadataLoader = metadataLoader;
    }
}
