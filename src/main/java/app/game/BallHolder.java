package app.game;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import com.valberia.marbleblast2.GameApp;

import app.map.MapData;
import app.map.TrackSettings;
import path.Path;
import path.Tile;
import render.Camera;

/**
 * All the marbles of one track. Marbles enter at the track's first point, count of them in the
 * map's colours, and roll along the points as a list of segments (TopBanner), rearmost first. The
 * rearmost segment is pushed forward at the chain speed; a segment ahead of a gap stands still, or
 * rolls back when the marbles either side of the gap match. Segments that touch are joined.
 * Marbles that reach the last point sink; five of them lose the level.
 */
final class BallHolder {
	private static final int ROLLING = 0;
	private static final int HALTED = 1;
	private static final int DRAINING = 2;

	private final MapData levelData;
	private final Path path;
	private final int count;
	private int remaining;
	/**
	 * Points between neighbouring marble centres: one marble width.
	 */
	private final float spacing;
	/**
	 * Points per second: the map's TrackSpeed in marble widths per second.
	 */
	private final float chainSpeed;
	final List banners = new ArrayList();
	/**
	 * Marbles cleared from the track, shown until their pop ends.
	 */
	private final List popping = new ArrayList();
	/**
	 * Marbles that have reached the end, shown until they have sunk.
	 */
	private final List sinking = new ArrayList();
	private final boolean[] filledFlags = new boolean[5];
	private int mode = ROLLING;
	private float slowTime = 0.0f;
	private boolean collecting = false;

	BallHolder(MapData levelData, Path path, TrackSettings track) {
		this.levelData = levelData;
		this.path = path;
		this.count = track.count;
		this.remaining = this.count;
		// The points are evenly spaced; measure their distance to convert widths into points.
		float length = 0.0f;
		for (int i = 1; i < path.size(); i++) {
			float dx = path.getPoint(i).x - path.getPoint(i - 1).x;
			float dy = path.getPoint(i).y - path.getPoint(i - 1).y;
			length += (float) Math.sqrt(dx * dx + dy * dy);
		}
		float step = path.size() > 1 && length > 0.0f ? length / (path.size() - 1) : 1.0f;
		this.spacing = Math.max(1, Math.round(new Marble(0).getWidth() / step));
		this.chainSpeed = levelData.trackSpeed * this.spacing;
	}

	final int getCount() {
		return this.count;
	}

	final void update(float delta) {
		if (this.slowTime > 0.0f) {
			this.slowTime -= delta;
		}
		spawn();
		roll(delta);
		if (!this.collecting) {
			joinTouching();
		}
		sink();
		for (int i = 0; i < this.banners.size(); i++) {
			List marbles = ((TopBanner) this.banners.get(i)).marbles;
			for (int j = 0; j < marbles.size(); j++) {
				((Marble) marbles.get(j)).update(delta);
			}
		}
		for (Iterator it = this.popping.iterator(); it.hasNext();) {
			Marble marble = (Marble) it.next();
			marble.update(delta);
			if (marble.isFinished()) {
				it.remove();
			}
		}
		for (Iterator it = this.sinking.iterator(); it.hasNext();) {
			Marble marble = (Marble) it.next();
			marble.update(delta);
			if (marble.isFinished()) {
				it.remove();
				Level.instance.incrementCollected();
			}
		}
	}

	/**
	 * New marbles enter at the first point as soon as there is room behind the rearmost marble.
	 */
	private void spawn() {
		if (this.collecting || this.mode == DRAINING) {
			return;
		}
		int gap = Math.round(this.spacing);
		while (this.remaining > 0) {
			TopBanner rear = this.banners.isEmpty() ? null : (TopBanner) this.banners.get(0);
			Marble marble = null;
			if (rear != null && !rear.marbles.isEmpty()) {
				int tail = rear.tail().getTile().index;
				if (tail < gap) {
					return;
				}
				if (tail < 2 * gap) {
					// Joins on behind the rearmost marble.
					marble = new Marble(this.levelData.rollColor());
					TopBanner.put(marble, this.path.pointAt(tail, -this.spacing));
					marble.setOwner(rear);
					rear.marbles.addFirst(marble);
				}
			}
			if (marble == null) {
				// The rearmost segment is far ahead: a new one starts at the first point.
				TopBanner banner = new TopBanner(this, this.path, this.spacing);
				marble = new Marble(this.levelData.rollColor());
				TopBanner.put(marble, this.path.getPoint(0));
				marble.setOwner(banner);
				banner.marbles.add(marble);
				this.banners.add(0, banner);
			}
			this.remaining--;
		}
	}

	private void roll(float delta) {
		float pushed;
		if (this.mode == HALTED) {
			pushed = 0.0f;
		} else if (this.mode == DRAINING) {
			pushed = -this.chainSpeed;
		} else {
			pushed = this.slowTime > 0.0f ? this.chainSpeed * 0.5f : this.chainSpeed;
		}
		for (int i = 0; i < this.banners.size(); i++) {
			TopBanner banner = (TopBanner) this.banners.get(i);
			if (banner.marbles.isEmpty()) {
				continue;
			}
			float velocity;
			if (this.collecting) {
				// Everything left rushes to the end.
				velocity = Math.max(this.chainSpeed * 8.0f, this.spacing * 10.0f);
			} else if (i == 0) {
				velocity = pushed;
			} else {
				velocity = attracts((TopBanner) this.banners.get(i - 1), banner) ? -4.0f * this.chainSpeed : 0.0f;
			}
			banner.speedScale = this.chainSpeed > 0.0f ? velocity / this.chainSpeed : 0.0f;
			banner.move(velocity * delta);
			if (i == 0 && velocity < 0.0f) {
				withdraw(banner);
				if (banner.marbles.isEmpty()) {
					remove(banner);
					i--;
				}
			}
		}
	}

	/**
	 * Rolling backward, marbles that reach the first point leave the track and enter again later.
	 */
	private void withdraw(TopBanner banner) {
		while (!banner.marbles.isEmpty() && banner.tail().getTile().index == 0 && !banner.tail().isActive()) {
			Marble marble = (Marble) banner.marbles.removeFirst();
			marble.setOwner(null);
			if (!marble.isHeavy()) {
				this.remaining++;
			}
		}
	}

	/**
	 * A segment rolls back to the one behind it when the marbles either side of the gap match.
	 */
	private static boolean attracts(TopBanner behind, TopBanner ahead) {
		if (behind.marbles.isEmpty() || ahead.marbles.isEmpty()) {
			return false;
		}
		Marble last = behind.head();
		Marble first = ahead.tail();
		return last.isIdle() && first.isIdle() && !last.isActive() && !first.isActive() && !last.isHeavy()
				&& !first.isHeavy() && last.collidesWith(first);
	}

	/**
	 * Joins each segment on to the one behind it once they touch. A join that closes a gap opened
	 * by a match counts toward the combo.
	 */
	private void joinTouching() {
		int gap = Math.round(this.spacing);
		int i = 1;
		while (i < this.banners.size()) {
			TopBanner behind = (TopBanner) this.banners.get(i - 1);
			TopBanner ahead = (TopBanner) this.banners.get(i);
			if (!behind.marbles.isEmpty() && !ahead.marbles.isEmpty()
					&& ahead.tail().getTile().index - behind.head().getTile().index <= gap) {
				new QueueAdvancer(behind, ahead, ahead.matchGap).run();
				// QueueAdvancer leaves a segment that starts with a placeholder; it is joined plainly.
				if (ahead.isActive()) {
					behind.absorb(ahead);
				}
				i = 1;
				continue;
			}
			i++;
		}
	}

	/**
	 * Marbles on the last point leave the track and sink.
	 */
	private void sink() {
		int end = this.path.size() - 1;
		while (!this.banners.isEmpty()) {
			TopBanner front = (TopBanner) this.banners.get(this.banners.size() - 1);
			if (front.marbles.isEmpty()) {
				remove(front);
				continue;
			}
			Marble head = front.head();
			if (head.isActive() || head.getTile().index < end) {
				break;
			}
			front.marbles.removeLast();
			if (front.marbles.isEmpty()) {
				remove(front);
			}
			head.setOwner(null);
			if (head.isHeavy()) {
				continue;
			}
			head.start(null);
			this.sinking.add(head);
		}
	}

	/**
	 * Offers a flying shot to the chains. A shot touching a marble in plain sight is taken; it
	 * joins the chain on the next update.
	 */
	final boolean tryAbsorb(Marble flyingBall) {
		if (this.collecting) {
			return false;
		}
		for (int i = 0; i < this.banners.size(); i++) {
			TopBanner banner = (TopBanner) this.banners.get(i);
			for (Iterator it = banner.marbles.iterator(); it.hasNext();) {
				Marble marble = (Marble) it.next();
				if (!marble.isIdle() || marble.isActive() || marble.isHeavy() || marble.getTile().isBlocked()) {
					continue;
				}
				if (flyingBall.hitTest(marble).hit) {
					GameApp.instance.runOnUpdateThread(new ActionRunner(banner, flyingBall));
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Marbles sinking at the end right now; the level adds those that have sunk.
	 */
	final int getSinkingCount() {
		return this.sinking.size();
	}

	/**
	 * The marbles still on the track all roll to the end; no more enter.
	 */
	final void collectAll() {
		this.collecting = true;
		this.remaining = 0;
	}

	/**
	 * True when every marble has entered and none is left on the track.
	 */
	final boolean isExhausted() {
		if (this.remaining > 0 || !this.popping.isEmpty() || !this.sinking.isEmpty()) {
			return false;
		}
		for (int i = 0; i < this.banners.size(); i++) {
			if (!((TopBanner) this.banners.get(i)).marbles.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	final void draw(GL10 gl, Camera camera) {
		for (int i = 0; i < this.banners.size(); i++) {
			List marbles = ((TopBanner) this.banners.get(i)).marbles;
			for (int j = 0; j < marbles.size(); j++) {
				((Marble) marbles.get(j)).draw(gl, camera);
			}
		}
		for (int i = 0; i < this.popping.size(); i++) {
			((Marble) this.popping.get(i)).draw(gl, camera);
		}
		for (int i = 0; i < this.sinking.size(); i++) {
			((Marble) this.sinking.get(i)).draw(gl, camera);
		}
	}

	/**
	 * [type] is true when a marble of that colour (0 to 4) is on the track.
	 */
	final boolean[] getFilledFlags() {
		for (int i = 0; i < this.filledFlags.length; i++) {
			this.filledFlags[i] = false;
		}
		for (int i = 0; i < this.banners.size(); i++) {
			List marbles = ((TopBanner) this.banners.get(i)).marbles;
			for (int j = 0; j < marbles.size(); j++) {
				int type = ((Marble) marbles.get(j)).getType();
				if (type >= 0 && type < this.filledFlags.length) {
					this.filledFlags[type] = true;
				}
			}
		}
		return this.filledFlags;
	}

	/**
	 * Stops the chains until resume.
	 */
	final void halt() {
		this.mode = HALTED;
	}

	/**
	 * Rolls the chains backward until resume.
	 */
	final void drain() {
		this.mode = DRAINING;
	}

	/**
	 * Ends halt or drain.
	 */
	final void resume() {
		this.mode = ROLLING;
	}

	/**
	 * Slows the chains to half speed for five seconds.
	 */
	final void slowDown() {
		this.slowTime = 5.0f;
	}

	/**
	 * The segments, front first, for the pop-in effect.
	 */
	final List getCandidates() {
		List list = new ArrayList();
		for (int i = this.banners.size() - 1; i >= 0; i--) {
			list.add(this.banners.get(i));
		}
		return list;
	}

	/**
	 * A new list of the segments, for the card scatter effect.
	 */
	final List getAllBanners() {
		return new ArrayList(this.banners);
	}

	/**
	 * After an item effect: drops its placeholders, opening the gaps.
	 */
	final void commit() {
		List list = new ArrayList(this.banners);
		for (int i = 0; i < list.size(); i++) {
			((TopBanner) list.get(i)).commit();
		}
	}

	final void pop(Marble marble) {
		marble.setOwner(null);
		marble.setBehavior(null);
		marble.start(null);
		this.popping.add(marble);
	}

	/**
	 * The segment whose marble is nearest the ball, or null when the track is empty.
	 */
	final TopBanner nearestBanner(Marble ball) {
		TopBanner best = null;
		float bestDistance = Float.MAX_VALUE;
		float cx = ball.getX() + ball.getWidth() / 2.0f;
		float cy = ball.getY() + ball.getHeight() / 2.0f;
		for (int i = 0; i < this.banners.size(); i++) {
			TopBanner banner = (TopBanner) this.banners.get(i);
			Marble marble = banner.nearest(ball);
			if (marble == null) {
				continue;
			}
			Tile tile = marble.getTile();
			float d = (tile.x - cx) * (tile.x - cx) + (tile.y - cy) * (tile.y - cy);
			if (d < bestDistance) {
				bestDistance = d;
				best = banner;
			}
		}
		return best;
	}

	final void insertAfter(TopBanner banner, TopBanner next) {
		this.banners.add(this.banners.indexOf(banner) + 1, next);
	}

	final TopBanner bannerAfter(TopBanner banner) {
		int at = this.banners.indexOf(banner);
		return at >= 0 && at + 1 < this.banners.size() ? (TopBanner) this.banners.get(at + 1) : null;
	}

	final TopBanner bannerBefore(TopBanner banner) {
		int at = this.banners.indexOf(banner);
		return at > 0 ? (TopBanner) this.banners.get(at - 1) : null;
	}

	final void remove(TopBanner banner) {
		this.banners.remove(banner);
		banner.deactivate();
	}
}
