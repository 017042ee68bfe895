/*
 * XML source that offers only a character view: the reader reads a zero-length array, and the byte
 * stream is null.
 */
package app.xml.io;

import java.io.CharArrayReader;
import java.io.InputStream;
import java.io.Reader;

public final class CharArraySource extends StreamSource {

    @Override
    public final InputStream getStreamSource() {
        return null;
    }

    @Override
    public final Reader getReaderSource() {
        return new CharArrayReader(new char[0], 0, 0);
    }
}
