/*
 * Immutable speed; PlayerController builds one from the player's current speed.
 */
package unnamed;

public final class PlaybackParameters {
    public final float speed;

    public PlaybackParameters(float speed) {
        this.speed = speed;
    }
}
