/*
 * One conversion job: source path, output path, and the result answered when it ends.
 */
package unnamed;

public final class ConversionRequest {
    public final String source;
    public final String output;
    public final ChannelResult result;

    public ConversionRequest(String source, String output, ChannelResult result) {
        this.source = source;
        this.output = output;
        this.result = result;
    }
}
