package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.dortevio.rplayer.MainActivity;

// Watches the media store: a burst of changes re-posts one delayed notice to the UI.
public final class MediaObserver extends ContentObserver {
    public final Object activity;
    public final Object handler;

    public MediaObserver(Object activity, Object handler, int kind) {
        super((Handler) handler);
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        Runnable notice = ((MainActivity) activity).mediaChangeTask;
        ((Handler) handler).removeCallbacks(notice);
        ((Handler) handler).postDelayed(notice, 500);
    }
}
