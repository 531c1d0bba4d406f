/* Stand-in for the 2D engine's texture manager: keeps the list of loaded textures; uploads nothing. */
package texture;

import java.util.ArrayList;
import java.util.List;

/**
 * Only tracks textures in a list, adding each once; unload removes it.
 */
public class TextureManager {
    public final List<TextureBatch> loadedTextures = new ArrayList<TextureBatch>();

    public void loadTexture(TextureBatch texture) {
        if (!this.loadedTextures.contains(texture)) {
            this.loadedTextures.add(texture);
        }
    }

    public void unloadTexture(TextureBatch texture) {
        this.loadedTextures.remove(texture);
    }

    public void loadTextures(TextureBatch... textures) {
        for (TextureBatch texture : textures) {
            loadTexture(texture);
        }
    }

    public void unloadTextures(TextureBatch... textures) {
        for (TextureBatch texture : textures) {
            unloadTexture(texture);
        }
    }
}
