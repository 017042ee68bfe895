/*
 * Base javax.xml.transform Result that stores the system id and leaves the byte and character
 * outputs to subclasses.
 */
package app.xml.io;

import java.io.OutputStream;
import java.io.Writer;

import javax.xml.transform.Result;

public abstract class BaseResult implements Result {

    /**
     * Null until setSystemId is called.
     */
    public String systemId;

    @Override
    public final String getSystemId() {
        return systemId;
    }

    @Override
    public final void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public abstract OutputStream getOutputStream();
    public abstract Writer getWriter();
}
