package unnamed;

// A controller as the session sees it.
public final class ControllerInfoHolder {
    public final RemoteUser remoteUser;

    public ControllerInfoHolder(RemoteUser remoteUser) {
        this.remoteUser = remoteUser;
    }
}
