/*
 * A configuration with final fields, each copied from a Builder by the constructor. Changing the
 * builder afterwards does not change a config that was already built. Nothing checks that the
 * fields are set, so a field left unset in the builder stays null here. objectFormatters keeps the
 * builder's Map reference rather than a copy, so changes made through either reach both.
 */
package logging;

import java.util.Map;

import debug.AdConfigReset;
import info.AppInfo;
import jsonformat.JsonFormatter;
import logdefaults.DefaultHandler;

/** A logger's configuration: its tag and the formatters of its messages. */
public final class LogConfig {

    public final String tag;
    public final JsonFormatter jsonFormatter;
    public final AdConfigReset xmlFormatter;
    public final AdConfigReset throwableFormatter;
    public final DefaultHandler threadFormatter;
    public final AppInfo stackTraceFormatter;
    public final DefaultHandler borderFormatter;
    /**
     * A raw Map: key and value types are not checked.
     */
    public final Map objectFormatters;

    public LogConfig(Builder builder) {
        tag = builder.tag;
        jsonFormatter = builder.jsonFormatter;
        xmlFormatter = builder.xmlFormatter;
        throwableFormatter = builder.throwableFormatter;
        threadFormatter = builder.threadFormatter;
        stackTraceFormatter = builder.stackTraceFormatter;
        borderFormatter = builder.borderFormatter;
        objectFormatters = builder.objectFormatters;
    }

    /**
     * Public mutable fields, with no setters and no build method. A LogConfig is made by passing
     * the builder to its constructor.
     */
    public static final class Builder {
        public String tag;
        public JsonFormatter jsonFormatter;
        public AdConfigReset xmlFormatter;
        public AdConfigReset throwableFormatter;
        public DefaultHandler threadFormatter;
        public AppInfo stackTraceFormatter;
        public DefaultHandler borderFormatter;
        public Map objectFormatters;
    }
}
