/*
 * Exception keeping its cause's message plus a numeric code, 2000 or 7001 from Exporter.
 */
package unnamed;

public final class ExportError extends Exception {
    public final int errorCode;

    public ExportError(Throwable cause, int errorCode) {
        super(cause.getMessage(), cause);
        this.errorCode = errorCode;
    }
}
