package app.game;

/**
 * Chooses the chain marbles that item effects (card scatter, pop-in) may target: idle coloured
 * marbles on a point in plain sight. Marbles being inserted, popping or sinking, placeholders and
 * marbles in a tunnel are left out.
 */
public final class MarbleFilter {
	public static final MarbleFilter instance = new MarbleFilter();

	private MarbleFilter() {
	}

	public final boolean accepts(Marble marble) {
		return marble.isIdle() && !marble.isActive() && !marble.isHeavy() && marble.getTile() != null
				&& !marble.getTile().isBlocked();
	}
}
