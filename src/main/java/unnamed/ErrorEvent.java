/*
 * Failure report from an exporter: the summary so far and the ExportError whose message Conversion
 * forwards.
 */
package unnamed;

public final class ErrorEvent {
    public final Exporter exporter;
    public final ExportSummary summary;
    public final ExportError error;

    public ErrorEvent(Exporter exporter, ExportSummary summary, ExportError error) {
        this.exporter = exporter;
        this.summary = summary;
        this.error = error;
    }
}
