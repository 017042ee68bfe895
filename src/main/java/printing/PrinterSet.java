/*
 * Groups several printers so that a logger can treat them as one.
 */
package printing;

/** The printers that one logger writes to, all of them alike. */
public final class PrinterSet implements Printer {

    public Printer[] printers;
}
