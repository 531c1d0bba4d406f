/* Stand-in for the 2D engine's game activity: creates the engine, the content view, the resources
   and the first scene in onCreate; runs the engine while resumed; unloads on destroy. */
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import engine.Engine;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import scene.Scene;

public abstract class BaseGameActivity extends Activity {

    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    private boolean gameLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEngine = onLoadEngine();
        onSetContentView();
        try {
            onLoadResources();
            Scene scene = onLoadScene();
            mEngine.setScene(scene);
            onLoadComplete();
            gameLoaded = true;
        } catch (Exception e) {
            Log.e("Engine", "Loading the game failed", e);
            onLoadError(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gameLoaded) {
            mEngine.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEngine.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEngine.stop();
        onUnloadResources();
    }

    public Engine getEngine() {
        return mEngine;
    }

    public void runOnUpdateThread(Runnable runnable) {
        mEngine.runOnUpdateThread(runnable);
    }

    public abstract Engine onLoadEngine();

    /** Sets a RenderSurfaceView showing the engine as the content view. */
    public void onSetContentView() {
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine);
        setContentView(mRenderSurfaceView);
    }

    public abstract void onLoadResources();

    public abstract Scene onLoadScene();

    public void onLoadComplete() {
    }

    public void onUnloadResources() {
    }

    /** Called when loading the game failed. */
    public void onLoadError(Exception error) {
    }
}
