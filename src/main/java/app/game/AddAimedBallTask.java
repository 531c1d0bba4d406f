/*
 * Task given to the aimer at launch: running it moves the aimer's active ball into the level's
 * list of flying balls.
 */
package app.game;

final class AddAimedBallTask implements Runnable
   {
      final Level level;

      AddAimedBallTask (Level level)
      {
         this.level = level;
      }

      @Override
      public final void run ()
      {
         level.balls.add(level.aimer.getActiveBall());
      }
   }
