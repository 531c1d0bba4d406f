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
    private final ActivityController<GameApp> controller;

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

    /** A vertical drag from (x, fromY) to (x, toY) in camera coordinates, in small moves. */
    public void drag(float x, float fromY, float toY) {
        touch(MotionEvent.ACTION_DOWN, x, fromY);
        idle(0.05);
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 5);
            idle(0.05);
        }
        touch(MotionEvent.ACTION_UP, x, toY);
        idle(0.2);
    }

    public void touch(int action, float x, float y) {
        View view = app.findViewById(R.id.game_view);
        Camera camera = app.getEngine().getCamera();
        float vx = view.getWidth() > 0 ? (x - camera.getMinX()) * view.getWidth() / camera.getWidth() : x;
        float vy = view.getHeight() > 0 ? (y - camera.getMinY()) * view.getHeight() / camera.getHeight() : y;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, vx, vy, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public void press(int keyCode) {
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle(0.2);
    }
}
