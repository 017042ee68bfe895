/*
 * A reusable Room statement with a single placeholder for the work spec id. Callers acquire it,
 * bind the id at index 1, execute it and release it, so one compiled statement serves repeated
 * deletes.
 */
package workmodel;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes every tag of one work spec.
 */
public final class WorkTagStatement extends SharedSQLiteStatement {

    public WorkTagStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM worktag WHERE work_spec_id=?";
    }
}
