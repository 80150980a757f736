package unnamed;

import android.os.Bundle;

// A session command: a predefined one by code, or a custom one (code 0) by action.
public final class ControllerCommand {
    public final int commandCode;
    public final String customAction;
    public final Bundle customExtras;

    public ControllerCommand(int commandCode) {
        this.commandCode = commandCode;
        this.customAction = "";
        this.customExtras = Bundle.EMPTY;
    }

    public ControllerCommand(String customAction, Bundle customExtras) {
        this.commandCode = 0;
        this.customAction = customAction;
        this.customExtras = customExtras;
    }
}
