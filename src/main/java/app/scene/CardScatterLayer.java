/*
 * Picks a random 50–69 percent share of the accepted marbles on the banners and sends a staggered
 * flying card to each one. Arrival goes through CardArrivalHandler and CardArrivalTask to
 * spawnImpact. The impact sprite's timer goes through SpriteDoneHandler and SpriteRemoveTask,
 * which detach it. Only the last card's path runs onComplete. If no card is sent, tick finishes
 * the run instead.
 */
package app.scene;

import action.DelayAction;
import action.DelayedCallback;
import action.LoopAction;
import action.ScaleAction;
import action.SequenceAction;
import action.WaitAction;

import app.game.Marble;
import app.game.MarbleFilter;
import app.game.TopBanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import layer.BaseLayer;

import render.Camera;

import res.ClickSound;

import shop.AssetManager;

import sprite.ActionSequence;
import sprite.AnimatedSprite;

import texture.SpriteFrame;

import util.MathUtils;

/**
 * Sends cards flying in toward a random share of the eligible marbles on the
 * given banners.
 */
public final class CardScatterLayer
    extends BaseLayer
{
    /**
     * Shared across instances and used both for the share ratio and for the shuffle.
     */
    private static final Random random = new Random();
    /**
     * Package-visible so SpriteRemoveTask can run it after the last impact.
     */
    Runnable onComplete = null;

    public CardScatterLayer(List banners)
    {
        super(0, 0);
        List candidates = new ArrayList();
        List picked = new ArrayList();
        // nextInt(20) yields 0 to 19, so the ratio runs from 0.50 to 0.69.
        float ratio = (random.nextInt(20) + 50) / 100F;
        for(int i = 0; i < banners.size(); i++)
        {
            LinkedList marbles = ((TopBanner)banners.get(i)).getMarbles();
            Marble marble;
            for(Iterator iterator = marbles.iterator(); iterator.hasNext();)
            {
                marble = (Marble)iterator.next();
                if(MarbleFilter.instance.accepts(marble))
                    candidates.add(marble);
            }

        }

        // The bounds are min(6, m) and max(6, m), where m is min(20, candidates). With 30
        // candidates the bounds are 6 and 20, and the raw share is 15 to 20. With 4 candidates the
        // bounds are 4 and 6, and the raw share is 2.
        int count = MathUtils.clamp(Math.min(6, Math.min(20, candidates.size())), 
        		Math.max(6, Math.min(20, candidates.size())), (int)(ratio * candidates.size()));
        // Shuffling before taking the first count entries makes the chosen marbles random, not
        // banner order.
        Collections.shuffle(candidates, random);
        if(count > 0)
        {
            for(int k = 0; k < count; k++)
                picked.add(candidates.get(k));

            for(int i = 0; i < picked.size(); i++)
            {
                Marble marble = (Marble)picked.get(i);
                // Only the final card carries the flag that leads to onComplete. With the
                // staggered delays its impact also comes last.
                boolean last = i == picked.size() - 1;
                SpriteFrame frame = AssetManager.instance.getRegion(208);
                ClickSound buffer = AssetManager.instance.getBuffer(frame.getWidth(), frame.getHeight());
                // the card starts 600 units away from the marble, at -45 degrees
                float startY = (float)(marble.getY() + 600D * Math.sin((-45D / 180D) * Math.PI));
                // For a marble at (100, 500), the start lies at about (524, 76).
                float startX = (float)(marble.getX() + 600D * Math.cos((-45D / 180D) * Math.PI));
                // The start point is passed twice: once as the sprite position and once as the
                // fixed origin of the flight.
                ActionSequence sprite = new FlyingCard(this, startX, startY, frame, buffer, i, marble, startX, startY);
                sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                sprite.setAlpha(0.0F);
                // The delays in this sequence grow by 0.1 per index, the same stagger FlyingCard
                // uses for its flight. The handler posts the arrival step once the sequence runs.
                sprite.addAction(new SequenceAction(new CardArrivalHandler(this, marble, i, last),
                        new DelayedCallback(0.1F * i), new DelayAction(0.05F), new DelayedCallback(0.3F),
                        new WaitAction(0.05F)));
                // The card pulses endlessly between scale 1.0 and 1.2, taking 0.2 per cycle.
                sprite.addAction(new LoopAction(new SequenceAction(new ScaleAction(0.1F, 1.0F, 1.2F, 1.0F, 1.0F), new ScaleAction(0.1F, 1.2F, 1.0F, 1.0F, 1.0F))));
                // This is only the heading before the flight starts. FlyingCard replaces it each
                // frame while moving.
                sprite.setRotation(marble.getTile().angle - 90F);
                attachChild(sprite);
            }

            return;
        }
        if(onComplete != null)
            onComplete.run();
    }

    // Plays the hit animation over the marble; it removes itself when done.
    static void spawnImpact(CardScatterLayer layer, Marble marble, boolean last)
    {
        AnimatedSprite sprite = new AnimatedSprite(0, 0, AssetManager.instance.getTiledRegion(211), 
        		AssetManager.instance.getBuffer(AssetManager.instance.getTiledRegion(211).getTileWidth(), AssetManager.instance.getTiledRegion(211).getTileHeight()));
		sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		sprite.addAction(new DelayedCallback(0.35f, new SpriteDoneHandler(layer, sprite, last)));
		// Centered horizontally and aligned to the marble's bottom edge, not its middle.
		sprite.setPosition(marble.getX() + (marble.getWidth() - sprite.getWidth()) / 2.0F, marble.getY() + marble.getHeight() - sprite.getHeight());
		// The 0.35 callback matches the 350 total frame time, so removal comes right as the
		// animation ends.
		sprite.animate((int)(350f / sprite.getTiledFrame().tileCount), false);
        layer.attachChild(sprite);
    }

    public final void setOnComplete(Runnable runnable)
    {
        onComplete = runnable;
    }

    @Override
    protected final void tick(float f)
    {
        // With no card sent, the first update finishes the run: the caller sets onComplete only
        // after the constructor.
        if(getChildCount() == 0 && onComplete != null)
            onComplete.run();
    }

    @Override
    protected final void drawExtra(GL10 gl10, Camera camera)
    {
    }
}
