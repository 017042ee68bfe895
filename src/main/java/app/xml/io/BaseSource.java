/*
 * Base javax.xml.transform Source that stores the system id and requires subclasses to supply both
 * a byte stream and a reader.
 */
package app.xml.io;

import java.io.InputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import javax.xml.transform.Source;

public abstract class BaseSource implements Source {

    public String systemId;

    @Override
    public final String getSystemId() {
        return systemId;
    }

    @Override
    public final void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public abstract InputStream getStreamSource();
    /**
     * Declares UnsupportedEncodingException so implementations may build the reader from a charset
     * name.
     */
    public abstract Reader getReaderSource() throws UnsupportedEncodingException;
}
