/*
 * An immutable pair holding a tag and the id of the work spec it labels. The
 * WorkEntityInsertAdapter binds it into one row.
 */
package workmodel;

/**
 * One tag of a work spec, as a row of the worktag table.
 */
public final class RunningWorks {
    public final String tag;
    public final String workSpecId;

    public RunningWorks(String tag, String workSpecId) {
        this.tag = tag;
        this.workSpecId = workSpecId;
    }
}
