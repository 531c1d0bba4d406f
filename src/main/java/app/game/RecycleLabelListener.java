/*
 * Callback that detaches a score label from the level and returns its item to its pool.
 */
package app.game;

import action.ActionCallback;
import event.EventSource;
import layer.LabelItem;
import text.Label;

final class RecycleLabelListener implements ActionCallback
   {
      final Level level;
      private final Label label;
      private final LabelItem item;

      RecycleLabelListener (Level level, Label label, LabelItem item)
      {
         this.level = level;
         this.label = label;
         this.item = item;
      }

      @Override
      public final void onEvent (EventSource sender, Object args)
      {
         level.detachChild(label);

         // A null pool is treated as an already recycled item and throws instead of recycling
         // again.
         if (null == item.pool)
            throw new IllegalStateException("Item already recycled!");

         item.pool.recycle(item);
      }
   }
