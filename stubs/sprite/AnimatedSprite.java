/* Stand-in for the 2D engine's animated sprite: steps through the tiles of its tiled region. */
package sprite;

import res.ClickSound;
import texture.TiledFrame;

public class AnimatedSprite extends TiledSprite {

    private boolean animating = false;
    private boolean loop;
    private long frameDurationMs;
    private long elapsedMs;

    public AnimatedSprite(float x, float y, TiledFrame frame, ClickSound vertexBuffer) {
        super(x, y, frame, vertexBuffer);
    }

    /** Shows every tile in turn for frameDurationMs each; without loop it stops on the last tile. */
    public void animate(long frameDurationMs, boolean loop) {
        this.frameDurationMs = Math.max(1L, frameDurationMs);
        this.loop = loop;
        this.elapsedMs = 0L;
        this.animating = true;
        setFrame(0);
    }

    @Override
    protected void onUpdate(float secondsElapsed) {
        super.onUpdate(secondsElapsed);
        if (!animating) {
            return;
        }
        int count = Math.max(1, getTileCount());
        elapsedMs += (long) (secondsElapsed * 1000f);
        long step = elapsedMs / frameDurationMs;
        if (loop) {
            setFrame((int) (step % count));
        } else if (step >= count - 1) {
            setFrame(count - 1);
            animating = false;
        } else {
            setFrame((int) step);
        }
    }
}
