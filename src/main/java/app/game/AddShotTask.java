/*
 * Completion task for a launch banner: when run, it detaches that banner layer from the level.
 */
package app.game;

import app.scene.BannerLayer;

final class AddShotTask implements Runnable
   {
      final Level level;
      private final BannerLayer layer;

      AddShotTask (Level level, BannerLayer layer)
      {
         this.level = level;
         this.layer = layer;
      }

      @Override
      public final void run ()
      {
         level.detachChild(layer);
      }
   }
