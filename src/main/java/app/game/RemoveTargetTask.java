/*
 * Runs when a path trail finishes: detaches it and decrements the trail count, and the last trail
 * to finish sets phase 1, starting play.
 */
package app.game;

import app.effect.PathTrailEffect;

final class RemoveTargetTask implements Runnable
   {
      final Level level;
      private final PathTrailEffect trail;

      RemoveTargetTask (Level level, PathTrailEffect trail)
      {
         this.level = level;
         this.trail = trail;
      }

      @Override
      public final void run ()
      {
         level.detachChild(trail);

         level.trailCount--;

         if (level.trailCount == 0)
            level.phase = 1;
      }
   }
