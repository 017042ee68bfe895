/*
 * An immutable pair holding a unique name and the id of the work spec it belongs to.
 * WorkNameInsertAdapter writes it as one row.
 */
package workmodel;

/**
 * One unique name of a work spec, as a row of the workname table.
 */
public final class WorkName {
    public final String name;
    public final String workSpecId;

    public WorkName(String name, String workSpecId) {
        this.name = name;
        this.workSpecId = workSpecId;
    }
}
