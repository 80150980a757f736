// Stand-in for media3's MediaSessionService (media3 is not on Maven Central): a Service that hands a binding controller its session's binder.
package androidx.media3.session;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.ControllerInfoHolder;
import unnamed.MediaSession;
import unnamed.RemoteUser;

public abstract class MediaSessionService extends Service {
    public abstract MediaSession onGetSession(ControllerInfoHolder controllerInfo);

    @Override
    public IBinder onBind(Intent intent) {
        MediaSession session = onGetSession(new ControllerInfoHolder(new RemoteUser(getPackageName())));
        return session != null ? session.impl : null;
    }
}
