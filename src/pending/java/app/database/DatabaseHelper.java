package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

    public final String createStatement = I1.a_2.c("",
            "");

    // Decoded at class load; the results are not kept
    static {
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
        I1.a_2.c("", "");
    }

    public DatabaseHelper(final Context context) {
        super(context, I1.a_2.c("", ""), null, 1);
    }

    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(createStatement);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {}
}
