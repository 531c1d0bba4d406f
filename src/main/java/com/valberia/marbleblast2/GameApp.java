/*
 * Main game activity: builds a portrait camera and engine sized to the screen, loads a splash
 * scene controller, and starts purchase and third-party SDKs when the content view is set. The
 * camera is made in onLoadEngine and passed to PurchaseManager in onSetContentView, and the
 * controller is made in onLoadResources and then used by onLoadScene and onKeyDown. A level-list
 * scroll position, the sound switches and elapsed play time persist in one SharedPreferences file,
 * read at load and written in onUnloadResources.
 */
package com.valberia.marbleblast2;

import shop.AssetManager;
import shop.GameStats;
import shop.PurchaseManager;
import shop.SoundEffects;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import engine.Engine;
import render.Camera;
import options.EngineOptions;
import options.ScreenOrientation;
import policy.ResolutionPolicy;
import scene.Scene;
import buffer.BufferObjectPool;
import region.StreamFilters;
import data.ResourceLoader;
import logging.LogLevel;
import logging.Logger;
import core.GameScene;
import app.game2.SplashScreen;

import com.applovin.sdk.AppLovinSdk;
import com.ezjoymetwork.crazyzumalegend.R;
import com.valberia.appext.activity.BaseGameApp;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.util.Locale;

import org.anddev.andengine.opengl.view.RenderSurfaceView;

public class GameApp extends BaseGameApp {

    private GameScene controller;
    private Camera camera;
    private ResourceLoader loader = null;

    /**
     * 99999 marks "no position": it is the default on read, and onUnloadResources only saves
     * values below it.
     */
    private float lastLevelListY = 99999f;

    public GameApp(){
        super();
        // GameApp declares its own static instance field, which hides the base one; super() sets
        // BaseGameApp.instance and this line sets GameApp.instance.
        instance = this;
        // Registered in the constructor, before any resources load, so streams passed through
        // StreamFilters are decrypted from the start.
        StreamFilters.setFilter(new GameInputFilter(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    protected void initFacebookSdk() {
       FacebookSdk.sdkInitialize(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    /** Help Dialog **/
	private Dialog createHelpDialog(final int helpTitleResId, final int helpMessageResId) {
		String helpUrlString = getString(R.string.help_url);
		// Placeholders are replaced only when present; with a default locale of en_US, %lang%
		// becomes "en" and %region% becomes "us".
		if (helpUrlString.contains("%lang%") || helpUrlString.contains("%region%")) {
			final Locale locale = Locale.getDefault();
			helpUrlString = helpUrlString.replace("%lang%", locale.getLanguage().toLowerCase()).replace("%region%", locale.getCountry().toLowerCase());
		}
		final Uri helpUri = Uri.parse(helpUrlString);
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog cannot be cancelled, so it closes only through OK or through learn more,
		// which opens helpUri.
		builder.setTitle(helpTitleResId).setIcon(android.R.drawable.stat_sys_warning).setMessage(helpMessageResId).setCancelable(false)
			.setPositiveButton(android.R.string.ok, null)
			.setNegativeButton(R.string.learn_more, new HelpClickListener(this, helpUri));
		return builder.create();
	}
	
	public final void setLastLevelListY(final float lastLevelListY){
		this.lastLevelListY = lastLevelListY;
	}

	@Override
	public final void onLoadError(final Exception pError) {
		// runOnUiThread moves showDialog onto the UI thread, whichever thread reports the error.
		runOnUiThread(new ExitDialogRunner(this));
	}

	@Override
	public final void onSetContentView(){
		super.onSetContentView();

		setContentView(R.layout.main);
		initFacebookSdk();

		mRenderSurfaceView = (RenderSurfaceView)this.findViewById(R.id.game_view);
		// GLSurfaceView's boolean chooser with false asks for a config without a depth buffer.
		mRenderSurfaceView.setEGLConfigChooser(false);
		mRenderSurfaceView.setRenderer(mEngine);
		
		loader = new ResourceLoader(this);
        AppLovinSdk.initializeSdk(this);

        (PurchaseManager.instance = new PurchaseManager()).initialize(this, camera);
	}
	
	public final ResourceLoader getLoader(){
		return loader;
	}
	
	public final float getLastLevelListY() {
		return lastLevelListY;
	}

	@Override
	public final Engine onLoadEngine(){
		DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
		final float w = dm.widthPixels, h = dm.heightPixels;
		
		// The camera spans the screen in pixels, for example 0..1080 by 0..1920.
		camera = new Camera(0, 0, w, h);

        camera.setZClippingPlanes(-100.0F, 100.0F);

		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT, new ResolutionPolicy(), camera);
        engineOptions.needsSound = true;
        engineOptions.needsMusic = true;
        engineOptions.touchOptions.runOnUpdateThread = true;

		// TimedEngine adds each frame's elapsed time to elapsedTime.
		final Engine engine = new TimedEngine(this, engineOptions, 36);
		// Logging is switched off, so the Logger.log calls in onUnloadResources print nothing
		// while this level holds.
		Logger.setLevel(LogLevel.NONE);
		return engine;
	}
	
	/** Resource **/
	@Override
	public final void onLoadResources() {
        controller = new SplashScreen(null, this, mEngine);
		controller.loadResources();
		SharedPreferences settings = getSharedPreferences("Ezjoy.MarbleBlast", MODE_PRIVATE);
		// Without a saved value, the 99999 sentinel is kept.
		lastLevelListY = settings.getFloat("LastLevelListPosY", 99999f);	
		GameStats.load(this, "Ezjoy.MarbleBlast");
	}

	@Override
	public final Scene onLoadScene() {
		// Relies on the controller created in onLoadResources.
		controller.loadScene();
		return controller.getScene();
	}

	@Override
	public final void onUnloadResources() {
		// Any exception ends the teardown silently at that step; for example, a failing
		// AssetManager unload skips every preference write below it.
		try {
			super.onUnloadResources();
			if (controller != null) {
				controller.unloadResources();
				controller = null;
			}

			SoundEffects soundEffects = SoundEffects.instance;
			
			// This inner catch lets a failing release continue with the remaining teardown.
			try {
				mEngine.getMusicManager().releaseAll();
				mEngine.getSoundManager().releaseAll();
			} catch (Exception e) {}
            AssetManager.instance.unload(mEngine.getTextureManager());

            if (loader != null) {
                loader.dbHelper.close();
            }
            PurchaseManager.instance.dispose(this);
			
			// Only a real position is written; when the sentinel remains, the previously saved
			// value is left untouched.
			if (lastLevelListY < 99999) {
				SharedPreferences settings = getSharedPreferences("Ezjoy.MarbleBlast", MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putFloat("LastLevelListPosY", lastLevelListY);

				// Commit the edits!
				editor.commit();
			}
			
			//save sound settings
			SharedPreferences settings = getSharedPreferences("Ezjoy.MarbleBlast", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// These keys are read back by restoreSoundSettings.
			editor.putBoolean("SoundSwitch", soundEffects.soundEnabled);
			editor.putBoolean("MusicSwitch", soundEffects.musicEnabled);
			
			// Commit the edits!
			editor.commit();
			
			// Saves the play time that TimedEngine has accumulated.
			GameStats.save(elapsedTime);
			
			Logger.log("Unload system resources!");
			Logger.log("[EXIT GAME] Loaded Texture Count : "+mEngine.getTextureManager().loadedTextures.size());
			Logger.log("[EXIT GAME] Loaded Buffer Object Count : "+BufferObjectPool.getInstance().getCount());
		} catch (Exception e) {}
	}
	
	public final void restoreSoundSettings() {
		//restore sound settings
		SharedPreferences settings = getSharedPreferences("Ezjoy.MarbleBlast", MODE_PRIVATE);
		
		// Both switches default to true, so only an explicitly saved false mutes.
		if (!settings.getBoolean("SoundSwitch", true)) {
			SoundEffects.instance.muteSound();
		}
		
		if (!settings.getBoolean("MusicSwitch", true)) {
			SoundEffects.instance.muteMusic();
		}
	}
	
	/** Key Press **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The controller gets the key first; if it returns true the event is consumed, otherwise
		// the activity's default handling runs.
		if (controller != null) {
			if (controller.onKeyDown(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}


	/** Dialog **/
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		// A true result means PurchaseManager handled the result, so the superclass is skipped.
		if (!PurchaseManager.instance.handleActivityResult(requestCode, resultCode, intent)) {
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		// Ids 1 and 2 are help dialogs, 101 is the error dialog from onLoadError; unknown ids return null.
		switch(id) {
			case 1:
				return createHelpDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);
			case 2:
				return createHelpDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message);
			case 101:
				return new AlertDialog.Builder(this)
					.setTitle(R.string.on_error_text)
					.setPositiveButton(R.string.on_exit, new ExitClickListener(this))
					.setOnCancelListener(new ExitCancelListener(this)).create();
			default:
				return null;
		} 
	}
	
	/**
	 * Package-private so TimedEngine can add to it.
	 */
	long elapsedTime = 0L;
	
	
	public static GameApp instance;

	@Override
	protected void onDestroy() {
		// Pauses the PurchaseManager scoreboard before the activity is destroyed.
		PurchaseManager.instance.pauseScoreBoard(this);
		super.onDestroy();
	}
}
