/*
 * Gathers the accepted marbles from the banners and places a looping, pulsing PopSprite on up to
 * count of them in list order. Each sprite gets a sequence staggered by 0.05 per index, and
 * PopDoneHandler runs when it ends. The handler for the final sprite posts onComplete. If nothing
 * is spawned, tick runs onComplete instead, because the caller sets it after the constructor.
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
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import layer.BaseLayer;

import render.Camera;

import res.ClickSound;

import shop.AssetManager;

import texture.TiledFrame;

import util.MathUtils;

/**
 * Pops a sprite in over each eligible marble on the given banners, one after
 * another.
 */
public final class PopInLayer
    extends BaseLayer
{
    /**
     * The number of sprites created, left at 0 when nothing was spawned. tick uses that 0 to
     * finish the run.
     */
    private int spawnedCount;
    /**
     * Public because the caller sets it after construction and PopDoneHandler reads it.
     */
    public Runnable onComplete;

    public PopInLayer(List banners)
    {
        super(0, 0);
        spawnedCount = 0;
        onComplete = null;
        List candidates = new ArrayList();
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

        // Unlike CardScatterLayer, the raw value is the full candidate count. With 30 candidates
        // the bounds are 6 and 20 and the raw value is 30. With 4 candidates the bounds are 4 and
        // 6 and the raw value is 4.
        int count = MathUtils.clamp(Math.min(6, Math.min(20, candidates.size())), 
        		Math.max(6, Math.min(20, candidates.size())), candidates.size());
        // onComplete is always null inside the constructor, so the empty case is really finished
        // by tick.
        if(count <= 0)
        {
            if(onComplete != null)
                onComplete.run();
        } else
        {
            // The loop also stops at candidates.size(), so a count above the list length cannot
            // index past it.
            for(int k = 0; k < candidates.size() && k < count; k++)
            {
                Marble marble = (Marble)candidates.get(k);
                // Marks index count - 1 as last, so the completion callback rides on the final
                // sprite.
                boolean last = k == count - 1;
                TiledFrame frame = AssetManager.instance.getTiledRegion(207);
                ClickSound buffer = AssetManager.instance.getBuffer(frame.getTileWidth(), frame.getTileHeight());
                
                PopSprite sprite = new PopSprite(this, 0, 0, frame, buffer, marble);
				
                // Starts centered over the marble. PopSprite keeps it there on every update.
                sprite.setPosition(marble.getX() + (marble.getWidth() - sprite.getWidth()) / 2.0F, marble.getY() + (marble.getHeight() - sprite.getHeight()) / 2.0F);
                sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                sprite.setAlpha(0.0F);
                                
                // The delays grow by 0.05 per index, so the sprites finish one after another in
                // list order.
                sprite.addAction(new SequenceAction(
                        new PopDoneHandler(this, last, marble, k),
                        new DelayedCallback(0.05F * k),
                        new DelayAction(0.025F),
                        new DelayedCallback(0.2F),
                        new WaitAction(0.025F)));
                // The sprite pulses between scale 1.0 and 1.2, taking 0.1 per cycle.
                sprite.addAction(new LoopAction(new SequenceAction(new ScaleAction(0.05F, 1.0F, 1.2F, 1.0F, 1.0F), new ScaleAction(0.05F, 1.2F, 1.0F, 1.0F, 1.0F))));
                sprite.setRotation(marble.getTile().angle - 90F);
                sprite.animate(200L, true);
                attachChild(sprite);
            }

            // Recorded only after every sprite is attached, so tick sees 0 only when none were
            // spawned.
            spawnedCount = count;
        }
    }

    @Override
    protected final void tick(float f)
    {
        // With nothing popped in, the first update finishes the run: the caller sets onComplete
        // only after the constructor.
        if(spawnedCount == 0 && onComplete != null)
            onComplete.run();
    }

    @Override
    protected final void drawExtra(GL10 gl10, Camera camera)
    {
    }

}
