package db.migration

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase

abstract class DbMigration(
    @JvmField
    val startVersion: Int,
    @JvmField
    val endVersion: Int
) {
    abstract fun migrate(db: FrameworkSQLiteDatabase)
}
