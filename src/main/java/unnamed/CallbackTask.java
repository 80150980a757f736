/*
 * When run, sends a null success to the activity's media-change channel sink, and does nothing
 * when the channel or its sink is null.
 */
package unnamed;

import com.dortevio.rplayer.MainActivity;

public final class CallbackTask implements Runnable {
    public final Object activity;

    public CallbackTask(int kind, Object activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MediaChangeChannel channel = ((MainActivity) activity).mediaChangeChannel;
        if (channel != null && channel.sink != null) {
            ((ChannelResult) channel.sink).success(null);
        }
    }
}
