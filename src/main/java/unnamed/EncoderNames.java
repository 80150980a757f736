package unnamed;

// The encoders an export used; null when none (tracks copied).
public final class EncoderNames {
    public Object audioEncoder;
    public Object videoEncoder;
}
