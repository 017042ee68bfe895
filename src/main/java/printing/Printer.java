package printing;

/** Somewhere the logger's lines go: a file, the console. */
public interface Printer {
}
