/*
 * Per-level record of asset path, coins and score progress. A new instance starts locked, with no
 * stars or scores and rank -1, and LevelList.loadScores fills in progress later.
 */
package app.levels;

public final class LevelInfo {
	public String file;
	public int lockState; // 0 = unlocked, 1 = locked
	public int coins;
	private String opId;
	public int stars;
	public int bestScore;
	public int lastScore;
	public int rank;

	public LevelInfo(String file, int lockState, int coins, String opId, int stars, int bestScore, int lastScore) {
		this.rank = -1;
		this.file = file;
		this.lockState = 1;
		this.coins = coins;
		this.opId = opId;
		this.stars = 0;
		this.bestScore = 0;
		this.lastScore = 0;
	}

	public final boolean isUnlocked() {
		return this.lockState == 0;
	}

}
