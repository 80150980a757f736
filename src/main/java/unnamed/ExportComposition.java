/*
 * The source path that an export reads.
 */
package unnamed;

public final class ExportComposition {
    public final String source;

    public ExportComposition(String source) {
        this.source = source;
    }
}
