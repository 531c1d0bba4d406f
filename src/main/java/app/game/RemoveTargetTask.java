package app.game;

import app.effect.PathTrailEffect;

/**
 * When the last path trail finishes, the count reaches zero and play begins in phase 1.
 */
final class RemoveTargetTask implements Runnable
   {
      final Level level;
      private final PathTrailEffect target;

      RemoveTargetTask (Level level, PathTrailEffect target)
      {
         this.level = level;
         this.target = target;
      }

      @Override
      public final void run ()
      {
         level.detachChild(target);

         level.targetCount--;

         if (level.targetCount == 0)
            level.phase = 1;
      }
   }
