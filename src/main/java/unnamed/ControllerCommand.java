package unnamed;

import android.os.Bundle;

// A session command; a custom one has code 0 and its action.
public final class ControllerCommand {
    public final int commandCode;
    public final String customAction;
    public final Bundle customExtras;

    public ControllerCommand(String customAction, Bundle customExtras) {
        this.commandCode = 0;
        this.customAction = customAction;
        this.customExtras = customExtras;
    }
}
