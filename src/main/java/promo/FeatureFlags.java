package promo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.valberia.appext.activity.BaseGameApp;

/**
 * Who this app is for the maker's promo server (its package and app id), whether the poster fetch
 * has started, and how a poster's address is opened.
 */
public final class FeatureFlags
{
	/** The last one created. */
	public static FeatureFlags instance = null;

	public final String packageName;
	public final int appId;
	/** Sent to the server with the app id; 0 for this build. */
	public final int channel;

	/** Set once the poster fetch thread has been started. */
	public boolean started = false;

	public FeatureFlags(final String packageName, final int appId, final int channel)
	{
		this.packageName = packageName;
		this.appId = appId;
		this.channel = channel;

		instance = this;
	}

	/**
	 * True when nothing on the device can open a web link: a poster's address is then only shown,
	 * not opened.
	 */
	public static boolean cannotOpenLinks()
	{
		final Context context = BaseGameApp.instance;
		if (context == null)
		{
			return true;
		}

		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/"));
		return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	/** Opens url in the app that handles it; label names the poster in the log. */
	public void open(final String url, final Context context, final String label)
	{
		if (url == null || context == null)
		{
			return;
		}

		Log.i("FeatureFlags", "Opening poster " + label + ": " + url);

		// Callers run on the update thread; activities are started from the UI thread.
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try
				{
					context.startActivity(intent);
				}
				catch (RuntimeException e)
				{
					// No app handles the address (ActivityNotFoundException) or it is refused.
					Log.w("FeatureFlags", "Cannot open " + url, e);
				}
			}
		});
	}

	/**
	 * Opens the poster's address as a tap on the splash poster does: shown when links cannot be
	 * opened, otherwise opened under the name of its image file.
	 */
	public static void openPoster(final PosterInfo poster)
	{
		final Context context = BaseGameApp.instance;
		if (poster == null || poster.url == null || context == null)
		{
			return;
		}

		if (cannotOpenLinks() || instance == null)
		{
			Log.i("FeatureFlags", "Poster URI:" + poster.url);
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				@Override
				public void run()
				{
					Toast.makeText(context, poster.url, Toast.LENGTH_LONG).show();
				}
			});
			return;
		}

		// Last path segment without its extension: "x/y/promo.png" gives "promo".
		final int start = 1 + poster.url.lastIndexOf('/');
		final int end = poster.url.indexOf('.', start);
		final String label = end != -1 ? poster.url.substring(start, end) : poster.url.substring(start);
		instance.open(poster.url, context, label);
	}
}
