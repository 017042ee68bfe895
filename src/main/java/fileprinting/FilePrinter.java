/*
 * A Printer whose settings are copied from a mutable Builder into final fields at construction.
 * Changing the builder afterwards does not affect a printer already made. The printer shares the
 * four strategy objects with the builder rather than copying them.
 */
package fileprinting;

import logdefaults.DefaultHandler;
import naming.FileNameGenerator;
import pattern.PatternFlattener;
import printing.Printer;

/** Prints log lines into a file of a folder, as its builder sets it up. */
public final class FilePrinter implements Printer {

    public final String folderPath;
    public final FileNameGenerator fileNameGenerator;
    public final CleanStrategy cleanStrategy;
    public final PatternFlattener flattener;
    public final DefaultHandler backupStrategy;

    /**
     * Each value is taken as it stands; any field left unset on the builder stays null here,
     * because nothing checks or fills it.
     */
    public FilePrinter(Builder builder) {
        folderPath = builder.folderPath;
        fileNameGenerator = builder.fileNameGenerator;
        cleanStrategy = builder.cleanStrategy;
        flattener = builder.flattener;
        backupStrategy = builder.backupStrategy;
    }

    /** Which old log files a printer deletes. */
    public interface CleanStrategy {
    }

    /**
     * Public fields with no defaults and no build method; callers set them and pass the builder to
     * the FilePrinter constructor.
     */
    public static final class Builder {
        public String folderPath;
        public FileNameGenerator fileNameGenerator;
        public CleanStrategy cleanStrategy;
        public PatternFlattener flattener;
        public DefaultHandler backupStrategy;
    }
}
