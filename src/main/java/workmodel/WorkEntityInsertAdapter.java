/*
 * Room insertion adapter for RunningWorks rows. Room takes the SQL from createQuery and compiles
 * it. It then calls bind once per entity to fill the two placeholders before each insert.
 */
package workmodel;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Inserts a work spec's tag into the worktag table; a tag already there is kept.
 */
public final class WorkEntityInsertAdapter extends EntityInsertionAdapter<RunningWorks> {

    public WorkEntityInsertAdapter(RoomDatabase database, int kind) {
        super(database);
    }

    @Override
    protected String createQuery() {
        // OR IGNORE makes SQLite skip a row that breaks a constraint instead of failing the
        // insert.
        return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, RunningWorks entity) {
        // Indexes start at 1 and must follow the column order in createQuery: the tag goes to tag,
        // then the id goes to work_spec_id.
        statement.bindString(1, entity.tag);
        statement.bindString(2, entity.workSpecId);
    }
}
