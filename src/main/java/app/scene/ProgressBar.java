/*
 * A bar sprite whose width tracks the public progress fraction. The caller writes progress, and
 * each update resizes both the shared region 209 and the sprite once the change is large enough.
 * reset shrinks both to zero.
 */
package app.scene;

import javax.microedition.khronos.opengles.GL10;

import render.Camera;

import shop.AssetManager;

import sprite.ActionSequence;

import texture.SpriteFrame;

public final class ProgressBar extends ActionSequence
{
	/**
	 * Expected in the range 0 to 1 and written directly by callers. The width is barWidth ×
	 * progress.
	 */
	public float progress;
	private float lastProgress;
	/**
	 * Read from the shared region at construction. It equals the full width only if no earlier bar
	 * has already narrowed that region.
	 */
	private final int barWidth;

	public ProgressBar()
	{				
		super(0, 0, AssetManager.instance.getRegion(209), 
				AssetManager.instance.getBuffer(AssetManager.instance.getRegion(209).getWidth(), AssetManager.instance.getRegion(209).getHeight()));
		progress = 0;
		lastProgress = 0;
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		barWidth = AssetManager.instance.getRegion(209).getWidth();		
	}

	@Override
	public final void reset()
	{
		progress = 0;
		lastProgress = 0;
		// This narrows the shared region itself, so every sprite drawn from region 209 is
		// affected.
		AssetManager.instance.getRegion(209).setWidth(0);
		setWidth(0);
	}

	@Override
	protected final void onUpdate(float delta)
	{
		super.onUpdate(delta);

		SpriteFrame frame = AssetManager.instance.getRegion(209);		

		// resize only once the progress has changed noticeably
		if (Math.abs(progress - lastProgress) > 0.00208F) 
		{					
			lastProgress = progress;						
			// Truncates, so progress 0.5 on a 481-wide bar gives 240.
			int w = (int)(barWidth * lastProgress);
			frame.setWidth(w);
			setWidth(w);
		}
	}

	@Override
	protected final void onDraw(GL10 gl, Camera camera)
	{
		super.onDraw(gl, camera);
	}
}
