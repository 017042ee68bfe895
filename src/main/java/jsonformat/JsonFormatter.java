package jsonformat;

/** The configuration's formatter for JSON messages. */
public final class JsonFormatter {
}
