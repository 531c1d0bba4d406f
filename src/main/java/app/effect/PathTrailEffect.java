/*
 * Moves a particle emitter along a Path over time and aims new particles along the path direction.
 * Each update picks a point from elapsed time, recenters the emitter there and swaps in a velocity
 * initializer built from that point's angle. Once the final point is reached, a short grace period
 * runs, then onFinished is posted once to the update thread.
 */
package app.effect;

import com.valberia.marbleblast2.GameApp;

import emitter.CircleEmitter;

import app.particle.ParticleEffect;

import particle.Lifetime;
import particle.RotationRange;
import particle.ScaleOverTime;
import particle.SpinOverTime;
import particle.VelocityRange;

import path.Path;
import path.Tile;

import shop.AssetManager;

public final class PathTrailEffect
extends ParticleEffect
{
    private final Path path;
    /**
     * The point in use, derived from elapsed time at one point per millisecond and capped at the
     * last point.
     */
    private int pathIndex;
    private float elapsed;
    /**
     * The grace time after the final point before onFinished is posted. It counts down only while
     * finished is set.
     */
    private float remainingTime;
    /**
     * Latches true at the final point and is never cleared.
     */
    private boolean finished;
    /**
     * The velocity initializer now registered, kept so the next update can remove exactly this
     * instance.
     */
    private VelocityRange trailVelocity;
    /**
     * Set after construction. It is posted to GameApp.instance rather than run inside the update.
     */
    public Runnable onFinished;

    public PathTrailEffect(Path path, int color)
    {
        // The path needs at least one point, since point 0 seeds the emitter center.
        super(new CircleEmitter(path.getPoint(0).x, path.getPoint(0).y, 10F), 200F, 200F, 100, AssetManager.instance.getRegion(color + 1));
        pathIndex = 0;
        elapsed = 0.0F;
        remainingTime = 0.1F;
        finished = false;
        trailVelocity = null;
        onFinished = null;
        this.path = path;
        // This placeholder velocity is replaced on the first update by one taken from the path
        // angle.
        trailVelocity = new VelocityRange(0.0F, 0.0F, 200F, 200F);
        addInitializer(trailVelocity);
        addInitializer(new RotationRange(0.0F, 360F));
        addModifier(new ScaleOverTime(0.0F, 1.0F, 0.0F, 0.25F));
        addModifier(new ScaleOverTime(1.0F, 0.1F, 0.25F, 0.5F));        
        addModifier(new SpinOverTime(0.0F, 720F, 0.0F, 0.5F));
        addModifier(new Lifetime(0.5F));
    }

    @Override
    protected final void onUpdate(float delta)
    {
        super.onUpdate(delta);
        elapsed += delta;
        // one path point per millisecond of elapsed time
        pathIndex = (int)(elapsed * 1000F);
        // With 30 points and elapsed 0.0375, the raw index 37 is used as 29.
        pathIndex = Math.min(path.size() - 1, pathIndex);
        CircleEmitter circle = (CircleEmitter)emitter;
        Tile point = path.getPoint(pathIndex);
        circle.setCenter(point.x - 20F, point.y - 20F);
        // The angle is in degrees. Each new particle moves at speed 200 along it, so 90 degrees
        // gives about (0, 200).
        float vx = (float)Math.cos(point.angle / 180F * Math.PI) * 200F;
        float vy = (float)Math.sin(point.angle / 180F * Math.PI) * 200F;
        // swap the velocity initializer so new particles follow the current path direction
        initializers.remove(trailVelocity);
        // The list is edited directly, so initializerCount is lowered by hand to match the removal
        // before addInitializer adds the replacement.
        initializerCount--;
        trailVelocity = new VelocityRange(vx, vx, vy, vy);
        addInitializer(trailVelocity);
       
        if(pathIndex == path.size() - 1 && !finished)
            finished = true;
        if(finished)
        {
            // With deltas of 0.016, the 0.1 countdown passes zero on the seventh finished update.
            remainingTime -= delta;
            if(remainingTime <= 0.0F && onFinished != null)
            {
                GameApp.instance.runOnUpdateThread(onFinished);
                // Cleared after posting, so later updates, which keep counting down, post nothing
                // more.
                onFinished = null;
            }
        }
    }
}
