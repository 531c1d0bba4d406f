package app.game;

import app.scene.PopInLayer;

/**
 * Runs when the pop-in layer finishes. It commits both holders, removes the layer and clears
 * spawning so aiming can fire again.
 */
final class PopInDoneTask implements Runnable
   {
      final Level level;
      private final PopInLayer layer;

      PopInDoneTask (Level level, PopInLayer layer)
      {
         this.level = level;
         this.layer = layer;
      }

      @Override
      public final void run ()
      {
         level.primaryHolder.commit();

         if (null != level.secondaryHolder)
            level.secondaryHolder.commit();

         level.detachChild(layer);

         level.spawning = false;
      }
   }
