package promo;

import android.content.Context;
import android.content.SharedPreferences;

import com.valberia.appext.activity.BaseGameApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The poster cache: image files in the app's files directory, the poster last received (saved in
 * the preferences "ezjoy.poster.preference" for the next start) and the poster now in use.
 */
public final class PosterStore
{
	public static final PosterStore instance = new PosterStore();

	static final String PREFERENCES = "ezjoy.poster.preference";
	private static final String DIRECTORY = "posters";

	/** Never null: an empty poster (appId -1, no image) until one is received. */
	private volatile PosterInfo poster = new PosterInfo();

	private PosterStore()
	{
	}

	/** A new empty poster. */
	public PosterInfo createInfo()
	{
		return new PosterInfo();
	}

	public PosterInfo getPoster()
	{
		return this.poster;
	}

	void setPoster(final PosterInfo poster)
	{
		this.poster = poster;
	}

	/** Remembers poster (without its image) for the next start. */
	static void savePreferences(final PosterInfo poster)
	{
		final SharedPreferences.Editor editor = context().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
		editor.putInt("appid", poster.appId);
		editor.putString("packageName", poster.packageName);
		editor.putString("fileName", poster.fileName);
		editor.putString("url", poster.url);
		editor.commit();
	}

	/** The poster saved by savePreferences; its image is not read. */
	static PosterInfo loadPreferences()
	{
		final SharedPreferences preferences = context().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		final PosterInfo poster = new PosterInfo();
		poster.appId = preferences.getInt("appid", -1);
		poster.packageName = preferences.getString("packageName", null);
		poster.fileName = preferences.getString("fileName", null);
		poster.url = preferences.getString("url", null);
		return poster;
	}

	public static boolean exists(final String fileName)
	{
		return file(fileName).isFile();
	}

	/** The file's bytes, or null when it cannot be read. */
	public static byte[] readBytes(final String fileName)
	{
		final File file = file(fileName);
		if (file.isFile() == false || file.length() > Integer.MAX_VALUE)
		{
			return null;
		}

		final byte[] bytes = new byte[(int) file.length()];
		try (InputStream in = new FileInputStream(file))
		{
			int read = 0;
			while (read < bytes.length)
			{
				final int n = in.read(bytes, read, bytes.length - read);
				if (n < 0)
				{
					return null;
				}
				read += n;
			}
			return bytes;
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/** False when the file could not be written. */
	static boolean writeBytes(final String fileName, final byte[] bytes)
	{
		final File file = file(fileName);
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file))
		{
			out.write(bytes);
		}
		catch (IOException e)
		{
			return false;
		}
		return true;
	}

	public static void delete(final String fileName)
	{
		file(fileName).delete();
	}

	/** Only the last path segment of fileName is used, so a name cannot leave the cache. */
	private static File file(final String fileName)
	{
		final String name = new File(fileName).getName();
		return new File(new File(context().getFilesDir(), DIRECTORY), name);
	}

	private static Context context()
	{
		return BaseGameApp.instance;
	}
}
