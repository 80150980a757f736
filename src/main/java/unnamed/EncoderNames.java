package unnamed;

// Null: no encoder (tracks copied).
public final class EncoderNames {
    public Object audioEncoder;
    public Object videoEncoder;
}
