/*
 * Vertical list of LevelItem rows, one per level in the LevelList, stacked top to bottom by scaled
 * row height. Its Y position acts as the scroll offset. Update and draw both skip rows outside the
 * camera's height. Bounds come from the first row's width and the total content height, while
 * localPoint and getOutline return null.
 */
package menu;

import app.levels.LevelInfo;
import app.levels.LevelList;

import render.Camera;

import text.FontProvider;

import entity.Body;

import texture.SpriteFrame;

import res.ClickSound;

import javax.microedition.khronos.opengles.GL10;

import shop.AssetManager;

public final class LevelMap extends Body {
	private final Camera viewport;
	public final LevelList levelData;
	public final LevelItem[] items;
	private final float itemWidth;
	public final float itemHeight;
	private final float contentHeight;

	public LevelMap(FontProvider font, Camera camera, LevelList levelList) {
		super(0.0F, 0.0F);
		this.viewport = camera;
		this.setScaleCenter(0.0F, 0.0F);
		this.levelData = levelList;
		SpriteFrame frame = AssetManager.instance.getRegion(110);
		ClickSound clickSound = AssetManager.instance.getBuffer(frame.getWidth(), frame.getHeight());
		// The constructor reads items[0], so a level list with zero levels throws
		// ArrayIndexOutOfBoundsException.
		this.items = new LevelItem[this.levelData.getLevelCount()];

		for (int i = 0; i < this.items.length; ++i) {
			LevelInfo level = this.levelData.getLevel(i);
			// All rows share one background frame and click buffer, and they display 1-based level
			// numbers.
			this.items[i] = new LevelItem(0.0F, 0.0F, frame, clickSound, font, i + 1, level);
			this.items[i].setPosition(0.0F, (float) i * this.items[i].getScaledHeight());
		}

		// Every row is built from the same frame and scale, so the first row's size stands for all
		// of them.
		this.itemWidth = this.items[0].getScaledWidth();
		this.itemHeight = this.items[0].getScaledHeight();
		// Content height is item height times count, e.g. 80 × 20 = 1600; getHeight and
		// contains use it.
		this.contentHeight = this.itemHeight * (float) this.items.length;
	}

	@Override
	protected final void onUpdate(float deltaTime) {
		super.onUpdate(deltaTime);
		float scrollY = this.getY();

		for (int i = 0; i < this.items.length; ++i) {
			LevelItem item = this.items[i];
			// The visibility test places each row at item.getY() + scrollY. With row height 80,
			// scrollY -400 and viewport 480, row 4 lands at -80 and is kept because its bottom is
			// at 0, while row 11 lands at 480 and is skipped.
			if (item != null && item.getY() + scrollY + this.itemHeight >= 0.0F
					&& item.getY() + scrollY < this.viewport.getHeight()) {
				item.update(deltaTime);
			}
		}

	}

	@Override
	protected final boolean clipsChildren(Camera camera) {
		return false;
	}

	@Override
	protected final void endFrame(GL10 gl) {
	}

	@Override
	protected final void onDraw(GL10 gl, Camera camera) {
		// beginFrame is called here while endFrame is overridden to do nothing, so the frame setup
		// has no matching teardown in this class.
		this.beginFrame(gl);
		gl.glPushMatrix();
		this.applyTransform(gl);
		float scrollY = this.getY();

		for (int i = 0; i < this.items.length; ++i) {
			LevelItem item = this.items[i];
			if (item != null && item.getY() + scrollY + this.itemHeight >= 0.0F
					&& item.getY() + scrollY < this.viewport.getHeight()) {
				item.draw(gl, camera);
			}
		}

		gl.glPopMatrix();
	}

	@Override
	protected final void drawOverlay(GL10 gl, Camera camera) {
	}

	@Override
	public final float[] localPoint(float x, float y) {
		return null;
	}

	@Override
	public final float getWidth() {
		return this.itemWidth;
	}

	@Override
	public final float getHeight() {
		return this.contentHeight;
	}

	@Override
	public final boolean contains(float x, float y) {
		// The hit area spans the full content height from the list's own position, so it includes
		// rows scrolled out of view.
		return x >= this.getX() && x < this.getX() + this.itemWidth && y >= this.getY()
				&& y < this.getY() + this.contentHeight;
	}

	@Override
	public final float[] getOutline() {
		return null;
	}
}
