/*
 * Runnable that, when run, asks the shared Level instance to launch the stored marble for the
 * stored banner.
 */
package app.game;

final class ActionRunner implements Runnable {
	final TopBanner banner;
	private final Marble marble;

	ActionRunner(TopBanner banner, Marble marble) {
		this.banner = banner;
		this.marble = marble;
	}

	@Override
	public final void run() {
		Level.instance.launchBall(this.banner, this.marble);
	}
}
