/*
 * Wraps one RemoteUser, fixed at construction.
 */
package unnamed;

public final class ControllerInfoHolder {
    public final RemoteUser remoteUser;

    public ControllerInfoHolder(RemoteUser remoteUser) {
        this.remoteUser = remoteUser;
    }
}
