package app.items;

import action.DelayedCallback;
import action.LoopAction;
import action.MoveAction;
import action.SequenceAction;
import app.effect.SparkBurst;
import app.effect.StarSpinBurst;
import render.Camera;
import sprite.ActionSequence;
import app.particle.ParticleEffect;
import shop.AssetManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * A collectable item that bobs in place and removes itself 15 seconds after spawning if it is
 * still idle. Its state moves from IDLE to GONE, through ACTIVE when a shot hits it.
 */
public abstract class ActionItem extends ActionSequence {
	public static final int STATE_IDLE   = 0;
	public static final int STATE_ACTIVE = 1;
	public static final int STATE_GONE   = 2;
	public int state;
	private final ParticleEffect idleBurst;
	private final ParticleEffect activeBurst;

	public ActionItem(float x, float y, int spriteId, int typeId) {
		super(
				x, y,
				AssetManager.instance.getRegion(spriteId),
				AssetManager.instance.getBuffer(
						AssetManager.instance.getRegion(spriteId).getWidth(),
						AssetManager.instance.getRegion(spriteId).getHeight()
						)
				);
		this.state = STATE_IDLE;
		// Both bursts start a quarter of the way into the item. For a 64-pixel item they start at
		// (16,16); the idle burst spans 32 pixels and the active burst spans 64.
		this.idleBurst = new StarSpinBurst(getWidth() / 4.0f, getHeight() / 4.0f, getWidth() / 2.0f, typeId);
		this.activeBurst = new SparkBurst(getWidth() / 4.0f, getHeight() / 4.0f, getWidth());
		this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// bob up and down
		addAction(new LoopAction(new SequenceAction(
				new MoveAction(0.5f, getY(), getY() + getHeight() * 0.15f),
				new MoveAction(0.5f, getY() + getHeight() * 0.15f, getY())
		)));
		// removes the item after 15 seconds if it is still idle
		addAction(new DelayedCallback(15.0f, new ActivateListener(this)));
	}

	/**
	 * Only the burst for the current state advances. A GONE item updates neither burst.
	 */
	@Override
	protected final void onUpdate(float elapsed) {
		super.onUpdate(elapsed);
		if (this.state == ActionItem.STATE_IDLE) {
			this.idleBurst.update(elapsed);
		} else if (this.state == ActionItem.STATE_ACTIVE) {
			this.activeBurst.update(elapsed);
		}
	}

	/**
	 * The idle burst is drawn behind the sprite and the active burst in front of it. Push and pop
	 * keep applyTransform from leaking into later draws.
	 */
	@Override
	protected final void onDraw(GL10 gl, Camera camera) {
		if (this.state == ActionItem.STATE_IDLE) {
			gl.glPushMatrix();
			this.applyTransform(gl);
			this.idleBurst.draw(gl, camera);
			gl.glPopMatrix();
		}
		super.onDraw(gl, camera);
		if (this.state == ActionItem.STATE_ACTIVE) {
			gl.glPushMatrix();
			this.applyTransform(gl);
			this.activeBurst.draw(gl, camera);
			gl.glPopMatrix();
		}
	}

	public abstract void applyEffect();

}
