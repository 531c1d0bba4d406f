package app.game;

import action.ActionCallback;
import app.scene.LogoSprite;
import event.EventSource;

/**
 * Runs when a spark has reached the HUD coin panel: removes the spark, credits one coin to the
 * level's bonus and shows the new coin total on the HUD.
 */
final class SparkHitAction implements ActionCallback
   {
      final ThrowSparkListener owner;
      private final LogoSprite sprite;
      private final HudPanel target;

      SparkHitAction (ThrowSparkListener owner, LogoSprite sprite, HudPanel target)
      {
         this.owner = owner;
         this.sprite = sprite;
         this.target = target;
      }

      @Override
      public final void onEvent (EventSource sender, Object args)
      {
         owner.level.detachChild(sprite);

         owner.level.bonus++;

         // Shows the coin balance plus the bonus collected so far on the target panel's label.
         GameScreen.instance.showCoins();
      }
   }
