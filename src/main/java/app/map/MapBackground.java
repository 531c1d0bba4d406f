/*
 * Loads the current map's background textures into one 1024x1024 atlas. setMap releases the
 * previous map's path and roof frames and unloads the old atlas. It then builds a new atlas
 * holding the path texture and, when the map has one, a roof texture, each read through the
 * decrypting StreamDecoder. It returns false if building or loading the atlas throws.
 */
package app.map;

import atlas.TextureFormat;
import texture.SpriteFrame;
import region.StreamFilters;
import source.AssetSource;
import source.StreamFilter;
import texture.TextureAtlasBuilder;
import texture.TextureManager;
import texture.TextureOptions;
import logging.Logger;

import com.valberia.marbleblast2.GameApp;

import java.util.Locale;

public final class MapBackground {
	private MapData currentMap;
	private TextureAtlasBuilder bgAtlas;
	public SpriteFrame pathTexture;
	public SpriteFrame roofTexture;
	private final StreamFilter decoder;

	public MapBackground() {
		this.currentMap = null;
		this.bgAtlas = null;
		this.pathTexture = null;
		this.roofTexture = null;
		this.decoder = new StreamDecoder(this);
	}

	public final boolean setMap(MapData map) {
		boolean ok = true;
		// Passing the map that is already set does nothing and reports success.
		if (this.currentMap != map) {
			if (this.currentMap != null && this.currentMap != map) {
				final TextureManager textures = GameApp.instance.getEngine().getTextureManager();
				// Relies on pathTexture existing whenever currentMap is set; only the roof frame
				// is optional.
				this.pathTexture.release();
				if (this.roofTexture != null) {
					this.roofTexture.release();
				}
				textures.unloadTexture(this.bgAtlas);
				this.bgAtlas = null;
				this.pathTexture = null;
				this.roofTexture = null;
			}
			this.currentMap = map;
			final TextureManager textures = GameApp.instance.getEngine().getTextureManager();
			this.bgAtlas = new TextureAtlasBuilder(1024, 1024, TextureOptions.DEFAULT);
			// Locale.US keeps the digits ASCII whatever the device locale; bgId 2 and pathId 3
			// give texes/bg_path_2_3.tex.
			String path = String.format(Locale.US, "texes/bg_path_%d_%d.tex", this.currentMap.bgId, this.currentMap.pathId);
			this.pathTexture = StreamFilters.createFrame(this.bgAtlas, new AssetSource(GameApp.instance, path, decoder));
			// roofId -1, the MapData default, means the map has no roof texture.
			if (this.currentMap.roofId != -1) {
				path = String.format(Locale.US, "texes/bg_roof_%d.tex", this.currentMap.roofId);
				this.roofTexture = StreamFilters.createFrame(this.bgAtlas, new AssetSource(GameApp.instance, path, decoder));
			}
			// The frames only get their pixels when build runs. Any failure in building or loading
			// is logged and turned into a false return.
			try {
				this.bgAtlas.build(new TextureFormat(0));
				textures.loadTexture(this.bgAtlas);
			}
			catch (Exception ex) {
				Logger.error(ex);
				ok = false;
			}
		}
		return ok;
	}

}
