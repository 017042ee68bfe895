/*
 * Room insertion adapter for WorkName rows. createQuery gives the SQL that Room compiles, and bind
 * fills its placeholders for each entity before the insert runs.
 */
package workmodel;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Inserts a work spec's unique name into the workname table; a name already there is kept.
 */
public final class WorkNameInsertAdapter extends EntityInsertionAdapter<WorkName> {

    public WorkNameInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        // OR IGNORE makes SQLite skip a row that breaks a constraint instead of failing the
        // insert.
        return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, WorkName entity) {
        // The binding order must match the column list above: the name first, then the work spec
        // id.
        statement.bindString(1, entity.name);
        statement.bindString(2, entity.workSpecId);
    }
}
