/*
 * Settings activity that sets its ad unit id, runs the inherited onCreate, then passes the package
 * name to Utils.
 */
package pl.garmedex.wallpaper.oceanatnight;

import android.os.Bundle;

import pl.garmedex.appbrainutilities.GenericAppBrainSettings;
import pl.garmedex.utilslibrary.Utils;

public class IBHSettings extends GenericAppBrainSettings {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setAdUnitId("ca-app-pub-0000000000000000/0000000001");
		super.onCreate(savedInstanceState);
		Utils.setPackageName(getPackageName());
	}
}
