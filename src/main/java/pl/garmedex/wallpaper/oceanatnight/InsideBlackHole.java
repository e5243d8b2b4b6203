/*
 * Wallpaper service drawn by InsideBlackHoleGLRenderer; it only supplies the preferences action
 * string.
 */
package pl.garmedex.wallpaper.oceanatnight;

import pl.garmedex.wallpaperlibv2.GenericWallpaperService;

public class InsideBlackHole extends
		GenericWallpaperService<InsideBlackHoleGLRenderer> {
	@Override
	protected String getPreferencesAction() {
		return "pl.garmedex.wallpapers.oceanatnight.SHOWPREFS";
	}
}
