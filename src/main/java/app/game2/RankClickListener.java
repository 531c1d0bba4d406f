package app.game2;

final class RankClickListener implements Runnable
{
	final LevelSelectScene owner;

	RankClickListener(final LevelSelectScene owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		// Asks the score board for the level ranks, including the coin entry.
		this.owner.fetchScoreRanks(true);
	}
}
