/*
 * Launches one spark for Level.spawnSparks: a new sprite starts centred on the source body and
 * flies to the HUD's right-side point while its alpha moves from its start value to 0.8, then is
 * attached to the level.
 */
package app.game;

import action.ActionCallback;
import action.AlphaAction;
import action.MoveAction;
import action.ParallelAction;
import action.SequenceAction;
import action.WaitAction;
import app.scene.LogoSprite;
import entity.Body;
import event.EventSource;

final class ThrowSparkListener implements ActionCallback
   {
      final Level level;
      private final Body source;
      private final HudPanel target;

      ThrowSparkListener (Level level, Body source, HudPanel target)
      {
         this.level = level;
         this.source = source;
         this.target = target;
      }

      @Override
      public final void onEvent (EventSource sender, Object args)
      {
         LogoSprite sprite = new LogoSprite();

         float sourceX = source.getX() + (source.getWidth() - sprite.getWidth()) / 2;
         float sourceY = source.getY() + (source.getHeight() - sprite.getHeight()) / 2;

         // HUD coordinates are shifted by the level's position so the target lies in the level's
         // own space.
         float targetX = target.getRightX() - level.x;
         float targetY = target.getRightY() - level.y;

         float distance = (float) Math.sqrt((sourceX - targetX) * (sourceX - targetX) + (sourceY - targetY) * (sourceY - targetY));
         // Flight takes 0.15 s per source height of distance: 400 units from a body 40 high gives
         // 10 × 0.15 = 1.5 s.
         float duration = (distance / source.getHeight()) * 0.15f;

         sprite.setPosition(sourceX, sourceY);

         sprite.addAction(
               new ParallelAction(
                     new SparkHitAction(this, sprite, target),
                     new SequenceAction(
                           new MoveAction(duration, sourceX, targetX, sourceY, targetY),
                           new WaitAction(0.2f)
                        ),
                     new AlphaAction(duration, sprite.getAlpha(), 0.8f)
                  )
            );

         level.attachChild(sprite);
      }
   }
