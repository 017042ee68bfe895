/*
 * A FileNameGenerator that always returns "log", whatever kind it was built with.
 */
package naming;

/** The default log file name: one file, "log", that never changes. */
public final class MediaFilter implements FileNameGenerator {

    public final int kind;

    public MediaFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public String generateFileName() {
        return "log";
    }
}
