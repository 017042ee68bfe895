/*
 * One static HashMap, empty here, shared rather than copied by every caller that reads it.
 */
package loginternal;

import java.util.HashMap;
import java.util.Map;

/** The formatters for objects of given classes that every new configuration starts with. */
public final class DefaultFormatters {

    public static final Map objectFormatters = new HashMap();

    private DefaultFormatters() {
    }
}
