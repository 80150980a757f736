/*
 * Mutable slots for the audio and video encoder names.
 */
package unnamed;

public final class EncoderNames {
    public Object audioEncoder;
    public Object videoEncoder;
}
