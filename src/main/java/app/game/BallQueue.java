/*
 * Holds the three upcoming marbles for the shooter and animates them. Slot 0 is the next shot,
 * drawn full size; slots 1 and 2 are drawn at 0.75 and 0.5 scale. launch() hands the slot-0 marble
 * out as the active ball and shifts the other two forward. It rolls a fresh colour from MapData
 * into slot 2 and starts a short recoil through ShotRunnable. onUpdate also swaps queued marbles
 * whose colour the Level no longer reports as available. ClearCallback and ResetCallback later
 * clear the refill popup and rewind the hint effect.
 */
package app.game;

import action.DelayAction;
import action.DelayedCallback;
import action.MoveAction;
import action.ScaleAction;
import app.effect.CircleSpinBurst;
import app.effect.GlowBurst;
import app.map.MapData;
import com.valberia.marbleblast2.GameApp;
import app.particle.ParticleEffect;
import render.Camera;
import shop.AssetManager;
import shop.SoundEffects;
import sprite.ActionSequence;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public final class BallQueue extends ActionSequence {
	/**
	 * Scratch buffer shared by every instance; onUpdate refills it each frame with the indices of
	 * the colours that are currently available.
	 */
	private static final int[] availableColors = new int[5];
	private static final Random random = new Random();
	private final ActionSequence frame;
	private final MapData mapData;
	/**
	 * Index 0 is the marble fired next; the array always holds three marbles, and each is drawn in
	 * this queue's local coordinates.
	 */
	private final Marble[] balls = new Marble[3];
	/**
	 * Last marble handed out by launch(); null until the first shot.
	 */
	private Marble activeBall = null;
	/**
	 * Glow shown after refill(); ClearCallback sets it back to null, which stops both its update
	 * and its draw.
	 */
	ParticleEffect popup = null;
	/**
	 * Top-left corner that centres this sprite on the x, y passed to the constructor; launch()
	 * snaps back here before each shot.
	 */
	private final float startX;
	private final float startY;
	/**
	 * Recoil length, 10% of the front marble's width, measured against the shot direction.
	 */
	private final float recoilDistance;
	/**
	 * Seconds left before launch() accepts another shot; set to 0.2 per shot and counted down in
	 * onUpdate.
	 */
	private float cooldown = 0.0f;
	/**
	 * Shared with ResetCallback, which rewinds it 0.36 s after each shot.
	 */
	final ParticleEffect hint;

	public BallQueue(float x, float y, MapData mapData) {
		super(0, 0,
				AssetManager.instance.getRegion(198),
				AssetManager.instance.getBuffer(AssetManager.instance.getRegion(198).getWidth(),
						AssetManager.instance.getRegion(198).getHeight()));
		// Centres this sprite on x, y; e.g. a 100-wide sprite at x = 240 gets startX = 190.
		this.startX = x - (getWidth() / 2.0f);
		this.startY = y - (getHeight() / 2.0f);
		setPosition(this.startX, this.startY);
		this.frame = new ActionSequence(0, 0,
				AssetManager.instance.getRegion(197),
				AssetManager.instance.getBuffer(AssetManager.instance.getRegion(197).getWidth(),
						AssetManager.instance.getRegion(197).getHeight()));
		this.frame.setPosition(x - (this.frame.getWidth() / 2.0f), y - (this.frame.getHeight() / 2.0f));
		this.hint = new CircleSpinBurst(getWidth() * 0.4f, getHeight() * 0.6f, getWidth() * 0.2f, 3);
		// Reset once here so the burst starts rewound until the first shot calls show().
		this.hint.reset();
		this.mapData = mapData;
		for (int i = 0; i < 3; i++) {
			this.balls[i] = new Marble(this.mapData.rollColor(), true);
		}
		resetBalls();
		// Computed after resetBalls(), from the marble in slot 0.
		this.recoilDistance = this.balls[0].getWidth() * 0.1f;
	}

	/**
	 * Puts every slot back at its resting position, scale and a -90 degree rotation, with no
	 * animation; called whenever marbles are replaced outright.
	 */
	private void resetBalls() {
		for (int i = 0; i < 3; i++) {
			this.balls[i].setRotation(-90.0f);
		}
		// Slot 0 is centred horizontally, with its top 10% of its height above the queue's top
		// edge.
		this.balls[0].setPosition((getWidth() - this.balls[0].getWidth()) / 2.0f, (-this.balls[0].getHeight()) * 0.1f);
		this.balls[1].setPosition((getWidth() - this.balls[1].getWidth()) / 2.0f,
				(((getHeight() - this.balls[1].getHeight()) / 2.0f) - (this.balls[1].getHeight() * 0.1f)));
		// Slot 2 rests with its top 1.75 of its own heights above the queue's bottom edge.
		this.balls[2].setPosition((getWidth() - this.balls[2].getWidth()) / 2.0f,
				getHeight() - (this.balls[2].getHeight() * 1.75f));
		this.balls[0].setScale(1.0f);
		this.balls[1].setScale(0.75f);
		this.balls[2].setScale(0.5f);
	}

	@Override
	protected final void onUpdate(float delta) {
		this.frame.update(delta);
		this.hint.update(delta);
		super.onUpdate(delta);
		for (int i = 0; i < 3; i++) {
			this.balls[i].update(delta);
		}
		// Cooldown may go slightly negative; launch() treats any value of zero or less as ready.
		if (this.cooldown > 0.0f) {
			this.cooldown -= delta;
		}
		if (this.popup != null) {
			this.popup.update(delta);
		}
		if (Level.instance.isPlaying()) {
			// swap queued marbles whose colour is no longer available for an available one
			boolean[] slotFlags = Level.instance.getSlotFlags();
			int availableCount = 0;
			for (int color = 0; color < slotFlags.length; color++) {
				if (slotFlags[color]) {
					// Compact the available indices; e.g. flags {true, false, true} give {0, 2}
					// and availableCount 2.
					availableColors[availableCount] = color;
					availableCount++;
				}
			}
			// With no colour available, nothing is swapped, so the queue keeps its old marbles.
			if (availableCount > 0) {
				boolean rearrange = false;
				for (int i = 0; i < this.balls.length; i++) {
					int type = this.balls[i].getType();
					// Types of 5 or more are never checked against slotFlags and are never
					// replaced here.
					if (type < 5 && !slotFlags[type]) {
						this.balls[i] = new Marble(availableColors[random.nextInt(availableCount)], true);
						rearrange = true;
					}
				}
				// Replaced marbles are new objects at the origin, so every slot is re-placed
				// without animation.
				if (rearrange) {
					resetBalls();
				}
			}
		}
	}

	/**
	 * Ignored while the cooldown runs. Otherwise it rotates the queue to the aim, fires slot 0,
	 * animates the others forward and queues the shot callback and the recoil.
	 */
	public final void launch(float angle, Runnable onShot) {
		if (!(this.cooldown > 0.0f)) {
			// E.g. angle 0 gives launchAngle 90, so the cos and sin below use 0 degrees and the
			// direction is (1, 0).
			float launchAngle = (angle + 90.0f) % 360.0f;
			setRotation(launchAngle);
			// Drops any unfinished recoil so that this shot starts from the resting position.
			this.actions.clear();
			setPosition(this.startX, this.startY);
			float dx = (float) Math.cos(((launchAngle - 90.0f) / 180.0f) * Math.PI);
			float dy = (float) Math.sin(((launchAngle - 90.0f) / 180.0f) * Math.PI);
			// The recoil point lies behind the queue, opposite the shot direction.
			float recoilX = this.startX - (this.recoilDistance * dx);
			float recoilY = this.startY - (this.recoilDistance * dy);
			this.activeBall = this.balls[0];
			this.activeBall.roll(dx, dy, 1.0f);
			// The ball's centre is passed through this queue's transform, and the result becomes
			// its centre in the outer coordinates where it now flies.
			float[] pos = transformPoint(
					this.activeBall.getX() + (this.activeBall.getWidth() / 2),
					this.activeBall.getY() + (this.activeBall.getHeight() / 2));
			this.activeBall.setPosition(
					pos[0] - (this.activeBall.getWidth() / 2),
					pos[1] - (this.activeBall.getHeight() / 2));
			// rotation equals launchAngle, so the ball faces the original aim angle; e.g. 0 for
			// angle 0.
			this.activeBall.setRotation(this.rotation - 90.0f);
			this.activeBall.actions.clear();
			this.activeBall.setScale(1.0f);
			this.activeBall.onHit();
			this.balls[0] = this.balls[1];
			this.balls[1] = this.balls[2];
			this.balls[0].addAction(new MoveAction(0.15f, this.balls[0].getX(),
					(getWidth() - this.balls[0].getWidth()) / 2.0f, this.balls[0].getY(),
					(-this.balls[0].getHeight()) * 0.1f));
			this.balls[1].addAction(new MoveAction(0.15f, this.balls[1].getX(),
					(getWidth() - this.balls[1].getWidth()) / 2.0f, this.balls[1].getY(),
					((getHeight() - this.balls[1].getHeight()) / 2.0f) - (this.balls[1].getHeight() * 0.1f)));
			this.balls[0].addAction(new ScaleAction(0.15f, this.balls[0].getScale(), 1.0f));
			this.balls[1].addAction(new ScaleAction(0.15f, this.balls[1].getScale(), 0.75f));
			// New marble starts slightly lower than its resting spot (1.8 instead of 1.75 heights)
			// and fully transparent, behind a 0.15 s delay.
			this.balls[2] = new Marble(this.mapData.rollColor(), true);
			this.balls[2].setRotation(-90.0f);
			this.balls[2].setScale(0.5f);
			this.balls[2]
					.setPosition((getWidth() - this.balls[2].getWidth()) / 2.0f,
							getHeight() - (this.balls[2].getHeight() * 1.8f));
			this.balls[2].setAlpha(0.0f);
			this.balls[2].addAction(new DelayAction(0.15f));
			// Both runnables go through the update thread, so they run after this method returns
			// rather than inside it.
			GameApp.instance.runOnUpdateThread(onShot);
			GameApp.instance.runOnUpdateThread(new ShotRunnable(this, recoilX, recoilY));
			this.hint.show();
			addAction(new DelayedCallback(0.36f, new ResetCallback(this)));
			SoundEffects.instance.playSound(7);
			this.cooldown = 0.2f;
		}
	}

	/**
	 * The frame is drawn in outer coordinates. The hint, balls and popup are drawn under this
	 * sprite's transform, so their positions are local to the queue.
	 */
	@Override
	protected final void onDraw(GL10 gl, Camera camera) {
		this.frame.draw(gl, camera);
		gl.glPushMatrix();
		applyTransform(gl);
		this.hint.draw(gl, camera);
		gl.glPopMatrix();
		super.onDraw(gl, camera);
		gl.glPushMatrix();
		applyTransform(gl);
		for (int i = 0; i < 3; i++) {
			this.balls[i].draw(gl, camera);
		}
		gl.glPopMatrix();
		if (this.popup != null) {
			gl.glPushMatrix();
			applyTransform(gl);
			this.popup.draw(gl, camera);
			gl.glPopMatrix();
		}
	}

	public final Marble getActiveBall() {
		return this.activeBall;
	}

	/**
	 * Replaces all three slots with type-5 marbles and shows a glow. The glow is removed 0.65 s
	 * later through an action on the frame, which onUpdate keeps updating.
	 */
	public final void refill() {
		for (int i = 0; i < 3; i++) {
			this.balls[i] = new Marble(5, true);
		}
		resetBalls();
		this.popup = new GlowBurst((getWidth() / 3.0f), (getHeight() / 3.0f), getWidth() * 1.5f, 5);
		this.frame.addAction(new DelayedCallback(0.65f, new ClearCallback(this)));
	}

	/**
	 * Only slot 0 is replaced; slots 1 and 2 keep their marbles.
	 */
	public final void resetToStart() {
		this.balls[0] = new SpinnerScene();
		resetBalls();
	}

	/**
	 * Cycles the queue: the front marble moves to the back and every slot animates to its resting
	 * position and scale over 0.15 s.
	 */
	public final void rotateBalls() {
		Marble temp = this.balls[0];
		this.balls[0] = this.balls[1];
		this.balls[1] = this.balls[2];
		this.balls[2] = temp;
		this.balls[0].addAction(new MoveAction(0.15f, this.balls[0].getX(),
				(getWidth() - this.balls[0].getWidth()) / 2.0f, this.balls[0].getY(),
				(-this.balls[0].getHeight()) * 0.1f));
		this.balls[1].addAction(new MoveAction(0.15f, this.balls[1].getX(),
				(getWidth() - this.balls[1].getWidth()) / 2.0f, this.balls[1].getY(),
				((getHeight() - this.balls[1].getHeight()) / 2.0f) - (this.balls[1].getHeight() * 0.1f)));
		this.balls[2].addAction(new MoveAction(0.15f, this.balls[2].getX(),
				(getWidth() - this.balls[2].getWidth()) / 2.0f, this.balls[2].getY(),
				getHeight() - (this.balls[2].getHeight() * 1.75f)));
		this.balls[0].addAction(new ScaleAction(0.15f, this.balls[0].getScale(), 1.0f));
		this.balls[1].addAction(new ScaleAction(0.15f, this.balls[1].getScale(), 0.75f));
		this.balls[2].addAction(new ScaleAction(0.15f, this.balls[2].getScale(), 0.5f));
		SoundEffects.instance.playSound(13);
	}
}
