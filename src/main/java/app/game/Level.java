/*
 * Runs one level as a drawable layer. loadLevel clears the previous level and builds the path
 * background, an optional roof, one or two ball holders, the aiming queue and one trail effect per
 * path; tick then advances holders, aimer, flying balls and pickups each frame and moves phase
 * along. The small package tasks and listeners write back into its package-private fields (balls,
 * phase, trailCount, collecting), so those fields are shared state. loadLevel must run before
 * tick, finish or fail, which dereference primaryHolder or background without a null check.
 */
package app.game;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import action.BounceAction;
import action.DelayAction;
import action.DelayedCallback;
import action.MoveAction;
import action.ParallelAction;
import action.SequenceAction;
import action.AlphaAction;
import action.WaitAction;
import app.effect.PathTrailEffect;
import app.items.ActionItem;
import app.items.ClearItem;
import app.items.FlipItem;
import app.items.FreezeItem;
import app.items.HintItem;
import app.items.ItemUseListener;
import app.items.RandomItem;
import app.items.ReshuffleItem;
import app.items.RotateItem;
import app.items.SwapItem;
import app.map.MapBackground;
import app.map.MapData;
import app.scene.BannerLayer;
import app.scene.CardScatterLayer;
import app.scene.PopInLayer;
import app.scene.ProgressBar;
import app.scene.ShadowSprite;
import render.Camera;
import color.Colors;
import sprite.ActionSequence;
import entity.Body;
import layer.LabelItem;
import layer.BaseLayer;
import util.MathUtils;
import pool.Pool;
import shop.AssetManager;
import shop.SoundEffects;
import text.Label;
import texture.SpriteFrame;
import path.Path;
import path.Tileset;

/**
 * phase runs 0 (path trails playing) to 1 (playing). From 1 it goes to 2 (forced collection) and
 * then 3 (lost), or, when the chains are cleared while playing, to 4 (one-second countdown) and
 * then 5 (passed).
 */
public final class Level extends BaseLayer
{
   public static Level instance = null;
   private static final Random random = new Random();

   private MapData levelData = null;

   BallHolder primaryHolder = null;
   /**
    * Stays null when the tileset has one path or the second track has no balls; every use checks
    * for null.
    */
   BallHolder secondaryHolder = null;

   int phase = 0;
   /**
    * Count raised by incrementCollected; tick adds the holders' sinking counts to it and forces
    * collection once the sum reaches 5.
    */
   private int collected = 0;

   private ActionSequence background = null;
   private ActionSequence foreground = null;

   BallQueue aimer = null;

   /**
    * Balls in flight; tick removes absorbed, trapped or off-level balls through the iterator while
    * walking the list.
    */
   List balls = new LinkedList();
   /**
    * Items are added only while this list is empty, so it never holds more than one pickup.
    */
   private List traps = new ArrayList();

   private final ShadowSprite[] slots = new ShadowSprite[4];

   /**
    * Trails still playing; RemoveTargetTask decrements it and sets phase 1 when it reaches zero.
    */
   int trailCount = 0;

   /**
    * While this or spawning is true, aim ignores launch taps; EndCollectTask clears this one.
    */
   boolean collecting = false;
   boolean spawning = false;

   /**
    * Set once by finish or fail, so a later call of either is ignored; after it, spawnTrap skips
    * types 0 and 1.
    */
   boolean ended = false;

   private ProgressBar progressBar = null;

   private int totalTargets = 0;
   private int hitCount = 0;

   private boolean[] slotFlags = new boolean[5];

   private float countdown = 0.0f;

   private MapBackground mapBackground = new MapBackground();

   int bonus = 0;

   private final Pool labelPool;

   public Level (float width, float height)
   {
      super(width, height);

      instance = this;

      labelPool = new LabelPool(this, 10);

      for (int i = 0; i < slots.length; i++)
         slots[i] = new ShadowSprite(0f, 0f, AssetManager.instance.getRegion(i + 162));

      progressBar = new ProgressBar();
      progressBar.setPosition(0f, -height);
      progressBar.progress = 0.0f;
   }

   private boolean hasNoTraps ()
   {
      return traps.isEmpty();
   }

   /**
    * Maps an item type to its pickup: 0 clear, 1 rotate, 2 swap, 3 freeze, 4 reshuffle, 5 flip, 6
    * hint, 7 random. Any other value, including the -1 passed when no item is rolled, adds
    * nothing.
    */
   private void spawnTrap (float atX, float atY, int type)
   {
      switch (type)
      {
         case 0:

            if (!ended)
               addTrap(new ClearItem(atX, atY));

            break;

         case 1:

            if (!ended)
               addTrap(new RotateItem(atX, atY));

            break;

         case 2:

            addTrap(new SwapItem(atX, atY));
            break;

         case 3:

            addTrap(new FreezeItem(atX, atY));
            break;

         case 4:

            addTrap(new ReshuffleItem(atX, atY));
            break;

         case 5:

            addTrap(new FlipItem(atX, atY));
            break;

         case 6:

            addTrap(new HintItem(atX, atY));
            break;

         case 7:

            addTrap(new RandomItem(atX, atY));
            break;
         default:
            break;
      }
   }

   private void addTrap (ActionItem item)
   {
      traps.add(item);
   }

   /**
    * Places a pickup near (x, y) only when clear is true and no pickup exists. The offset is one
    * ball width along the unit vector from (x, y) toward the aim start, each axis possibly
    * flipped, minus half the star width. Example: from (0, 0) to a start at (30, 40) the length is
    * 50 and the unit vector (0.6, 0.8); with ball width 20 and no flips the point is (12, 16) less
    * half the star width.
    */
   public final void spawnIfClear (float x, float y, boolean clear)
   {
      if (clear && hasNoTraps())
      {
         Tileset tileset = levelData.tileset;

         float targetX = tileset.getStartX();
         float targetY = tileset.getStartY();

         float deltaX = targetX - x;
         float deltaY = targetY - y;

         float length = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);

         float ballSize = AssetManager.instance.getTiledRegion(300).getWidth();
         float starSize = AssetManager.instance.getRegion(203).getWidth() / 2;

         // nextInt(3) yields 0, 1 or 2, so each axis keeps its direction two times in three and
         // flips one time in three.
         int offsetDirX = random.nextInt(3) < 2 ? +1 : -1;
         int offsetDirY = random.nextInt(3) < 2 ? +1 : -1;

         float spawnX = x + deltaX / length * ballSize * offsetDirX - starSize;
         float spawnY = y + deltaY / length * ballSize * offsetDirY - starSize;

         // A roll in 0..99 below itemMin gives itemMin percent odds of an item; otherwise -1 is
         // passed and nothing spawns.
         int itemType = levelData.random.nextInt(100) < levelData.itemMin ? levelData.rollItem() : -1;

         spawnTrap(spawnX, spawnY, itemType);
      }
   }

   /**
    * Shows and animates the bonus sprite for a tier, awards points and plays sound 9. The sprite
    * index is clamped to the four slots, but points follow the tier itself: 0 gives 200, 1 gives
    * 500, 2 gives 1000, and any other value, negative ones included, gives 2000.
    */
   public final void showBonus (int tier)
   {
      ShadowSprite sprite = slots[MathUtils.clamp(0, 3, tier)];

      int points = tier == 0 ? 200 : (tier == 1 ? 500 : (tier == 2 ? 1000 : 2000));

      sprite.setScale(0.8f);

      // Centred horizontally and placed at 60 percent of the free height, measured at the 0.8
      // scale.
      float spawnX = (getWidth() - sprite.getScaledWidth()) / 2;
      float spawnY = (getHeight() - sprite.getScaledHeight()) * 0.6f;

      sprite.setScale(0.8f);
      sprite.actions.clear();
      sprite.setAlpha(1f);
      sprite.setPosition(spawnX, spawnY);

      float endY = spawnY - sprite.getScaledHeight() * 5;

      // Over 2.5 seconds the sprite moves to endY while scaling 0.16 to 1.2 and back to 0.8 in two
      // 0.36 second bounces.
      sprite.addAction(
            new ParallelAction(
                  new MoveAction(2.5f, sprite.getY(), endY),
                  new SequenceAction(
                        new DelayedCallback(1.0f),
                        new WaitAction(1.5f)
                     ),
                  new SequenceAction(
                        new BounceAction(0.36f, 0.16000001f, 1.2f, sprite.getWidth() / 2, sprite.getHeight() / 2),
                        new BounceAction(0.36f, 1.2f, 0.8f, sprite.getWidth() / 2, sprite.getHeight() / 2)
                     )
               )
         );

      sprite.shadow.actions.clear();
      sprite.shadow.setAlpha(0.6f);
      sprite.shadow.setPosition(spawnX, spawnY);
      sprite.shadow.setScale(0.8f);

      // The shadow follows the same move while growing from 0.16 to 4 and fading from 0.6 to 0 in
      // 0.8 seconds.
      sprite.shadow.addAction(
            new ParallelAction(
                  new MoveAction(2.5f, sprite.getY(), endY),
                  new BounceAction(0.8f, 0.16000001f, 4.0f, sprite.getWidth() / 2, sprite.getHeight() / 2),
                  new AlphaAction(0.8f, 0.6f, 0.0f, Colors.shadow)
               )
         );

      // Detaches the sprite once its 2.5 second move is over, so a later bonus can attach the same
      // slot sprite again.
      sprite.addAction(
            new DelayedCallback(2.5f, new RemoveSpriteListener(this, sprite))
         );

      attachChild(sprite);

      GameScreen.instance.addScore(points);

      SoundEffects.instance.playSound(9);
   }

   /**
    * Pops a label over the marble worth ten points per multiplier (3 shows "+30"), adds them to
    * the score and counts one hit toward the progress bar.
    */
   public final void showPoints (int multiplier, Marble marble)
   {
      int points = multiplier * 10;

      LabelItem item = (LabelItem) labelPool.obtain();

      Label label = (Label) item.getLabel();

      label.setText(String.format("+%d", points));
      label.setPosition(marble.getX() + (marble.getWidth() - label.getWidth()) / 2, marble.getY() + (marble.getHeight() - label.getHeight()) / 2);
      label.setAlpha(0f);
      // Half of 0.45; the bounces below go from 0.225 up to 0.675 and settle at 0.45.
      label.setScale(0.45f * 0.5f);

      label.addAction(
            new SequenceAction(
                  new RecycleLabelListener(this, label, item),
                  new DelayAction(0.1f),
                  new ParallelAction(
                        new MoveAction(1f, label.getY(), label.getY() - marble.getHeight() / 2),
                        new SequenceAction(
                              new BounceAction(0.25f * 0.5f, 0.225f, 0.67499995f, label.getWidth() / 2, label.getHeight() / 2),
                              new BounceAction(0.25f * 0.5f, 0.67499995f, 0.45f, label.getWidth() / 2, label.getHeight() / 2)
                           ),
                        new SequenceAction(
                              new DelayedCallback(0.875f),
                              new WaitAction(0.125f)
                           )
                     )
               )
         );

      attachChild(label);

      GameScreen.instance.addScore(points);

      hitCount++;
   }

   /**
    * Starts count spark flights from body to the HUD, 0.1 seconds apart: the spark with index 3
    * starts at 0.3 seconds.
    */
   public final void spawnSparks (Body body, int count)
   {
      HudPanel panel = GameScreen.instance.getHud();

      for (int i = 0; i < count; i++)
         addAction(new DelayedCallback(0.1f * i, new ThrowSparkListener(this, body, panel)));
   }

   /**
    * Draws in layers: path background and aimer, then the children through the base class, then
    * the roof over them, and the progress bar on top. Each group has its own push, applyTransform
    * and pop so transforms don't accumulate.
    */
   @Override
   protected final void onDraw (GL10 gl, Camera camera)
   {
      gl.glPushMatrix();

      applyTransform(gl);

      if (null != background)
         background.draw(gl, camera);

      if (null != aimer)
         aimer.draw(gl, camera);

      gl.glPopMatrix();

      super.onDraw(gl, camera);

      if (null != foreground)
      {
         gl.glPushMatrix();

         applyTransform(gl);

         foreground.draw(gl, camera);

         gl.glPopMatrix();
      }

      gl.glPushMatrix();

      applyTransform(gl);

      progressBar.draw(gl, camera);

      gl.glPopMatrix();
   }

   public final void removeTrap (ActionItem item)
   {
      traps.remove(item);
   }

   public final void launchBall (TopBanner banner, Marble ball)
   {
      banner.attach(ball);

      BannerLayer layer = new BannerLayer(ball);

      layer.onComplete = new AddShotTask(this, layer);

      attachChild(layer);

      SoundEffects.instance.playSound(4);
   }

   /**
    * Replaces the current level: drops children, overlays, pending entries, pickups and flying
    * balls, resets counters and flags, sizes the layer to the path image and builds the scene. It
    * returns true in every case.
    */
   public final boolean loadLevel (MapData data, int index)
   {
      children.clear();
      overlays.clear();
      pending.clear();

      traps.clear();
      balls.clear();

      collected = 0;
      totalTargets = 0;
      hitCount = 0;

      bonus = 0;

      progressBar.reset();

      collecting = false;
      spawning = false;
      ended = false;

      mapBackground.setMap(data);

      SpriteFrame pathFrame = mapBackground.pathTexture;

      background = new ActionSequence(0f, 0f, pathFrame, AssetManager.instance.getBuffer(pathFrame.getWidth(), pathFrame.getHeight()));

      width = background.getWidth();
      height = background.getHeight();

      if (null != mapBackground.roofTexture)
      {
         SpriteFrame roof = mapBackground.roofTexture;

         foreground = new ActionSequence(0f, 0f, roof, AssetManager.instance.getBuffer(roof.getWidth(), roof.getHeight()));
      }
      else
         foreground = null;

      levelData = data;

      Tileset tileset = levelData.tileset;

      primaryHolder = new BallHolder(levelData, tileset.getPath(0), levelData.track1);
      totalTargets = primaryHolder.getCount();

      if (tileset.getPathCount() > 1 && levelData.track2.count > 0)
      {
         secondaryHolder = new BallHolder(levelData, tileset.getPath(1), levelData.track2);
         totalTargets += secondaryHolder.getCount();
      }
      else
         secondaryHolder = null;

      aimer = new BallQueue(tileset.getStartX(), tileset.getStartY(), levelData);

      // Phase 0 lasts until every trail below finishes; each finish runs RemoveTargetTask, and the
      // last one sets phase 1.
      phase = 0;

      trailCount = tileset.getPathCount();

      for (int i = 0; i < tileset.getPathCount(); i++)
      {
         Path path = tileset.getPath(i);

         PathTrailEffect effect = new PathTrailEffect(path, random.nextInt(6));

         effect.onFinished = new RemoveTargetTask(this, effect);

         attachChild(effect);
      }

      return true;
   }

   /**
    * True while any part of the ball overlaps the level box. Example: a 32 wide ball at x = -31
    * still reaches x = 1 and counts as inside.
    */
   public final boolean isInBounds (Marble ball)
   {
      return !(ball.getX() + ball.getWidth() < 0f) && !(ball.getX() > width) && !(ball.getY() + ball.getHeight() < 0f) && !(ball.getY() > height);
   }

   /**
    * Holders move in phases 1, 2 and 4, the aimer in 0, 1, 2 and 4, and phase 4 counts down to 5;
    * then progress, balls and pickups are updated, forced collection is checked and completion
    * tested.
    */
   @Override
   protected final void tick (float delta)
   {
      boolean complete = false;

      if (null != background)
         background.update(delta);

      if (phase == 1 || phase == 2 || phase == 4)
      {
         if (null != primaryHolder)
            primaryHolder.update(delta);

         if (null != secondaryHolder)
            secondaryHolder.update(delta);
      }

      if ((phase == 0 || phase == 1 || phase == 4 || phase == 2) && null != aimer)
         aimer.update(delta);

      if (phase == 4)
      {
         countdown -= delta;

         if (countdown <= 0.0f)
            phase = 5;
      }

      // Hits over targets, clamped to 0..1: 12 of 40 gives 0.3. Float division, so a zero target
      // count throws nothing.
      progressBar.progress = MathUtils.clamp(0.0f, 1.0f, (float) hitCount / totalTargets);

      progressBar.update(delta);

      // Each ball is moved, then dropped if it left the level, if the primary or else the
      // secondary holder absorbs it, or if it hits an idle pickup; pickups already active let it
      // pass.
      if (!balls.isEmpty())
      {
         Iterator iterator = balls.iterator();

         while (iterator.hasNext())
         {
            Marble ball = (Marble) iterator.next();

            ball.update(delta);

            if (!isInBounds(ball))
            {
               iterator.remove();
               continue;
            }

            boolean absorbed = primaryHolder.tryAbsorb(ball);

            if (!absorbed && null != secondaryHolder)
               absorbed = secondaryHolder.tryAbsorb(ball);

            if (absorbed)
            {
               iterator.remove();
               continue;
            }

            for (int i = 0; i < traps.size(); i++)
            {
               ActionItem trap = (ActionItem) traps.get(i);

               boolean idle = trap.state == ActionItem.STATE_IDLE;

               if (idle && ball.hitTest(trap).hit)
               {
                  if (trap.state == ActionItem.STATE_IDLE)
                  {
                     // Marking the pickup active first keeps other balls from triggering it again;
                     // its use fires 0.3 seconds later through ItemUseListener.
                     trap.state = ActionItem.STATE_ACTIVE;

                     trap.addAction(new WaitAction(0.3f, new ItemUseListener(trap)));

                     SoundEffects.instance.playSound(10);
                  }

                  iterator.remove();

                  break;
               }
            }
         }
      }

      for (int i = 0; i < traps.size(); i++)
         ((ActionItem) traps.get(i)).update(delta);

      // Collected plus sinking balls in every holder, checked every tick in any phase; for example
      // 3 collected and 2 sinking make 5, which sets phase 2 and has every holder collect all its
      // balls.
      int totalCollected = collected;

      totalCollected += primaryHolder.getSinkingCount();

      if (null != secondaryHolder)
         totalCollected += secondaryHolder.getSinkingCount();

      if (totalCollected >= 5)
      {
         phase = 2;
         primaryHolder.collectAll();

         if (null != secondaryHolder)
            secondaryHolder.collectAll();
      }

      boolean primaryExhausted = primaryHolder.isExhausted();

      if (null != secondaryHolder)
         complete = primaryExhausted && secondaryHolder.isExhausted();
      else
         complete = primaryExhausted;

      // Completion while playing (phase 1) starts the one-second countdown to the pass (phase 5).
      // Completion after the forced collection (phase 2) goes to 3, the loss. Other phases are
      // left as they are.
      if (complete)
      {

         if (phase == 2)
            phase = 3;
         else if (phase == 1)
         {
            phase = 4;
            countdown = 1.0f;

            HudPanel hud = GameScreen.instance.getHud();

            hud.scoreLabel.setValue(hud.scoreLabel.value);
         }
      }
   }

   public final void addBonus (int value)
   {
      GameScreen.instance.getHud().setCoins(bonus + value);
   }

   /**
    * In phase 1 a tap on the aimer rotates its balls; any other tap launches toward itself unless
    * collecting or spawning is set. The angle is in degrees, 0 to 360: delta (-3, 4) gives
    * acos(-0.6) = 126.87, and delta (0, -5) gives 90, mirrored to 270 because deltaY is negative.
    * A tap exactly on the start point divides zero by zero and gives NaN.
    */
   public final void aim (float x, float y)
   {
      if (null != aimer && phase == 1)
      {
         if (aimer.contains(x, y))
            aimer.rotateBalls();
         else if (!(collecting || spawning))
         {
            Tileset tileset = levelData.tileset;

            float rootX = tileset.getStartX();
            float rootY = tileset.getStartY();

            float deltaX = x - rootX;
            float deltaY = y - rootY;

            float angle = (float) (Math.acos(deltaX / Math.sqrt(deltaX * deltaX + deltaY * deltaY)) / Math.PI * 180);

            if (deltaY < 0)
               angle = 360 - angle;

            aimer.launch(angle, new AddAimedBallTask(this));
         }
      }
   }

   @Override
   protected final void drawExtra (GL10 gl, Camera camera)
   {
      if (null != primaryHolder)
         primaryHolder.draw(gl, camera);

      if (null != secondaryHolder)
         secondaryHolder.draw(gl, camera);

      if (!balls.isEmpty())
      {
         Iterator iterator = balls.iterator();

         while (iterator.hasNext())
         {
            Marble ball = (Marble) iterator.next();

            ball.draw(gl, camera);
         }
      }

      for (int i = 0; i < traps.size(); i++)
         ((ActionItem) traps.get(i)).draw(gl, camera);
   }

   /**
    * Same placement as spawnIfClear without the clear flag, with item odds from itemMax instead of
    * itemMin.
    */
   public final void spawnAt (float atX, float atY)
   {
      if (hasNoTraps())
      {
         Tileset tileset = levelData.tileset;

         float targetX = tileset.getStartX();
         float targetY = tileset.getStartY();

         float deltaX = targetX - atX;
         float deltaY = targetY - atY;

         float length = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);

         float ballSize = AssetManager.instance.getTiledRegion(300).getWidth();
         float starSize = AssetManager.instance.getRegion(203).getWidth() / 2;

         int offsetDirX = random.nextInt(3) < 2 ? +1 : -1;
         int offsetDirY = random.nextInt(3) < 2 ? +1 : -1;

         float spawnX = atX + deltaX / length * ballSize * offsetDirX - starSize;
         float spawnY = atY + deltaY / length * ballSize * offsetDirY - starSize;

         int itemType = levelData.random.nextInt(100) < levelData.itemMax ? levelData.rollItem() : -1;

         spawnTrap(spawnX, spawnY, itemType);
      }
   }

   public final boolean isDone ()
   {
      return phase == 3 || phase == 5;
   }

   public final boolean isWon ()
   {
      return phase == 5;
   }

   public final boolean isLost ()
   {
      return phase == 3;
   }

   public final boolean isPlaying ()
   {
      return phase == 1;
   }

   /**
    * Merges both holders' flags: a slot is marked when either holder marks it. Only the first five
    * entries are read, so each holder's array needs at least five. The same scratch array is
    * returned and overwritten on every call.
    */
   public final boolean[] getSlotFlags ()
   {
      boolean[] flags = primaryHolder.getFilledFlags();

      for (int i = 0; i < 5; i++)
         slotFlags[i] = flags[i];

      if (null != secondaryHolder)
      {
         flags = secondaryHolder.getFilledFlags();

         for (int i = 0; i < 5; i++)
            if (flags[i])
               slotFlags[i] = true;
      }

      return slotFlags;
   }

   public final void resetAim ()
   {
      if (null != aimer)
         aimer.refill();
   }

   /**
    * On the first call, halts the holders and runs EndLevelTask after five seconds on the
    * background's actions; later calls, or any after fail, do nothing.
    */
   public final void finish ()
   {
      if (!ended)
      {
         ended = true;

         if (null != primaryHolder)
            primaryHolder.halt();

         if (null != secondaryHolder)
            secondaryHolder.halt();

         background.addAction(new DelayedCallback(5f,  new EndLevelTask(this)));
      }
   }

   public final void fail ()
   {
      if (!ended)
      {
         ended = true;

         if (null != primaryHolder)
            primaryHolder.drain();

         if (null != secondaryHolder)
            secondaryHolder.drain();

         background.addAction(new DelayedCallback(5f,  new FailLevelTask(this)));
      }
   }

   public final void slowBalls ()
   {
      if (null != primaryHolder)
         primaryHolder.slowDown();

      if (null != secondaryHolder)
         secondaryHolder.slowDown();
   }

   public final void reloadAim ()
   {
      if (null != aimer)
         aimer.resetToStart();
   }

   /**
    * Pops in candidates from one holder, picked at random when two exist, using the other holder
    * if the picked one has none. Sets spawning, which blocks launching in aim; this method never
    * clears it.
    */
   public final void fireFromHolder ()
   {
      spawning = true;

      BallHolder holder = primaryHolder;

      boolean useSecondary = false;

      if (null != secondaryHolder)
      {
         useSecondary = random.nextBoolean();
         holder = useSecondary ? secondaryHolder : primaryHolder;
      }

      List candidates = holder.getCandidates();

      if (candidates.isEmpty() && null != secondaryHolder)
         candidates = (useSecondary ? primaryHolder : secondaryHolder).getCandidates();

      PopInLayer layer = new PopInLayer(candidates);

      layer.onComplete = new PopInDoneTask(this, layer);

      attachChild(layer);

      SoundEffects.instance.playSound(11);
   }

   /**
    * Gathers banners from every holder into one list and plays a scatter layer; its completion
    * runs EndCollectTask, which clears collecting again.
    */
   public final void collectBalls ()
   {
      collecting = true;

      List banners = primaryHolder.getAllBanners();

      if (null != secondaryHolder)
         banners.addAll(secondaryHolder.getAllBanners());

      CardScatterLayer layer = new CardScatterLayer(banners);

      layer.setOnComplete(new EndCollectTask(this, layer));

      attachChild(layer);

      SoundEffects.instance.playSound(12);
   }

   public final void incrementCollected ()
   {
      collected++;
   }

   public final void addTotal ()
   {
      totalTargets++;
   }
}
