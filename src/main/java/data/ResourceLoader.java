package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * Gives access to the game's assets and to the local score database.
 */
public final class ResourceLoader {
    private static final String[] COLUMNS = { "_id", "level", "lastscore", "bestscore", "stars" };

    public final DatabaseHelper dbHelper;
    private final Context context;

    public ResourceLoader(Context context) {
        this.context = context;
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * The asset files the textures, sounds and levels are read from.
     */
    public android.content.res.AssetManager getResources() {
        return context.getAssets();
    }

    /**
     * The saved result of a level (1-based), or null when the level has no row.
     */
    public ScoreRecord findScore(int level) {
        Cursor cursor = dbHelper.db.query("scores", COLUMNS, "level=?",
                new String[] { String.valueOf(level) }, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new ScoreRecord(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2),
                    cursor.getInt(3), cursor.getInt(4));
        } finally {
            cursor.close();
        }
    }

    public void insertScore(int level, int lastScore, int bestScore, int stars) {
        ContentValues values = new ContentValues();
        values.put("level", level);
        values.put("lastscore", lastScore);
        values.put("bestscore", bestScore);
        values.put("stars", stars);
        dbHelper.db.insert("scores", null, values);
    }
}
