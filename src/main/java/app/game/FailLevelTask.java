package app.game;

import action.ActionCallback;
import event.EventSource;

/**
 * Ends the backward roll started by Level.fail five seconds earlier: the chains roll forward
 * again, and items of types 0 and 1 may spawn again.
 */
final class FailLevelTask implements ActionCallback
   {
      final Level level;

      FailLevelTask (Level level)
      {
         this.level = level;
      }

      @Override
      public final void onEvent (EventSource sender, Object args)
      {
         if (null != level.primaryHolder)
            level.primaryHolder.resume();

         if (null != level.secondaryHolder)
            level.secondaryHolder.resume();

         level.ended = false;
      }
   }
