/*
 * Access contract for WorkName rows. One method looks up every name recorded for a work spec id;
 * the other inserts one row.
 */
package workmodel;

import java.util.ArrayList;

/**
 * Reads and writes the unique names of work specs.
 */
public interface WorkNameDao {
    ArrayList<String> getWorkNames(String workSpecId);

    void insertWorkProgress(WorkName name);
}
