/*
 * Pairs a reference to the failing transformer with its encoder names.
 */
package unnamed;

public final class ExportErrorTask {
    public final TransformerRef transformerRef;
    public final EncoderNames encoderNames;

    public ExportErrorTask(TransformerRef transformerRef, EncoderNames encoderNames) {
        this.transformerRef = transformerRef;
        this.encoderNames = encoderNames;
    }
}
