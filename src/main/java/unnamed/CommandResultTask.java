package unnamed;

public final class CommandResultTask {
    public final String command;

    public CommandResultTask(String command, int kind) {
        this.command = command;
    }

    public void onSuccess(Object result) {
        int code = ((CommandResult) result).resultCode;
        if (code != 0) {
            LoadCallback.logWarning("PlaybackPlugin", "Custom command " + command + " failed with result " + code);
        }
    }

    public void onFailure(Throwable error) {
        LoadCallback.logError("PlaybackPlugin", "Custom command " + command + " failed", error);
    }
}
