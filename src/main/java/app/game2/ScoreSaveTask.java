/*
 * Saves a finished run's score and stars for the owner's level, then runs the level screen's
 * follow-up steps. An existing record is updated in place; otherwise a new one is inserted. In
 * both cases the three LevelScreen calls at the end run afterwards.
 */
package app.game2;

import android.content.ContentValues;

import com.valberia.marbleblast2.GameApp;
import data.DatabaseHelper;
import data.ResourceLoader;
import data.ScoreRecord;

final class ScoreSaveTask implements Runnable {
    final LevelScreen owner;
    private final int score;
    private final int stars;

    ScoreSaveTask(LevelScreen levelscreen, int score, int stars) {
        owner = levelscreen;
        this.score = score;
        this.stars = stars;
    }

    public final void run() {
        ResourceLoader resourceloader = GameApp.instance.getLoader();
        ScoreRecord scorerecord = resourceloader.findScore(owner.levelNumber);
        if (scorerecord != null) {
            int level = owner.levelNumber;
            int bestScore;
            // Best score and stars are kept as separate maxima. For example, a stored 500 with 2
            // stars plus a run of 400 with 3 stars saves lastscore 400, bestscore 500 and stars 3.
            if (score > scorerecord.bestScore)
                bestScore = score;
            else
                bestScore = scorerecord.bestScore;
            int bestStars;
            if (stars > scorerecord.stars)
                bestStars = stars;
            else
                bestStars = scorerecord.stars;
            DatabaseHelper databasehelper = resourceloader.dbHelper;
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("lastscore", score);
            contentvalues.put("bestscore", bestScore);
            contentvalues.put("stars", bestStars);
            databasehelper.db.update("scores", contentvalues,
                    "level=" + level, null);
        } else {
            // With no record, the run's score is passed for both score arguments.
            resourceloader.insertScore(owner.levelNumber, score, score,
                    stars);
        }
        LevelScreen.onLevelFailed(owner);
        LevelScreen.onCoinsChanged(owner);
        LevelScreen.checkLogin(owner);
    }
}
