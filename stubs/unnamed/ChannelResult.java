// Stand-in for the UI engine's method channel answer (a Flutter method channel: not served here).
package unnamed;

public interface ChannelResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
