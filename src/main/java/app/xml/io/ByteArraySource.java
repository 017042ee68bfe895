/*
 * XML source whose byte and character views both read a zero-length array, so either view reaches
 * end of input at once.
 */
package app.xml.io;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

/**
 * 基于字节流的 XML 源
 **/
public final class ByteArraySource extends StreamSource {

    @Override
    public final InputStream getStreamSource() {
        // A fresh stream is created on each call, so separate callers never share a read position.
        return new ByteArrayInputStream(new byte[0], 0, 0);
    }

    @Override
    public final Reader getReaderSource() throws UnsupportedEncodingException {
        InputStream stream = getStreamSource();
        // The reader decodes that stream as UTF-8.
        return new InputStreamReader(stream, "UTF-8");
    }

}
