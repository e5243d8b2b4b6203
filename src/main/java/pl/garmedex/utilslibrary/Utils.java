/*
 * Holds one process-wide package name, set through setPackageName and read from the public field.
 */
package pl.garmedex.utilslibrary;

public final class Utils {
	public static String packageName;

	public static void setPackageName(String name) {
		packageName = name;
	}
}
