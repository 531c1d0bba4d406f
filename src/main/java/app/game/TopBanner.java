package app.game;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import path.Path;
import path.Tile;

/**
 * One unbroken run of touching marbles on a track (a chain segment).
 * marbles runs from the track start: the first marble is the rearmost, on the lowest point index,
 * and the last is the head, nearest the end. Neighbours sit spacing points apart. A BallHolder owns
 * the segments of one track, moves them and joins them when they touch.
 */
public final class TopBanner {
	final BallHolder holder;
	final Path track;
	final LinkedList marbles = new LinkedList();
	/**
	 * Points between the centres of neighbouring marbles. PathMover moves an inserted marble this
	 * far from its anchor.
	 */
	final float spacing;
	/**
	 * Rolling-animation rate given to the marbles: 1 rolls forward at chain speed, 0 stands still,
	 * negative rolls backward.
	 */
	float speedScale = 1.0f;
	/**
	 * Matches in a row made by closing gaps behind this segment's head; QueueAdvancer counts it.
	 */
	int comboCount = 0;
	/**
	 * The point of the last match, where an item may appear when the combo ends.
	 */
	Tile spawnPoint = null;
	/**
	 * The gap behind this segment was opened by a match, so closing it continues a combo.
	 */
	boolean matchGap = false;
	private boolean active = true;
	/**
	 * Movement smaller than one point, kept for the next move.
	 */
	private float pending = 0.0f;

	TopBanner(BallHolder holder, Path track, float spacing) {
		this.holder = holder;
		this.track = track;
		this.spacing = spacing;
	}

	/**
	 * Scores a combo step: the first closing match shows bonus tier 0, the next tier 1, and so on.
	 */
	static void recordMatch(int comboCount, Marble marble) {
		Level.instance.showBonus(comboCount - 1);
	}

	public final LinkedList getMarbles() {
		return this.marbles;
	}

	/**
	 * False once the segment has been merged into another or emptied.
	 */
	public final boolean isActive() {
		return this.active;
	}

	final Marble tail() {
		return (Marble) this.marbles.getFirst();
	}

	final Marble head() {
		return (Marble) this.marbles.getLast();
	}

	/**
	 * Called when the segment leaves its holder. The marbles list is kept: QueueAdvancer still
	 * reads the first marble of a segment it has just joined on.
	 */
	final void deactivate() {
		this.active = false;
	}

	/**
	 * Places the marble on the point and shows it as much as the point is in plain sight.
	 */
	static void put(Marble marble, Tile tile) {
		marble.placeAt(tile);
		marble.setAlpha(1.0f - tile.scale);
	}

	/**
	 * Moves every settled marble distance points along the track (negative goes back). Whole points
	 * are moved; the rest is kept for the next call.
	 */
	final void move(float distance) {
		this.pending += distance;
		int step = (int) this.pending;
		this.pending -= step;
		for (Iterator it = this.marbles.iterator(); it.hasNext();) {
			Marble marble = (Marble) it.next();
			marble.setSpeedScale(this.speedScale);
			// A marble being inserted is placed by its PathMover.
			if (step != 0 && !marble.isActive()) {
				put(marble, this.track.pointAt(marble.getTile().index, step));
			}
		}
	}

	/**
	 * Closes up the marbles after an insertion: each marble goes exactly spacing points ahead of the
	 * one behind it, starting from the rearmost.
	 */
	final void closeUp() {
		if (this.marbles.isEmpty()) {
			return;
		}
		for (Iterator it = this.marbles.iterator(); it.hasNext();) {
			// Waits until no insertion is running.
			if (((Marble) it.next()).isActive()) {
				return;
			}
		}
		Marble previous = null;
		for (Iterator it = this.marbles.iterator(); it.hasNext();) {
			Marble marble = (Marble) it.next();
			if (previous != null) {
				put(marble, this.track.pointAt(previous.getTile().index, this.spacing));
			}
			previous = marble;
		}
	}

	/**
	 * Inserts a shot that has reached this segment next to the nearest marble. The shot stops, and
	 * its PathMover moves it into place over 0.12 s; MoverFinisher then checks it for a match. A
	 * shot that finds no marble to join flies on.
	 */
	final void attach(Marble ball) {
		TopBanner target = this;
		Marble anchor = this.active ? nearest(ball) : null;
		if (anchor == null) {
			target = this.holder.nearestBanner(ball);
			anchor = target != null ? target.nearest(ball) : null;
		}
		if (anchor == null) {
			Level.instance.balls.add(ball);
			return;
		}
		target.insert(ball, anchor);
	}

	private void insert(Marble ball, Marble anchor) {
		ball.applyForce(0.0f, 0.0f);
		float cx = ball.getX() + ball.getWidth() / 2.0f;
		float cy = ball.getY() + ball.getHeight() / 2.0f;
		if (ball.getType() == 6) {
			explode(ball, anchor);
			return;
		}
		// The shot goes on the side of the anchor it is closer to: 1 ahead, 0 behind.
		Tile ahead = this.track.pointAt(anchor.getTile().index, this.spacing);
		Tile behind = this.track.pointAt(anchor.getTile().index, -this.spacing);
		int direction = distanceSq(ahead, cx, cy) < distanceSq(behind, cx, cy) ? 1 : 0;
		int at = this.marbles.indexOf(anchor);
		this.marbles.add(direction == 1 ? at + 1 : at, ball);
		ball.setOwner(this);
		ball.setTile(anchor.getTile());
		ball.setBehavior(new PathMover(this, ball, anchor, direction));
		// The shot is one more marble to clear.
		Level.instance.addTotal();
	}

	/**
	 * A type 6 shot clears the marble it hits and two on each side, and is used up.
	 */
	private void explode(Marble ball, Marble anchor) {
		this.holder.pop(ball);
		int at = this.marbles.indexOf(anchor);
		int from = at;
		int to = at;
		while (from > 0 && from > at - 2 && isPlain((Marble) this.marbles.get(from - 1))) {
			from--;
		}
		while (to < this.marbles.size() - 1 && to < at + 2 && isPlain((Marble) this.marbles.get(to + 1))) {
			to++;
		}
		this.spawnPoint = anchor.getTile();
		this.comboCount = 0;
		removeMatched(from, to, false, false);
	}

	/**
	 * Settles marble in this segment and removes the run of three or more of one colour through it.
	 * With join set the marble is the rearmost of another segment, which is first joined on to this
	 * one's head; the run then spans the junction. Returns true when a run was removed.
	 */
	final boolean tryPlace(Marble marble, boolean join, boolean countCombo) {
		TopBanner owner = marble.getOwner();
		if (owner != null && owner != this) {
			if (!join) {
				owner.closeUp();
				return owner.tryPlace(marble, false, countCombo);
			}
			absorb(owner);
		}
		int at = this.marbles.indexOf(marble);
		if (at < 0 || !isPlain(marble)) {
			return false;
		}
		int colour = marble.getType() == 5 ? -1 : marble.getType();
		int from = at;
		int to = at;
		// Widens the run while the next marble matches; a wild marble (type 5) takes the colour of
		// the first coloured marble it meets.
		while (from > 0) {
			Marble next = (Marble) this.marbles.get(from - 1);
			int c = runColour(colour, (Marble) this.marbles.get(from), next);
			if (c == -2) {
				break;
			}
			colour = c;
			from--;
		}
		while (to < this.marbles.size() - 1) {
			Marble next = (Marble) this.marbles.get(to + 1);
			int c = runColour(colour, (Marble) this.marbles.get(to), next);
			if (c == -2) {
				break;
			}
			colour = c;
			to++;
		}
		if (to - from + 1 < 3) {
			return false;
		}
		this.spawnPoint = marble.getTile();
		if (!join) {
			// A match made by a shot starts a new combo, and may leave an item.
			this.comboCount = 0;
			Level.instance.spawnAt(this.spawnPoint.x, this.spawnPoint.y);
		}
		removeMatched(from, to, join, countCombo);
		return true;
	}

	/**
	 * The run colour once next joins the run after last, or -2 if next does not match.
	 */
	private static int runColour(int colour, Marble last, Marble next) {
		if (!isPlain(next) || !last.collidesWith(next)) {
			return -2;
		}
		if (next.getType() == 5) {
			return colour;
		}
		if (colour == -1 || colour == next.getType()) {
			return next.getType();
		}
		return -2;
	}

	/**
	 * A settled, idle marble that is no placeholder.
	 */
	private static boolean isPlain(Marble marble) {
		return marble.isIdle() && !marble.isActive() && !marble.isHeavy();
	}

	private void removeMatched(int from, int to, boolean join, boolean countCombo) {
		List removed = new ArrayList(this.marbles.subList(from, to + 1));
		TopBanner[] sides = cut(from, to);
		TopBanner rear = sides[0];
		TopBanner front = sides[1];
		// Closing the gap in front continues the combo, which lives on the segment behind it.
		if (front != null) {
			front.matchGap = true;
		}
		if (rear != null && rear != this) {
			// QueueAdvancer adds this match to this segment's count after we return.
			rear.comboCount = this.comboCount + (join && countCombo ? 1 : 0);
			rear.spawnPoint = this.spawnPoint;
		}
		for (int i = 0; i < removed.size(); i++) {
			Marble marble = (Marble) removed.get(i);
			Level.instance.showPoints(1, marble);
			this.holder.pop(marble);
		}
	}

	/**
	 * Takes marbles from..to out of this segment. The marbles behind the cut stay here; those in
	 * front form a new segment after this one (or stay here when none are behind). Returns the
	 * segments now behind and in front of the gap; either may be null.
	 */
	private TopBanner[] cut(int from, int to) {
		LinkedList front = new LinkedList(this.marbles.subList(to + 1, this.marbles.size()));
		this.marbles.subList(from, this.marbles.size()).clear();
		TopBanner rear;
		TopBanner next;
		if (!this.marbles.isEmpty()) {
			rear = this;
			if (!front.isEmpty()) {
				next = new TopBanner(this.holder, this.track, this.spacing);
				next.take(front);
				this.holder.insertAfter(this, next);
			} else {
				next = this.holder.bannerAfter(this);
			}
		} else {
			rear = this.holder.bannerBefore(this);
			if (!front.isEmpty()) {
				take(front);
				next = this;
			} else {
				next = this.holder.bannerAfter(this);
				this.holder.remove(this);
			}
		}
		return new TopBanner[] { rear, next };
	}

	private void take(List list) {
		for (int i = 0; i < list.size(); i++) {
			Marble marble = (Marble) list.get(i);
			marble.setOwner(this);
			this.marbles.addLast(marble);
		}
	}

	/**
	 * Joins the source segment, which touches this one's head, on to this one. Overlapping marbles
	 * are pushed forward.
	 */
	final void absorb(TopBanner source) {
		take(source.marbles);
		this.holder.remove(source);
		closeUp();
	}

	/**
	 * Card scatter hit: the marble is cleared with points by the card's number. A placeholder keeps
	 * its place until the holder commits.
	 */
	public final void handleScatter(Marble marble, int number) {
		clearForItem(marble, number);
	}

	/**
	 * Pop-in hit: like handleScatter.
	 */
	public final void handlePopIn(Marble marble, int number) {
		clearForItem(marble, number);
	}

	private void clearForItem(Marble marble, int number) {
		int at = this.marbles.indexOf(marble);
		if (at < 0 || !isPlain(marble)) {
			return;
		}
		EmptyBall hole = new EmptyBall();
		hole.setOwner(this);
		put(hole, marble.getTile());
		this.marbles.set(at, hole);
		Level.instance.showPoints(number, marble);
		this.holder.pop(marble);
	}

	/**
	 * Drops the placeholders left by item hits. Where one stood the segment breaks in two.
	 */
	final void commit() {
		List pieces = new ArrayList();
		LinkedList piece = new LinkedList();
		boolean holes = false;
		for (Iterator it = this.marbles.iterator(); it.hasNext();) {
			Marble marble = (Marble) it.next();
			if (marble.isHeavy()) {
				holes = true;
				if (!piece.isEmpty()) {
					pieces.add(piece);
					piece = new LinkedList();
				}
			} else {
				piece.add(marble);
			}
		}
		if (!holes) {
			return;
		}
		if (!piece.isEmpty()) {
			pieces.add(piece);
		}
		this.marbles.clear();
		if (pieces.isEmpty()) {
			this.holder.remove(this);
			return;
		}
		take((List) pieces.get(0));
		TopBanner previous = this;
		for (int i = 1; i < pieces.size(); i++) {
			TopBanner next = new TopBanner(this.holder, this.track, this.spacing);
			next.take((List) pieces.get(i));
			this.holder.insertAfter(previous, next);
			previous = next;
		}
	}

	/**
	 * The settled marble whose point is nearest the centre of ball, or null.
	 */
	final Marble nearest(Marble ball) {
		float cx = ball.getX() + ball.getWidth() / 2.0f;
		float cy = ball.getY() + ball.getHeight() / 2.0f;
		Marble best = null;
		float bestDistance = Float.MAX_VALUE;
		for (Iterator it = this.marbles.iterator(); it.hasNext();) {
			Marble marble = (Marble) it.next();
			if (!isPlain(marble)) {
				continue;
			}
			float d = distanceSq(marble.getTile(), cx, cy);
			if (d < bestDistance) {
				bestDistance = d;
				best = marble;
			}
		}
		return best;
	}

	private static float distanceSq(Tile tile, float x, float y) {
		return (tile.x - x) * (tile.x - x) + (tile.y - y) * (tile.y - y);
	}
}
