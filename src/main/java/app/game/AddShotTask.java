package app.game;

import app.scene.BannerLayer;

/**
 * Removes the banner layer from the level once it is dismissed.
 */
final class AddShotTask implements Runnable
   {
      final Level level;
      private final BannerLayer shot;

      AddShotTask (Level level, BannerLayer shot)
      {
         this.level = level;
         this.shot = shot;
      }

      @Override
      public final void run ()
      {
         level.detachChild(shot);
      }
   }
