package app.game;

final class MoverFinisher implements Runnable {
	final PathMover pathMover;
	private final Marble marble;

	MoverFinisher(PathMover pathMover, Marble marble) {
		this.pathMover = pathMover;
		this.marble = marble;
	}

	@Override
	public final void run() {
		// Stop the mover before closing up the segment and re-placing the marble without combo
		// counting.
		this.marble.deactivate(false);
		this.marble.setBehavior(null);
		this.pathMover.banner.closeUp();
		this.pathMover.banner.tryPlace(this.marble, false, false);
	}
}
