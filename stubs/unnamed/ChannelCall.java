// Stand-in for the UI engine's method call (a Flutter method channel: not served here).
package unnamed;

import java.util.Map;

public final class ChannelCall {
    public final String method;
    public final Map arguments;

    public ChannelCall(String method, Map arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        return arguments == null ? null : arguments.get(key);
    }
}
