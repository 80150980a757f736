/*
 * Immutable media item: PlayerImpl reads the source uri from playbackSpec, and mediaId becomes the
 * uid of its single timeline period.
 */
package unnamed;

public final class PlayableItem {
    public final String mediaId;
    public final LocalPlaybackSpec playbackSpec;
    public final ItemMetadata metadata;

    public PlayableItem(String mediaId, ClippingSpec clipping, LocalPlaybackSpec playbackSpec, LiveSpec live, ItemMetadata metadata, RequestInfo requestInfo) {
        this.mediaId = mediaId;
        this.playbackSpec = playbackSpec;
        this.metadata = metadata;
    }
}
