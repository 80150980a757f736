/*
 * A custom command named by its action string, with an extras bundle; its command code is always
 * 0.
 */
package unnamed;

import android.os.Bundle;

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
