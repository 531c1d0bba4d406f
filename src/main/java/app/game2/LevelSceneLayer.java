/*
 * Scene whose layer count is set by the caller; besides its layers, it updates and draws the level
 * select scene's effect sprites, such as flying coins and the popup. Removals and additions are
 * applied after the update loop from the finished and new lists, so sprites queued while the loop
 * runs do not change activeSprites mid-iteration.
 */
package app.game2;

import javax.microedition.khronos.opengles.GL10;

final class LevelSceneLayer extends scene.Scene {
	final LevelSelectScene scene;

	LevelSceneLayer(LevelSelectScene scene, int layerCount) {
		super(layerCount);
		
		this.scene = scene;
	}
	
	@Override
	protected final void onUpdate(float elapsedTime) {
		super.onUpdate(elapsedTime);
		
		for (int i = 0; i < scene.activeSprites.size(); ++i)
			((entity.Actor) scene.activeSprites.get(i)).update(elapsedTime);
		
		// Remove finished widgets
		if (scene.finishedSprites.size() > 0) {
			// Removal comes before addition, so a pooled coin that finished and was relaunched in
			// the same frame ends up active.
			scene.activeSprites.removeAll(scene.finishedSprites);
			scene.finishedSprites.clear();
		}
		
		// Add new widgets
		if (scene.newSprites.size() > 0) {
			scene.activeSprites.addAll(scene.newSprites);
			scene.newSprites.clear();
		}
	}
	
	@Override
	protected final void onDraw(GL10 gl, render.Camera camera) {
		// The effect sprites draw after the layers, so they appear on top of the HUD.
		super.onDraw(gl, camera);

		for (int i = 0; i < scene.activeSprites.size(); ++i) {
			((entity.Actor) scene.activeSprites.get(i)).draw(gl, camera);
		}
	}
}
