package unnamed;

import android.os.Build;

import java.util.Locale;

public class AndroidVersionUtils
{
	/**
	 * Determines whether the given platform codename is at least the given codename by doing a
	 * lexicographical compare, ignoring case.
	 *
	 * @param codename the codename to be compared to
	 * @param androidCodename the {@code android.os.Build.VERSION.CODENAME} of the current Android
	 *     platform
	 * @return false on a release build, otherwise whether {@code androidCodename} is not below
	 *     {@code codename}
	 */
	public static boolean isCodenameAtLeast(String codename, String androidCodename) {
		// Release branches have a codename of "REL".
		if ("REL".equals(androidCodename)) {
			return false;
		}
		Locale rootLocale = Locale.ROOT;
		return (androidCodename.toUpperCase(rootLocale).compareTo(codename.toUpperCase(rootLocale))
				>= 0);
	}
	
	/**
	 * Returns whether the current platform is R or a greater version.
	 *
	 * @return whether the Android platform is R or later
	 */
	@Deprecated
	public static boolean isAndroidROrLater() {
		return Build.VERSION.SDK_INT >= 30;
	}
	
	/**
	 * Returns whether the current platform is Tiramisu (equivalently: 32 codename Tiramisu) or
	 * a greater version.
	 *
	 * <p>For pre-release platform builds, the codename is used as the Android API level instead
	 * of {@link Build.VERSION#SDK_INT}.
	 *
	 * @return whether the Android platform is Tiramisu or later
	 */
	public static boolean isAndroidTiramisuOrLater() {
		return Build.VERSION.SDK_INT >= 33
				|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2
				&& isCodenameAtLeast("Tiramisu", Build.VERSION.CODENAME));
	}
}
