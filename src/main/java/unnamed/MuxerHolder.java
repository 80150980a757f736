package unnamed;

// The output: a MediaMuxer on path in format (0: MPEG-4).
public final class MuxerHolder {
    public final String path;
    public final int format;

    public MuxerHolder(String path, Object muxerFactory, Object listener, int format, Object appendFormat) {
        this.path = path;
        this.format = format;
    }
}
