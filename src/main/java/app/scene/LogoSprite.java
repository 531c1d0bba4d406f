/*
 * Plays a tiled region-111 animation in a loop at 75 per frame, alpha blended, starting at the
 * origin.
 */
package app.scene;

import javax.microedition.khronos.opengles.GL10;

import shop.AssetManager;

import sprite.AnimatedSprite;

public final class LogoSprite
    extends AnimatedSprite
{

    public LogoSprite()
    {
        super(0, 0, AssetManager.instance.getTiledRegion(111), AssetManager.instance.getBuffer(AssetManager.instance.getTiledRegion(111).getTileWidth(), AssetManager.instance.getTiledRegion(111).getTileHeight()));
        setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        animate(75L, true);
    }
}
