/*
 * Completion task of the collect scatter: commits every existing holder, detaches the scatter
 * layer and clears the level's collecting flag, which lifts one of the two blocks on launching in
 * aim.
 */
package app.game;

import app.scene.CardScatterLayer;

final class EndCollectTask implements Runnable
   {
      final Level level;
      private final CardScatterLayer layer;

      EndCollectTask (Level level, CardScatterLayer layer)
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

         level.collecting = false;
      }
   }
