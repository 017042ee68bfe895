/*
 * Access contract for RunningWorks rows. It looks up every tag stored for a work spec id and
 * inserts one tag row.
 */
package workmodel;

import java.util.ArrayList;

/**
 * Reads and writes the tags of work specs.
 */
public interface WorkTagDao {
    ArrayList<String> getWorkTags(String workSpecId);

    void insertWorkSpec(RunningWorks tag);
}
