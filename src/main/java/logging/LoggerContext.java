/*
 * A mutable pair of a LogConfig and a PrinterSet, with no logic.
 */
package logging;

import printing.PrinterSet;

/** The logger in use: its configuration and its printers. */
public final class LoggerContext {

    public LogConfig config;
    public PrinterSet printers;
}
