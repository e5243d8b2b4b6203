/*
 * Launcher activity that sets its ad unit id before the inherited onCreate, then registers the
 * package name and InsideBlackHole as the wallpaper class; onShowSettings opens IBHSettings.
 */
package pl.garmedex.wallpaper.oceanatnight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import pl.garmedex.appbrainutilities.MainWallpaperActivity;

public class MainWallpaperMenuActivity extends MainWallpaperActivity {

	@Override
	public String getAppName() {
		return getApplicationContext().getString(R.string.app_name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the id is already held when the inherited setup runs.
		setAdUnitId("ca-app-pub-0000000000000000/0000000002");
		super.onCreate(savedInstanceState);
		setPackageName(getPackageName());
        setWallpaperClass(InsideBlackHole.class);
	}

	 @Override
	 public void onShowSettings(View v) {
	      Intent i = new Intent(this, IBHSettings.class);
	      i.putExtra("CALLER", "MAIN");
	      this.startActivity(i);
	 }

	 @Override
	 public void onShowAdFreeVersion(View v) {
		 Toast.makeText(getApplicationContext(), "soon ;)", Toast.LENGTH_LONG).show();
	 }
}
