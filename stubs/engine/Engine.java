/* Stand-in for the 2D engine's engine: ticks on the main Looper (a Handler every 1000/fps ms); each
   tick runs the queued runnables, pending touches, update handlers, then the current scene.
   Owns the camera, scene and texture/sound/music managers. Draws only if a GL thread calls it. */
package engine;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import audio.MusicManager;
import audio.SoundManager;
import input.TouchEvent;
import options.EngineOptions;
import render.Camera;
import scene.Scene;
import texture.TextureManager;
import update.TimerAction;

public class Engine implements GLSurfaceView.Renderer {

    private static final int DEFAULT_FPS = 60;

    protected final EngineOptions options;
    protected final Camera camera;
    private final long tickMillis;

    private Scene scene;
    private final List<TimerAction> updateHandlers = new ArrayList<TimerAction>();
    private final List<Runnable> updateThreadRunnables = new ArrayList<Runnable>();
    private final List<TouchEvent> pendingTouches = new ArrayList<TouchEvent>();

    private final TextureManager textureManager = new TextureManager();
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running = false;
    private long lastTick;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    public Engine(EngineOptions options) {
        this(options, DEFAULT_FPS);
    }

    protected Engine(EngineOptions options, int framesPerSecond) {
        this.options = options;
        this.camera = options.camera;
        this.tickMillis = Math.max(1L, 1000L / Math.max(1, framesPerSecond));
    }

    // ---- loop ----

    public void start() {
        if (!running) {
            running = true;
            lastTick = SystemClock.uptimeMillis();
            handler.postDelayed(tick, tickMillis);
        }
    }

    public void stop() {
        if (running) {
            running = false;
            handler.removeCallbacks(tick);
        }
    }

    private void onTick() {
        if (!running) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        long elapsed = now - lastTick;
        lastTick = now;
        try {
            onUpdate(elapsed);
        } catch (InterruptedException e) {
            stop();
            Thread.currentThread().interrupt();
            return;
        }
        if (running) {
            handler.postDelayed(tick, tickMillis);
        }
    }

    /** One engine update of elapsedMs milliseconds. */
    public void onUpdate(long elapsedMs) throws InterruptedException {
        float seconds = elapsedMs / 1000f;

        Runnable[] runnables;
        synchronized (updateThreadRunnables) {
            runnables = updateThreadRunnables.toArray(new Runnable[0]);
            updateThreadRunnables.clear();
        }
        for (Runnable r : runnables) {
            r.run();
        }

        TouchEvent[] touches;
        synchronized (pendingTouches) {
            touches = pendingTouches.toArray(new TouchEvent[0]);
            pendingTouches.clear();
        }
        for (TouchEvent t : touches) {
            handleTouch(t);
        }

        for (TimerAction h : updateHandlers.toArray(new TimerAction[0])) {
            h.update(seconds);
        }

        Scene current = scene;
        if (current != null) {
            current.update(seconds);
        }
    }

    public void runOnUpdateThread(Runnable runnable) {
        synchronized (updateThreadRunnables) {
            updateThreadRunnables.add(runnable);
        }
    }

    public void registerUpdateHandler(TimerAction handler) {
        updateHandlers.add(handler);
    }

    public void unregisterUpdateHandler(TimerAction handler) {
        updateHandlers.remove(handler);
    }

    // ---- scene ----

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public Scene getScene() {
        return scene;
    }

    public Camera getCamera() {
        return camera;
    }

    // ---- touch ----

    /** A touch on the view: mapped to camera coordinates, handled now or at the next update. */
    public boolean onTouch(View view, MotionEvent event) {
        float sx = view.getWidth() > 0 ? camera.getWidth() / view.getWidth() : 1f;
        float sy = view.getHeight() > 0 ? camera.getHeight() / view.getHeight() : 1f;
        TouchEvent touch = new TouchEvent(event.getActionMasked(), camera.getMinX() + event.getX() * sx,
                camera.getMinY() + event.getY() * sy, MotionEvent.obtain(event));
        if (options.touchOptions.runOnUpdateThread) {
            synchronized (pendingTouches) {
                pendingTouches.add(touch);
            }
        } else {
            handleTouch(touch);
        }
        return true;
    }

    private void handleTouch(TouchEvent touch) {
        Scene current = scene;
        if (current != null) {
            current.onSceneTouchEvent(touch);
        }
    }

    // ---- managers ----

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public MusicManager getMusicManager() {
        return musicManager;
    }

    // ---- renderer (only reached if a GL thread runs) ----

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        Scene current = scene;
        if (current != null) {
            current.draw(gl, camera);
        }
    }
}
