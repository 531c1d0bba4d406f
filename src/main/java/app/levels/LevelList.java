/*
 * Holds the ordered level list and merges saved progress into it. loadScores reads every row of
 * the scores table and copies each row's stars and scores onto the matching level. It then unlocks
 * levels up to one past the highest level with a record. Call it after the list is filled, because
 * records for levels not yet in the list are dropped.
 */
package app.levels;

import android.database.Cursor;

import data.ResourceLoader;
import data.ScoreRecord;

import com.valberia.marbleblast2.GameApp;

import java.util.ArrayList;
import java.util.List;

public final class LevelList {
	public final List levels;
	private int maxUnlockedLevel;

	public LevelList() {
		this.levels = new ArrayList(50);
		this.maxUnlockedLevel = -1;
	}

	public final int getLevelCount() {
		return this.levels.size();
	}

	public final LevelInfo getLevel(int idx) {
		return (LevelInfo) this.levels.get(idx);
	}

	public final void loadScores() {
		this.maxUnlockedLevel = 0;
		final ResourceLoader loader = GameApp.instance.getLoader();
		final List records = new ArrayList();
		// Distinct query ordered by level. A null cursor leaves the record list empty, so only the
		// first level ends up unlocked.
		final Cursor cursor = loader.dbHelper.db.query(true, "scores", new String[] { "_id", "level", "lastscore", "bestscore", "stars" }, null, null, null, null, "level", null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		while (cursor != null && !cursor.isAfterLast()) {
			final int id = cursor.getInt(cursor.getColumnIndex("_id"));
			final int level = cursor.getInt(cursor.getColumnIndex("level"));
			final int lastScore = cursor.getInt(cursor.getColumnIndex("lastscore"));
			final int bestScore = cursor.getInt(cursor.getColumnIndex("bestscore"));
			final int stars = cursor.getInt(cursor.getColumnIndex("stars"));
			records.add(new ScoreRecord(id, level, lastScore, bestScore, stars));
			cursor.moveToNext();
		}
		if (cursor != null) {
			cursor.close();
		}
		for (int i = 0; i < records.size(); ++i) {
			final ScoreRecord scoreRecord = (ScoreRecord)records.get(i);
			// Stored levels are numbered from 1, so level 3 maps to index 2. Records past the end
			// of the list are skipped and do not raise maxUnlockedLevel.
			final int index = scoreRecord.level - 1;
			if (index < this.levels.size()) {
				final LevelInfo levelInfo = (LevelInfo)this.levels.get(index);
				levelInfo.stars = scoreRecord.stars;
				levelInfo.bestScore = scoreRecord.bestScore;
				levelInfo.lastScore = scoreRecord.lastScore;
				if (scoreRecord.level > this.maxUnlockedLevel) {
					this.maxUnlockedLevel = scoreRecord.level;
				}
			}
		}
		for (int j = 0; j < this.levels.size(); ++j) {
			final LevelInfo levelInfo = (LevelInfo)this.levels.get(j);
			// Unlocks indices 0 through maxUnlockedLevel, which reaches one past the last played
			// level. For example, records for levels 1 and 2 give maxUnlockedLevel 2, which opens
			// indices 0 to 2, that is levels 1 to 3. With no records, only index 0 opens.
			if (j < this.maxUnlockedLevel + 1) {
				levelInfo.lockState = 0;
			}
			else {
				levelInfo.lockState = 1;
			}
		}
	}
}
