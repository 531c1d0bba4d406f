package app.game;

import action.ActionCallback;
import event.EventSource;

/**
 * Ends the halt started by Level.finish five seconds earlier: the chains roll on, and items of
 * types 0 and 1 may spawn again.
 */
final class EndLevelTask implements ActionCallback
   {
      final Level level;

      EndLevelTask (Level level)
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
