/*
 * Callback fired at the end of showBonus's 2.5 second timer; it detaches the bonus sprite so a
 * later bonus can attach that slot sprite again.
 */
package app.game;

import action.ActionCallback;
import app.scene.ShadowSprite;
import event.EventSource;

final class RemoveSpriteListener implements ActionCallback
   {
      final Level level;
      private final ShadowSprite sprite;

      RemoveSpriteListener (Level level, ShadowSprite sprite)
      {
         this.level = level;
         this.sprite = sprite;
      }

      @Override
      public final void onEvent (EventSource sender, Object args)
      {
         level.detachChild(sprite);
      }
   }
