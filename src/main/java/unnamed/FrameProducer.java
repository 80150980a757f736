package unnamed;

public final class FrameProducer {
    // Where produced frames go; null until set.
    public Object target;
}
