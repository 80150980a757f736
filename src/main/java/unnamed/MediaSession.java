/*
 * Wraps a SessionImpl built from the context, player, player commands and callback, and registers
 * itself in the static SESSIONS map under that session's id.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

// Registered under its id while it lives.
public final class MediaSession {
    /**
     * Held around every write to SESSIONS here, because HashMap itself is not synchronized.
     */
    public static final Object LOCK = new Object();
    public static final HashMap SESSIONS = new HashMap();
    public final SessionImpl impl;

    public MediaSession(Context context, PlayerImpl player, PendingIntent sessionActivity, PlayerCommands playerCommands, PlayerCommands buttonPreferences, PlayerCommands itemButtons, SessionCallback callback, Bundle tokenExtras, Bundle sessionExtras, BitmapLoaderImpl bitmapLoader) {
        impl = new SessionImpl(context, "", player, playerCommands, callback);
        synchronized (LOCK) {
            // A later session with an equal id replaces the earlier entry, as HashMap.put does.
            SESSIONS.put(impl.id, this);
        }
    }

    public PlayerImpl getPlayer() {
        return impl.player;
    }
}
