/*
 * Holds the building blocks of a log pattern: a regex that finds each placeholder in braces, and
 * one parameter class for each kind of placeholder. Each parameter keeps its placeholder exactly
 * as the pattern wrote it, braces included, so that the matching text can be found and replaced in
 * the pattern.
 */
package pattern;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Turns a log line into text by a pattern such as "{d yyyy-MM-dd HH:mm:ss.SSS} {l}/{t}: {m}": each
 * placeholder in braces is a parameter (date, level, tag, message).
 */
public final class PatternFlattener {

    /** A placeholder: the text between one pair of braces. */
    public static final Pattern PARAMETER_PATTERN = Pattern.compile("\\{([^{}]*)\\}");

    public List<Parameter> parameters;

    public abstract static class Parameter {
        /** The placeholder as the pattern writes it, braces included. */
        public final String wrappedParameter;

        /**
         * Package-private, so only classes in this package can extend Parameter.
         */
        Parameter(String wrappedParameter) {
            this.wrappedParameter = wrappedParameter;
        }
    }

    public static final class DateParameter extends Parameter {
        /**
         * The date format text, for example "yyyy-MM-dd HH:mm:ss.SSS" in the sample pattern.
         */
        public final String dateFormat;

        public DateParameter(String wrappedParameter, String dateFormat) {
            super(wrappedParameter);
            this.dateFormat = dateFormat;
        }
    }

    /** The log level, in short form ("E") or in full ("ERROR"). */
    public static final class LevelParameter extends Parameter {
        public final boolean useLongName;

        public LevelParameter(String wrappedParameter, boolean useLongName) {
            super(wrappedParameter);
            this.useLongName = useLongName;
        }
    }

    public static final class TagParameter extends Parameter {
        public TagParameter(String wrappedParameter) {
            super(wrappedParameter);
        }
    }

    public static final class MessageParameter extends Parameter {
        public MessageParameter(String wrappedParameter) {
            super(wrappedParameter);
        }
    }
}
