/*
 * Discards every byte and only counts how many were written.
 */
package unnamed;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
    public long bytesWritten;

    @Override // java.io.OutputStream
    public final void write(int i) {
        this.bytesWritten++;
    }

    @Override // java.io.OutputStream
    public final void write(byte[] buffer) {
        // A null buffer throws NullPointerException at buffer.length.
        this.bytesWritten += buffer.length;
    }

    @Override // java.io.OutputStream
    public final void write(byte[] buffer, int offset, int length) {
        // Checks the slice against the array before counting it. The end < 0 test catches int
        // overflow of offset + length; for example, offset 10 with length Integer.MAX_VALUE wraps
        // negative and throws.
        if (offset >= 0 && offset <= buffer.length) {
            if (length >= 0) {
                int end = offset + length;
                if (end <= buffer.length && end >= 0) {
                    this.bytesWritten += length;
                    return;
                }
            }
        }
        throw new IndexOutOfBoundsException();
    }
}
