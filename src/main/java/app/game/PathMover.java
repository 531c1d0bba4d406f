package app.game;

import com.valberia.marbleblast2.GameApp;
import path.Tile;

/**
 * Moves a marble over 0.12 s onto the track point one marble spacing from the anchor, shifting the
 * marbles ahead of it as it goes.
 */
final class PathMover implements MarbleBehavior {
	final TopBanner banner;
	private final Marble movingBall;
	private final Marble anchorBall;
	private final int direction;
	private final float duration;
	private float remaining;
	private float startX;
	private float startY;
	private float startRotation;

	PathMover(TopBanner banner, Marble movingBall, Marble anchorBall, int direction) {
		this.banner = banner;
		this.movingBall = movingBall;
		this.anchorBall = anchorBall;
		this.direction = direction;
		this.duration = 0.12f;
		this.remaining = this.duration;
		this.startX = movingBall.getX();
		this.startY = movingBall.getY();
		this.startRotation = movingBall.getRotation();
	}

	@Override
	public final void update(float delta) {
		float startStep;
		// Clamp the step to the time left, so the summed steps never exceed the 0.12 s duration.
		float advance = delta > this.remaining ? this.remaining : delta;
		this.remaining -= advance;
		// Scaled so the full move shifts marbles ahead by -spacing; e.g. a 0.06 s step shifts them
		// by half of that.
		float totalDelta = (-this.banner.spacing * advance) / 0.12f;
		// shift every marble ahead of the moving one along the track
		int i = 0;
		while (i < this.banner.marbles.size() && this.banner.marbles.get(i) != this.movingBall) {
			Marble marble = (Marble) this.banner.marbles.get(i);
			Tile point = this.banner.track.pointAt(marble.getTile().index, totalDelta);
			marble.placeAt(point);
			// Alpha falls as the track point's scale grows.
			marble.setAlpha(1.0f - point.scale);
			i++;
		}
		startStep = this.direction == 0 ? -this.banner.spacing : this.banner.spacing;
		Tile target = this.banner.track.pointAt(this.anchorBall.getTile().index, startStep);
		// Fraction of the move done, from 0 to 1; e.g. 0.09 s remaining gives 0.25.
		totalDelta = (0.12f - this.remaining) / 0.12f;
		startStep = (target.x - (this.movingBall.getWidth() / 2.0f)) - this.startX;
		advance = (target.y - (this.movingBall.getHeight() / 2.0f)) - this.startY;
		this.movingBall.setPosition((startStep * totalDelta) + this.startX, (advance * totalDelta) + this.startY);
		this.movingBall.setTile(target);
		this.movingBall.setRotation(((target.angle - this.startRotation) * totalDelta) + this.startRotation);
		this.movingBall.setSpeedScale(this.banner.speedScale);
		// Completion runs later on the update thread, not inside this update.
		if (this.remaining <= 0.0f) {
			GameApp.instance.runOnUpdateThread(new MoverFinisher(this, this.movingBall));
		}
	}
}
