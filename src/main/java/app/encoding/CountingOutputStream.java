/*
 * Output stream that discards every byte and keeps a running total of how many were written in
 * count.
 */
package app.encoding;

import java.io.OutputStream;

public final class CountingOutputStream
extends OutputStream {
    /**
     * A long, so totals beyond Integer.MAX_VALUE bytes don't wrap.
     */
    public long count = 0;

    public CountingOutputStream() {
    }

    @Override
    public final void write(int value) {
        ++this.count;
    }

    @Override
    public final void write(byte[] bytes) {
        this.count += (long)bytes.length;
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) {
        if (offset < 0) throw new IndexOutOfBoundsException();
        if (offset > bytes.length) throw new IndexOutOfBoundsException();
        if (length < 0) throw new IndexOutOfBoundsException();
        int end = offset + length;
        if (end > bytes.length) throw new IndexOutOfBoundsException();
        // Catches int overflow in end: offset 10 with length Integer.MAX_VALUE wraps to a negative
        // end, which passes the check above.
        if (end < 0) throw new IndexOutOfBoundsException();
        this.count += (long)length;
    }
}
