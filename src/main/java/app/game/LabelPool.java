/*
 * Pool of reusable score labels for Level.showPoints. create builds a label in font 0, and reset
 * clears leftover actions and restores alpha blending, full alpha and the 0.45 resting scale
 * before the base reset.
 */
package app.game;

import javax.microedition.khronos.opengles.GL10;

import layer.LabelItem;
import pool.Pool;
import pool.PoolItem;
import shop.SoundEffects;
import text.Label;

final class LabelPool extends Pool
{
   final Level level;

   LabelPool (Level level, int count)
   {
      super(10);

      this.level = level;
   }

   @Override
   protected final Object create ()
   {
      return new LabelItem(new Label(SoundEffects.instance.getFont(0), "100"));
   }

   @Override
   protected final void reset (PoolItem item)
   {
      LabelItem labelItem = (LabelItem) item;
      Label label = (Label) labelItem.getLabel();

      label.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
      label.actions.clear();
      label.setAlpha(1f);
      // 0.45 is the resting scale that showPoints bounces back to.
      label.setScale(0.45f);

      super.reset(labelItem);
   }
}
