/*
 * Collects fields for an ExportSummary: reset() returns every field to its initial value, and
 * build() hands the builder itself to ExportSummary.
 */
package unnamed;

public final class ResultBuilder {
    public Object inputs = new FixedListBuilder();
    public Object audioEncoderName;
    public Object videoEncoderName;
    public Object exportException;
    public int optimizationResult;

    public void reset() {
        inputs = new FixedListBuilder();
        audioEncoderName = videoEncoderName = exportException = null;
        optimizationResult = 0;
    }

    public ExportSummary build() {
        return new ExportSummary(this);
    }
}
