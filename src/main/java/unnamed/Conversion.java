/*
 * Drives one export per request: start builds a fresh exporter on the activity's handler and
 * executor, listens to it and starts it; its event or an abort then leads to answer, which replies
 * once on the request's result with the output path or an error message.
 */
package unnamed;

import com.dortevio.rplayer.MainActivity;
import java.util.function.Consumer;

// Exports one request at a time.
public final class Conversion implements Consumer<Object> {
    public final MainActivity activity;
    public Object task;
    public Exporter exporter;

    public Conversion(MainActivity activity) {
        this.activity = activity;
    }

    public void start(ConversionRequest request) {
        task = request;
        exporter = new Exporter(activity.handler, activity.executorHolder.executorService);
        exporter.listeners.add(this);
        exporter.start(new ExportComposition(request.source), request.output);
    }

    // An ErrorEvent, or the summary of a finished export.
    @Override
    public void accept(Object event) {
        answer(event instanceof ErrorEvent ? ((ErrorEvent) event).error.getMessage() : null);
    }

    public void abort(String message) {
        // Cleared first so the cancelled export's event no longer reaches this conversion.
        exporter.listeners.clear();
        exporter.releaseResources();
        answer(message);
    }

    void answer(String error) {
        ConversionRequest request = (ConversionRequest) task;
        // Cleared before replying, which leaves no request in progress.
        task = null;
        if (error == null) {
            request.result.success(request.output);
        } else {
            request.result.error("conversion", error, null);
        }
    }
}
