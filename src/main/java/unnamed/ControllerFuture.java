package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

// The connection to the playback service: completes with a controller over the bound session.
public final class ControllerFuture extends SettableResultFuture implements ServiceConnection {
    public final Context context;

    public ControllerFuture(Context context) {
        this.context = context;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        set(new PlayerController(new ControllerImpl((SessionImpl) binder)));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The session is gone with the service: a connected controller is released by it.
    }
}
