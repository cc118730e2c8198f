/*
 * Forwards every write, flush and close to the wrapped stream and adds each write's byte count to
 * bytesWritten; the count rises before the delegate writes, so it includes a write that then
 * throws.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class CountingOutputStream extends OutputStream {
    public long bytesWritten = 0;
    public OutputStream out;

    public CountingOutputStream(OutputStream out) {
        this.out = out;
    }

    @Override
    public void close() throws IOException {
        out.close();
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void write(byte[] arr) throws IOException {
        bytesWritten += arr.length;
        out.write(arr);
    }

    @Override
    public void write(int i) throws IOException {
        bytesWritten++;
        out.write(i);
    }

    @Override
    public void write(byte[] arr, int i1, int i2) throws IOException {
        bytesWritten += i2;
        out.write(arr, i1, i2);
    }
}
