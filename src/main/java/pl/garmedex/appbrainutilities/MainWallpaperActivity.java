/*
 * Base for the launcher menu screen. A subclass sets the ad unit id, package name and wallpaper
 * service class; then onCreate lays out the menu, titles it with getAppName and appends a bottom
 * banner. The onSetWallpaper button handler opens the system live-wallpaper picker aimed at the
 * stored service class.
 */
package pl.garmedex.appbrainutilities;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import pl.garmedex.utilslibrary.Utils;

/** The main menu, with an ad banner made with the ad unit id set before super.onCreate. */
public abstract class MainWallpaperActivity extends Activity {
	private String adUnitId;
	private Class<?> wallpaperClass;

	public abstract String getAppName();

	public abstract void onShowSettings(View v);

	public abstract void onShowAdFreeVersion(View v);

	protected void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	protected void setPackageName(String packageName) {
		Utils.setPackageName(packageName);
	}

	protected void setWallpaperClass(Class<?> wallpaperClass) {
		this.wallpaperClass = wallpaperClass;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);
		setTitle(getAppName());
		addBanner(this, adUnitId);
	}

	/**
	 * The component is built from the shared Utils.packageName and wallpaperClass, so
	 * setPackageName and setWallpaperClass must both have run before a click.
	 */
	public void onSetWallpaper(View v) {
		Intent i = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
				new ComponentName(Utils.packageName, wallpaperClass.getName()));
		startActivity(i);
	}

	/**
	 * addContentView lays the banner over the layout set earlier, full width, as tall as its
	 * content and pinned to the bottom; GenericAppBrainSettings reuses this for its banner.
	 */
	static void addBanner(Activity activity, String adUnitId) {
		AdView banner = new AdView(activity);
		banner.setAdUnitId(adUnitId);
		activity.addContentView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}
}
