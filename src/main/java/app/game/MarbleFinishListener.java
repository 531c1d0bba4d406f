/*
 * Callback that Marble.start schedules 0.3 seconds ahead: it marks the marble finished (state 2)
 * and, when onDone is given, queues it on the app's update thread instead of running it inline.
 */
package app.game;

import action.ActionCallback;
import com.valberia.marbleblast2.GameApp;
import event.EventSource;

final class MarbleFinishListener implements ActionCallback
   {
      final Marble marble;
      private final Runnable onDone;

      MarbleFinishListener (Marble marble, Runnable onDone)
      {
         this.marble = marble;
         this.onDone = onDone;
      }

      @Override
      public final void onEvent (EventSource source, Object args)
      {
         marble.state = 2;

         if (null != onDone)
            GameApp.instance.runOnUpdateThread(onDone);
      }
   }
