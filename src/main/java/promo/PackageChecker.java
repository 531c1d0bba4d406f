package promo;

import android.content.pm.PackageManager;

import com.valberia.appext.activity.BaseGameApp;

/**
 * Tells whether an app is installed on the device.
 */
public final class PackageChecker
{
	private PackageChecker()
	{
	}

	/** False for null or when no app context exists yet. */
	public static boolean isInstalled(final String packageName)
	{
		if (packageName == null || packageName.length() == 0 || BaseGameApp.instance == null)
		{
			return false;
		}

		try
		{
			BaseGameApp.instance.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}
}
