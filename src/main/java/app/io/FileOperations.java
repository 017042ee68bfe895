/*
 * A small file-system interface whose one default implementation turns the boolean results of
 * java.io.File into IOExceptions. delete and rename declare no checked exception, yet they can
 * still raise IOException by rethrowing it unchecked, so callers may need to catch it. rename
 * calls delete on the destination first.
 */
package app.io;

import java.io.File;
import java.io.IOException;

public interface FileOperations {
    FileOperations DEFAULT = new FileOperations() {
        @Override
        public final void delete(final File file) {
            try {
                // A failed delete counts as an error only if the file still exists, so deleting a
                // file that is already absent succeeds without error.
                if (!file.delete() && file.exists()) {
                    throw new IOException("failed to delete " + file);
                }
            } catch (Throwable throwable) {
                // Rethrows the caught Throwable unchanged; the generic cast is erased, so a
                // checked IOException escapes without a throws clause.
                throw sneakyThrow(throwable);
            }
        }
        
        @Override
        public final void deleteContents(final File dir) throws IOException {
            // listFiles returns null for a path that is not a readable directory, and that case is
            // reported as an error rather than treated as empty.
            final File[] files = dir.listFiles();
            if (files == null) {
                throw new IOException("not a readable directory: " + dir);
            }
            for (final File child : files) {
                // A subdirectory is emptied first because it can be deleted only once it is empty;
                // dir itself is kept.
                if (child.isDirectory()) {
                    this.deleteContents(child);
                }
                if (!child.delete()) {
                    throw new IOException("failed to delete " + child);
                }
            }
        }
        
        @Override
        public final void rename(final File from, final File to) {
            try {
                // Any existing destination is removed first; if that delete fails, the exception
                // stops the rename and leaves from untouched.
                this.delete(to);
                if (!from.renameTo(to)) {
                    throw new IOException("failed to rename " + from + " to " + to);
                }
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }
        
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
            throw (T) t;
        }
    };

    void deleteContents(File dir) throws IOException;

    void delete(File file);

    void rename(File from, File to);
}
