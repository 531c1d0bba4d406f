package data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local score database and creates the scores table on first run.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "scores.db";
    private static final int DATABASE_VERSION = 1;

    /** The open, writable database. */
    public final SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE scores ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "level INTEGER NOT NULL, "
                + "lastscore INTEGER NOT NULL DEFAULT -1, "
                + "bestscore INTEGER NOT NULL DEFAULT 0, "
                + "stars INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only version 1 exists; an unknown older schema is replaced.
        database.execSQL("DROP TABLE IF EXISTS scores");
        onCreate(database);
    }
}
