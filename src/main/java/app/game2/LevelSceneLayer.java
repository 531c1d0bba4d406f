package app.game2;

import javax.microedition.khronos.opengles.GL10;

final class LevelSceneLayer extends bf.b_2 {
	final LevelSelectScene scene;

	LevelSceneLayer(LevelSelectScene scene, int size) {
		super(size);
		
		this.scene = scene;
	}
	
	@Override
	protected final void a(float elapsedTime) {
		super.a(elapsedTime);
		
		// Sprites are updated by index while the list is fixed. Changes wait in finishedSprites
		// and newSprites.
		for (int i = 0; i < scene.activeSprites.size(); ++i)
			((ay.b_2) scene.activeSprites.get(i)).a_(elapsedTime);
		
		// Remove finished widgets
		if (scene.finishedSprites.size() > 0) {
			// Removals are applied before additions, so a sprite that is both finished and
			// re-added this frame stays active.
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
	protected final void a(GL10 gl, ar.a_2 camera) {
		super.a(gl, camera);

		for (int i = 0; i < scene.activeSprites.size(); ++i) {
			((ay.b_2) scene.activeSprites.get(i)).d(gl, camera);
		}
	}
}
