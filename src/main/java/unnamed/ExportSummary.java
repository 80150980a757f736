/*
 * Snapshot of a ResultBuilder at construction: its input builder is built into a fixed list, and
 * the encoder name and exception are copied.
 */
package unnamed;

public final class ExportSummary {
    public final ArrayFixedList processedInputs;
    public final Object videoEncoderName;
    public final Object exportException;

    public ExportSummary(ResultBuilder builder) {
        processedInputs = ((FixedListBuilder) builder.inputs).build();
        videoEncoderName = builder.videoEncoderName;
        exportException = builder.exportException;
    }
}
