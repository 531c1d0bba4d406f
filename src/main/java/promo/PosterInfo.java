package promo;

import android.graphics.Bitmap;

import texture.SpriteFrame;

/**
 * One cross-promotion poster: the app it advertises, its cached image file and where a tap
 * leads. appId -1 means no poster.
 */
public final class PosterInfo
{
	public int status;
	public int appId = -1;
	public String packageName;
	public String fileName;
	public String url;
	public Bitmap bitmap;
	/** The poster image on a loaded texture; null until the image is decoded and loaded. */
	public SpriteFrame image;

	/**
	 * Whether the poster may be put up: it has an image and a target, and advertises neither
	 * this app nor an app already installed.
	 */
	public boolean isShowable()
	{
		return this.image != null &&
				this.url != null &&
				(FeatureFlags.instance == null || this.appId != FeatureFlags.instance.appId) &&
				PackageChecker.isInstalled(this.packageName) == false;
	}
}
