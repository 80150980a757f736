package unnamed;

import com.dortevio.rplayer.MainActivity;

public final class CallbackTask implements Runnable {
    public final Object activity;

    public CallbackTask(int kind, Object activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Holder holder = ((MainActivity) activity).holder;
        if (holder != null && holder.sink != null) {
            ((ChannelResult) holder.sink).success(null);
        }
    }
}
