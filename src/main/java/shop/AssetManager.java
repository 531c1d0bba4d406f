package shop;

import android.graphics.BitmapFactory;
import android.util.SparseArray;

import com.valberia.appext.activity.BaseGameApp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import crypto.StreamDecryptor;
import region.StreamFilters;
import res.ClickSound;
import texture.SpriteFrame;
import texture.TextureBatch;
import texture.TextureManager;
import texture.TextureOptions;
import texture.TiledFrame;

/**
 * The game's texture regions by id. load() reads one image per id, basePath + id + ".png", each
 * on its own texture; a tiled region's image is a horizontal strip of its tiles. Every getter
 * returns the same region object for an id, so a change to it (setWidth) is seen by every user.
 */
public final class AssetManager {
    public static final AssetManager instance = new AssetManager();

    /** Ids of the plain regions. */
    private static final int[] REGION_IDS = { 1, 2, 3, 4, 5, 6, 13, 100, 106, 107, 109, 110, 114,
            116, 117, 118, 119, 120, 127, 133, 134, 138, 139, 140, 144, 145, 146, 147, 148, 149, 150,
            151, 153, 154, 162, 163, 164, 165, 167, 175, 177, 178, 187, 188, 189, 190, 191, 192, 193,
            195, 197, 198, 199, 200, 201, 202, 203, 204, 205, 206, 208, 209, 212, 213, 214, 215, 216,
            217, 218, 219, 230, 231, 232, 233, 234, 235, 236, 237, 238, 1100 };

    /** Ids of the tiled regions and how many tiles each strip holds. */
    private static final int[][] TILED_IDS = {
            { 105, 3 }, // level medal
            { 108, 2 }, // star lit / grey
            { 111, 8 }, // spinning coin
            { 136, 2 }, // music on / off
            { 137, 2 }, // sound on / off
            { 168, 2 }, // HUD star pip lit / grey
            { 207, 4 }, // pop-in effect
            { 210, 5 }, // banner effect
            { 211, 5 }, // card impact
            { 300, 1 }, { 301, 1 }, { 302, 1 }, { 303, 1 }, { 304, 1 }, { 305, 1 }, { 306, 1 }, // marbles
    };

    private final SparseArray<SpriteFrame> regions = new SparseArray<SpriteFrame>();
    private final SparseArray<TiledFrame> tiledRegions = new SparseArray<TiledFrame>();
    private final List<TextureBatch> loadedTextures = new ArrayList<TextureBatch>();

    private AssetManager() {
    }

    /**
     * Reads every region from the assets under basePath and loads their textures into the
     * engine. Runs on the update thread; a second call starts over.
     */
    public synchronized void load(BaseGameApp app, android.content.res.AssetManager assets, String basePath) {
        regions.clear();
        tiledRegions.clear();
        loadedTextures.clear();
        StreamFilters.setBasePath(basePath);
        for (int id : REGION_IDS) {
            String name = id + ".png";
            TextureBatch texture = newTexture(assets, basePath + name);
            regions.put(id, StreamFilters.createFromAsset(texture, app, name, 0, 0));
        }
        for (int[] tiled : TILED_IDS) {
            String name = tiled[0] + ".png";
            TextureBatch texture = newTexture(assets, basePath + name);
            tiledRegions.put(tiled[0], StreamFilters.createTiledFromAsset(texture, app, name, 0, 0, tiled[1], 1));
        }
        app.getEngine().getTextureManager().loadTextures(loadedTextures.toArray(new TextureBatch[loadedTextures.size()]));
    }

    /** Releases every region and unloads every texture load() loaded. */
    public synchronized void unload(TextureManager textureManager) {
        for (int i = 0; i < regions.size(); i++) {
            regions.valueAt(i).release();
        }
        for (int i = 0; i < tiledRegions.size(); i++) {
            tiledRegions.valueAt(i).release();
        }
        textureManager.unloadTextures(loadedTextures.toArray(new TextureBatch[loadedTextures.size()]));
        regions.clear();
        tiledRegions.clear();
        loadedTextures.clear();
    }

    public synchronized SpriteFrame getRegion(int id) {
        SpriteFrame region = regions.get(id);
        if (region == null) {
            throw new IllegalArgumentException("No texture region " + id);
        }
        return region;
    }

    public synchronized TiledFrame getTiledRegion(int id) {
        TiledFrame region = tiledRegions.get(id);
        if (region == null) {
            throw new IllegalArgumentException("No tiled texture region " + id);
        }
        return region;
    }

    /** A new vertex buffer for a width x height quad. */
    public ClickSound getBuffer(int width, int height) {
        return new ClickSound(width, height);
    }

    /**
     * A texture large enough (power-of-two sides) for the image at path, read through the same
     * decryption as the texture loader.
     */
    private TextureBatch newTexture(android.content.res.AssetManager assets, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            InputStream in = assets.open(path);
            try {
                BitmapFactory.decodeStream(StreamDecryptor.decrypt(in), null, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read texture " + path, e);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IllegalStateException("Not an image: " + path);
        }
        TextureBatch texture = new TextureBatch(powerOfTwo(options.outWidth), powerOfTwo(options.outHeight),
                TextureOptions.DEFAULT);
        loadedTextures.add(texture);
        return texture;
    }

    private static int powerOfTwo(int n) {
        int p = 1;
        while (p < n) {
            p <<= 1;
        }
        return p;
    }
}
