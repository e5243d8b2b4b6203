package pl.garmedex.appbrainutilities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** The preferences screen, with an ad banner made with the ad unit id set before super.onCreate. */
public class GenericAppBrainSettings extends PreferenceActivity {
	private String adUnitId;

	protected void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		MainWallpaperActivity.addBanner(this, adUnitId);
	}
}
