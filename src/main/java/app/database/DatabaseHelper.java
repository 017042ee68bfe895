package app.database;

import android.content.Context;
import strings.StringDecoder;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

    public final String createStatement = StringDecoder.c("",
            "");

    // Decoded at class load; the results are not kept
    static {
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
        StringDecoder.c("", "");
    }

    public DatabaseHelper(final Context context) {
        super(context, StringDecoder.c("", ""), null, 1);
    }

    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(createStatement);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {}
}
