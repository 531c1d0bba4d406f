package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.ezjoymetwork.crazyzumalegend.R;
import com.valberia.marbleblast2.GameApp;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import entity.Actor;
import entity.Body;
import render.Camera;

/** Drives GameApp as a player would: touches through the RenderSurfaceView, keys through the activity. */
public final class Player {

    public final GameApp app;
    /** Moves the activity through its lifecycle (pause, resume, destroy). */
    public final ActivityController<GameApp> controller;

    private Player(ActivityController<GameApp> controller) {
        this.controller = controller;
        this.app = controller.get();
    }

    /** Launches the game and lets splash and loading run until the main menu is up. */
    public static Player launch() {
        Player player = new Player(Robolectric.buildActivity(GameApp.class).setup());
        player.idle(3);
        return player;
    }

    /** The player leaves the game: the activity is paused, stopped and destroyed. */
    public void quit() {
        controller.pause().stop().destroy();
        idle(0.2);
    }

    /**
     * Lets the game run (main Looper and real time, for work on other threads) in small steps
     * until the condition holds; false when it still fails after timeoutSeconds of real time.
     */
    public boolean idleUntil(BooleanSupplier condition, double timeoutSeconds) {
        long deadline = System.currentTimeMillis() + (long) (timeoutSeconds * 1000);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            idle(0.05);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    public void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** A tap at a point in camera (scene) coordinates. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(0.2);
    }

    /** A tap on the middle of an entity that sits directly in a scene layer. */
    public void tap(Actor entity, float width, float height) {
        tap(entity.getX() + width / 2, entity.getY() + height / 2);
    }

    /** A tap on the middle of an entity that a screen keeps in the named field. */
    public void tap(Object screen, String field) {
        Body control = ReflectionHelpers.getField(screen, field);
        tap(control, control.getWidth(), control.getHeight());
    }

    /**
     * A finger put down and moved in steps stepMs apart; returns the gesture's down time, with which
     * touch(downTime, ACTION_UP, x, y) lifts it (at once after a quick move: a fling).
     */
    public long drag(float x0, float y0, float x1, float y1, int steps, long stepMs) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= steps; i++) {
            idle(stepMs / 1000.0);
            touch(down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
        }
        idle(0.01);
        return down;
    }

    public void touch(int action, float x, float y) {
        touch(SystemClock.uptimeMillis(), action, x, y);
    }

    /** A touch of the gesture that began at downTime. */
    public void touch(long downTime, int action, float x, float y) {
        View view = app.findViewById(R.id.game_view);
        Camera camera = app.getEngine().getCamera();
        float vx = view.getWidth() > 0 ? (x - camera.getMinX()) * view.getWidth() / camera.getWidth() : x;
        float vy = view.getHeight() > 0 ? (y - camera.getMinY()) * view.getHeight() / camera.getHeight() : y;
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, vx, vy, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public void press(int keyCode) {
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle(0.2);
    }
}
