package unnamed;

import com.dortevio.rplayer.MainActivity;

public final class ConversionRunnable implements Runnable {
    public final Object activity;
    public final ConversionRequest request;

    // Kind 21 (the only one) starts converting the request.
    public ConversionRunnable(int kind, Object activity, ConversionRequest request) {
        this.activity = activity;
        this.request = request;
    }

    // The export runs from the main thread.
    @Override
    public void run() {
        MainActivity main = (MainActivity) activity;
        main.handler.post(() -> main.conversion.start(request));
    }
}
