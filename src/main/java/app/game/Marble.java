/*
 * Animated ball sprite used on the tracks and in flight. Its tiled frames advance by a float phase
 * scaled by speedScale, and the position at the end of each update is kept so hitTest can sample
 * along the path to the current position. state goes from 0 (idle) to 1 (moving, trail updated and
 * drawn) to 2 (finished), the last set 0.3 seconds after start by MarbleFinishListener. Types 5
 * and 7 change how collidesWith matches.
 */
package app.game;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import action.WaitAction;
import app.effect.SoftPuff;
import app.items.ActionItem;
import render.Camera;
import entity.Body;
import sprite.TiledSprite;
import app.particle.ParticleEffect;
import shop.AssetManager;
import path.Tile;

public class Marble extends TiledSprite
{
   private static final Random random = new Random();

   private float lastX;
   private float lastY;

   private boolean active;
   protected int type;

   private float speedScale = 1.0f;
   private float phase = 0.0f;

   private Tile tile = null;
   private MarbleBehavior behavior = null;

   private final int range;

   private final ParticleEffect trail;

   protected int state = 0;
   private ActionItem trigger = null;
   private TopBanner owner = null;

   public Marble (int type)
   {
      this(type, false);

      // Only this constructor seeds the previous position; through the two-argument constructor
      // lastX and lastY stay 0 until the first update.
      lastX = x;
      lastY = y;
   }

   /**
    * The tiled region type + 300 supplies the size, frames and buffer, and range is its frame
    * count.
    */
   public Marble (int type, boolean active)
   {
      super(0f, 0f, AssetManager.instance.getTiledRegion(type + 300).getWidth(), AssetManager.instance.getTiledRegion(type + 300).getHeight(),
            AssetManager.instance.getTiledRegion(type + 300), AssetManager.instance.getBuffer(AssetManager.instance.getTiledRegion(type + 300).getWidth(), AssetManager.instance.getTiledRegion(type + 300).getHeight()));

      this.active = active;
      this.type = type;
      range = getTiledFrame().tileCount;
      // Starts on a random whole frame in [0, range). nextInt throws if the tiled frame's tileCount is
      // 0.
      phase = random.nextInt(range);
      trail = new SoftPuff(getWidth() / 4, getHeight() * 0.1f, getWidth() / 2, type);
      setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
   }

   /**
    * Samples ball centres from (lastX, lastY) toward the current position in steps under 5 units
    * and returns the first sample near the body's centre, else (false, 0, 0). Example: a 12 unit
    * move gives (int)(12/5 + 1) = 3 samples at offsets 0, 4 and 8; the current position itself is
    * not sampled.
    */
   public final HitResult hitTest (Body body)
   {
      float dx = x - lastX;
      float dy = y - lastY;

      int samples = (int) ((float) Math.sqrt(dx * dx + dy * dy) / 5 + 1);

      float stepX = dx / samples;
      float stepY = dy / samples;

      float sampleSize = Math.max(getWidth(), body.getWidth());
      // A squared distance: the larger width squared, so a hit needs centres closer than that
      // width; widths 20 and 30 give 900, meaning under 30 apart.
      float radius = Math.max(getWidth(), body.getWidth()) * sampleSize;

      for (int i = 0; i < samples; i++)
      {
         float cx = lastX + i * stepX + getWidth() / 2;
         float cy = lastY + i * stepY + getHeight() / 2;
         float bx = body.getX() + body.getWidth() / 2;
         float by = body.getY() + body.getHeight() / 2;

         float distSq = (cx - bx) * (cx - bx) + (cy - by) * (cy - by);

         if (distSq < radius)
            return new HitResult(true, cx, cy);
      }

      return new HitResult(false, 0f, 0f);
   }

   @Override
   protected void onUpdate (float delta)
   {
      super.onUpdate(delta);

      // Adds speedScale cycles per second: with 8 frames, scale 1 and a 0.1 s step, phase gains
      // 0.8. Whole cycles are removed, so a negative scale leaves phase in (-range, 0], which the
      // wrap maps back, e.g. -0.5 to frame 7.
      phase += speedScale * range * delta;

      int cycles = (int) (phase / range);

      phase -= cycles * range;

      // wrap the phase into [0, range) and show that animation frame
      int frame = (int) (phase > 0 ? phase : range + phase) % range;

      setFrame(frame);

      if (null != behavior)
         behavior.update(delta);

      if (state == 1)
         trail.update(delta);

      lastX = x;
      lastY = y;
   }

   /**
    * Force is width × π × 5 along the given direction, about 314 for a width of 20.
    */
   public final void roll (float directionX, float directionY, float speed)
   {
      float force = (float) (getWidth() * Math.PI * 5);

      applyForce(directionX * force, force * directionY);
   }

   /**
    * Enters the moving state, which turns on the trail; 0.3 seconds later MarbleFinishListener
    * sets state 2 and posts onDone.
    */
   public void start (Runnable onDone)
   {
      state = 1;
      addAction(new WaitAction(0.3f, new MarbleFinishListener(this, onDone)));
   }

   /**
    * The trail is drawn after the sprite inside its transform, and only while moving.
    */
   @Override
   protected void onDraw (GL10 gl, Camera camera)
   {
      super.onDraw(gl, camera);

      gl.glPushMatrix();

      applyTransform(gl);

      if (state == 1)
         trail.draw(gl, camera);

      gl.glPopMatrix();
   }

   public final void setBehavior (MarbleBehavior behavior)
   {
      this.behavior = behavior;
   }

   public final void setOwner (TopBanner banner)
   {
      owner = banner;
   }

   public final void placeAt (Tile tile)
   {
      this.tile = tile;

      setPosition(tile.x - getWidth() / 2, tile.y - getHeight() / 2);

      setRotation(tile.angle);
   }

   public final void deactivate (boolean matchFound)
   {
      active = false;
   }

   /**
    * Both tiles must be unblocked, and the types equal, or one ball type 5 and the other not type
    * 7: 5 with 3 matches, 5 with 7 does not. Both balls need a tile, or this throws
    * NullPointerException.
    */
   public final boolean collidesWith (Marble other)
   {
      return !tile.isBlocked() && !other.tile.isBlocked() && (type == other.type || type == 5 && !other.isHeavy() || other.type == 5 && !isHeavy());
   }

   public final void setSpeedScale (float scale)
   {
      speedScale = scale;
   }

   public final void setTile (Tile tile)
   {
      this.tile = tile;
   }

   public final int getType ()
   {
      return type;
   }

   public final Tile getTile ()
   {
      return tile;
   }

   public final boolean isActive ()
   {
      return active;
   }

   public final boolean isIdle ()
   {
      return state == 0;
   }

   public final boolean isMoving ()
   {
      return state == 1;
   }

   public final boolean isFinished ()
   {
      return state == 2;
   }

   public void onHit ()
   {

   }

   public final boolean isHeavy ()
   {
      return type == 7;
   }

   public final TopBanner getOwner ()
   {
      return owner;
   }
}
