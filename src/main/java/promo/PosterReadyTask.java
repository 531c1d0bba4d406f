package promo;

import android.util.Log;

import com.valberia.appext.activity.BaseGameApp;

import atlas.TextureFormat;
import bitmap.BitmapSource;
import region.StreamFilters;
import texture.TextureAtlasBuilder;
import texture.TextureBatch;

/**
 * Runs on the update thread once the poster fetch is over: puts the poster's image on a texture,
 * makes the poster PosterStore's current one and runs the fetch's onDone.
 */
final class PosterReadyTask implements Runnable
{
	private static final int TEXTURE_SIZE = 1024;

	private final PosterInfo poster;
	private final Runnable onDone;

	PosterReadyTask(final PosterInfo poster, final Runnable onDone)
	{
		this.poster = poster;
		this.onDone = onDone;
	}

	@Override
	public void run()
	{
		if (this.poster.bitmap != null && this.poster.image == null)
		{
			try
			{
				final TextureAtlasBuilder texture = new TextureAtlasBuilder(TEXTURE_SIZE, TEXTURE_SIZE);
				this.poster.image = StreamFilters.createFrame(texture, new BitmapSource(this.poster.bitmap));
				texture.build(new TextureFormat(0));
				BaseGameApp.instance.getEngine().getTextureManager().loadTextures(new TextureBatch[] { texture });
			}
			catch (Exception e)
			{
				Log.w("PosterReadyTask", "Poster texture not made", e);
				this.poster.image = null;
			}
		}

		PosterStore.instance.setPoster(this.poster);

		if (this.onDone != null)
		{
			this.onDone.run();
		}
	}
}
