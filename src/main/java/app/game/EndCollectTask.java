package app.game;

import app.scene.CardScatterLayer;

/**
 * Runs when the collect layer finishes. It commits both holders, removes the layer and clears
 * collecting so aiming can fire again.
 */
final class EndCollectTask implements Runnable
   {
      final Level level;
      private final CardScatterLayer collected;

      EndCollectTask (Level level, CardScatterLayer collected)
      {
         this.level = level;
         this.collected = collected;
      }

      @Override
      public final void run ()
      {
         level.primaryHolder.commit();

         if (null != level.secondaryHolder)
            level.secondaryHolder.commit();

         level.detachChild(collected);

         level.collecting = false;
      }
   }
