package app.game;

/**
 * A motion strategy attached to a marble; Marble.onUpdate calls it every frame while it is set.
 */
interface MarbleBehavior {
	void update(float delta);
}
