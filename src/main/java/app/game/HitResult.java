/*
 * Outcome of Marble.hitTest: whether a hit happened, and the sampled centre where it did.
 */
package app.game;

public final class HitResult
{
   public final boolean hit;
   public final float x;
   public final float y;

   public HitResult (boolean hit, float x, float y)
   {
      this.hit = hit;
      this.x = x;
      this.y = y;
   }
}
