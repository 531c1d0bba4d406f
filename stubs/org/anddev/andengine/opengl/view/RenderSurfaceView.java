/* Stand-in for the 2D engine's GL view: a GLSurfaceView that starts no GL thread (nothing is drawn)
   and hands its touches to the engine. */
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import engine.Engine;

public class RenderSurfaceView extends GLSurfaceView {

    private Engine engine;

    public RenderSurfaceView(Context context) {
        super(context);
    }

    public RenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the engine; no GL thread is started. */
    public void setRenderer(Engine engine) {
        this.engine = engine;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return engine != null ? engine.onTouch(this, event) : super.onTouchEvent(event);
    }

    // No GL thread exists: these must not reach GLSurfaceView's thread handling.

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        finishDrawing.run();
    }
}
