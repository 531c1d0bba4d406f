package screens;

import android.content.Context;
import android.view.KeyEvent;

import com.valberia.marbleblast2.GameApp;

import core.GameScene;
import data.ResourceLoader;
import engine.Engine;
import render.Camera;
import scene.Scene;

/**
 * Base of the full-screen controllers. It keeps the load/show state and calls the hooks of the
 * subclass: resources, then the scene, then show/hide any number of times.
 */
public abstract class BaseScene extends GameScene
{
	/** The screen that created this one; may be null (the splash screen). */
	protected final GameScene owner;
	public final Context context;
	public final Engine engine;
	public final Camera camera;
	public final ResourceLoader resourceLoader;

	/** True while the screen is shown. */
	public boolean active = false;

	/** The screen given to open(); leaving returns there instead of to the owner. */
	private GameScene origin = null;
	private boolean resourcesLoaded = false;
	private boolean sceneLoaded = false;
	/** True while an overlay panel covers this screen (between onSceneShow and onSceneHide). */
	private boolean covered = false;

	public BaseScene(final GameScene owner, final Context context, final Engine engine)
	{
		this.owner = owner;
		this.context = context;
		this.engine = engine;
		this.camera = engine.getCamera();
		this.resourceLoader = GameApp.instance != null ? GameApp.instance.getLoader() : null;
	}

	@Override
	public final void loadResources()
	{
		if (this.resourcesLoaded == false)
		{
			this.resourcesLoaded = true;
			this.onLoadResources();
		}
	}

	@Override
	public final void unloadResources()
	{
		if (this.resourcesLoaded == true)
		{
			this.resourcesLoaded = false;
			this.onUnloadResources();
		}
	}

	@Override
	public final void loadScene()
	{
		if (this.sceneLoaded == false)
		{
			this.sceneLoaded = true;
			this.onLoadScene();
		}
	}

	@Override
	public final void unloadScene()
	{
		if (this.sceneLoaded == true)
		{
			this.sceneLoaded = false;
			this.onUnloadScene();
		}
	}

	@Override
	public final void show()
	{
		this.active = true;
		this.covered = false;
		this.onShow();
	}

	@Override
	public final void hide()
	{
		if (this.active == true)
		{
			this.active = false;
			this.onHide();
		}
	}

	@Override
	public final boolean isShown()
	{
		return this.active;
	}

	@Override
	public void open(final GameScene origin)
	{
		this.origin = origin;
		this.show();
	}

	@Override
	public final void showLevelSelect()
	{
		final GameScene target = this.origin != null ? this.origin : this.owner;
		this.origin = null;

		this.hide();
		if (target != null)
		{
			target.show();
			// The screen returned to brings what it shows up to date (the level list after a level).
			if (target instanceof BaseScene)
			{
				((BaseScene) target).refresh();
			}
		}
	}

	@Override
	public final void onSceneShow()
	{
		if (this.covered == false)
		{
			this.covered = true;
			this.onPause();
		}
	}

	@Override
	public final void onSceneHide()
	{
		if (this.covered == true)
		{
			this.covered = false;
			// A screen that was left meanwhile is not resumed.
			if (this.active == true)
			{
				this.onResume();
			}
		}
	}

	/** Runs onRefresh, the subclass's update of what it shows. */
	public final void refresh()
	{
		this.onRefresh();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent)
	{
		return false;
	}

	protected void onLoadResources()
	{
	}

	protected void onUnloadResources()
	{
	}

	protected abstract void onLoadScene();

	protected abstract void onUnloadScene();

	/** Puts the scene on the engine; called by every show(). */
	protected abstract void onShow();

	protected abstract void onHide();

	/** An overlay panel now covers the screen. */
	protected void onPause()
	{
	}

	/** The overlay panel over the screen went away. */
	protected void onResume()
	{
	}

	protected void onRefresh()
	{
	}
}
