/*
 * Runs on the update thread to detach a finished impact sprite. After detaching the final sprite,
 * it runs the layer's onComplete.
 */
package app.scene;

import sprite.AnimatedSprite;

final class SpriteRemoveTask
    implements Runnable
{

    SpriteRemoveTask(SpriteDoneHandler handler, AnimatedSprite animatedSprite, boolean last)
    {
        super();
        this.handler = handler;
        sprite = animatedSprite;
        this.last = last;
    }

    @Override
    public final void run()
    {
        handler.owner.detachChild(sprite);
        // onComplete is called directly, since this task already runs on the update thread. It is
        // read at run time, so a late setOnComplete still applies.
        if(last && handler.owner.onComplete != null)
            handler.owner.onComplete.run();
    }

    final SpriteDoneHandler handler;
    private final AnimatedSprite sprite;
    private final boolean last;
}
