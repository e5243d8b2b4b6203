/*
 * Robolectric tests for the menu, settings and wallpaper of an app built on these libraries.
 * Shadows replace GLES20 uniform calls and GLUtils.texImage2D, so nothing is drawn. Instead,
 * static collections record each uniform name looked up, the last two-float value per name and
 * each uploaded texture level. The tests drive the engine by calling its lifecycle methods
 * directly, with null GL objects.
 */
package pl.garmedex.wallpaperlibv2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.opengl.*;
import android.preference.*;
import android.service.wallpaper.WallpaperService;
import android.view.*;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import pl.garmedex.wallpaper.oceanatnight.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { WallpaperAppTest.GL.class, WallpaperAppTest.Textures.class })
public class WallpaperAppTest {
	private static final String SHOWPREFS = "pl.garmedex.wallpapers.oceanatnight.SHOWPREFS";
	/** Uniform names as looked up (a location is an index), the last value of each, texture levels. */
	static final List<String> sent = new ArrayList<>();
	static final Map<String, String> uniforms = new HashMap<>();
	static final List<String> levels = new ArrayList<>();

	@Implements(GLES20.class)
	public static class GL extends ShadowGLES20 {
		@Implementation
		protected static int glGetUniformLocation(int program, String name) {
			sent.add(name);
			return sent.size() - 1;
		}

		@Implementation
		protected static void glUniform2f(int location, float x, float y) {
			uniforms.put(sent.get(location), x + " " + y);
		}
	}

	@Implements(GLUtils.class)
	public static class Textures {
		@Implementation
		protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
			// Records each level's width and its top-left pixel in hex, which tells levels and
			// backgrounds apart.
			levels.add(bitmap.getWidth() + " " + Integer.toHexString(bitmap.getPixel(0, 0)));
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private GenericWallpaperService<?>.GLEngine engine;

	/** The ad unit of the banner that the screen shows over its content. */
	private static String adUnitId(Activity screen) {
		// addContentView appends the banner after the layout, so it is the content frame's last
		// child.
		ViewGroup content = screen.findViewById(android.R.id.content);
		return ((AdView) content.getChildAt(content.getChildCount() - 1)).getAdUnitId();
	}

	@Test
	public void launcherMenuOpensPreviewSettingsAndAdFreeToast() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainWallpaperMenuActivity.class.getName(), launch.getComponent().getClassName());
		// setup runs the activity through create and resume, so the title and banner exist.
		Activity menu = Robolectric.buildActivity(MainWallpaperMenuActivity.class, launch).setup().get();
		assertEquals("Black Hole Wallpaper", menu.getTitle());
		assertEquals("ca-app-pub-0000000000000000/0000000002", adUnitId(menu));

		// Each click is checked through the next activity the application recorded as started.
		menu.findViewById(R.id.set_wallpaper).performClick();
		Intent preview = shadowOf(app).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		assertEquals(new ComponentName(app, InsideBlackHole.class),
				preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		menu.findViewById(R.id.settings).performClick();
		Intent settings = shadowOf(app).getNextStartedActivity();
		assertEquals(IBHSettings.class.getName(), settings.getComponent().getClassName());
		assertEquals("MAIN", settings.getStringExtra("CALLER"));
		menu.findViewById(R.id.ad_free).performClick();
		assertEquals("soon ;)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void preferencesActionShowsSettingsThatStoreWhereTheRendererReads() {
		Intent showPrefs = new Intent(SHOWPREFS);
		assertEquals(IBHSettings.class.getName(),
				app.getPackageManager().resolveActivity(showPrefs, 0).activityInfo.name);
		IBHSettings settings = Robolectric.buildActivity(IBHSettings.class, showPrefs).setup().get();
		assertEquals("ca-app-pub-0000000000000000/0000000001", adUnitId(settings));

		ListPreference background = (ListPreference) settings.findPreference("background_type");
		assertEquals("0", background.getValue());
		assertEquals(5, background.getEntries().length);
		assertArrayEquals(new String[] { "0", "1", "2", "3", "4" }, background.getEntryValues());
		CheckBoxPreference move = (CheckBoxPreference) settings.findPreference("canMoveIt");
		assertTrue(move.isChecked());
		background.setValue("3");
		move.setChecked(false);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		assertEquals("3", prefs.getString("background_type", null));
		assertFalse(prefs.getBoolean("canMoveIt", true));
	}

	/** Starts the manifest's wallpaper engine on a 480x800 surface and drags by (100, 50). */
	private void start(String background, boolean canMoveIt) throws Exception {
		// The recorders are static and shared by all tests, so they are cleared first. The
		// preferences are committed before the engine exists so that the renderer reads them.
		sent.clear();
		uniforms.clear();
		levels.clear();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("background_type", background)
				.putBoolean("canMoveIt", canMoveIt).commit();
		Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName());
		WallpaperInfo info = new WallpaperInfo(app, app.getPackageManager().resolveService(bind, 128));
		assertEquals(InsideBlackHole.class.getName(), info.getServiceName());
		assertEquals(IBHSettings.class.getName(), info.getSettingsActivity());
		engine = (GenericWallpaperService<?>.GLEngine) Robolectric.setupService(InsideBlackHole.class)
				.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.renderer.onSurfaceCreated(null, null);
		engine.renderer.onSurfaceChanged(null, 480, 800);
		// DOWN at (10, 10), then MOVE to (110, 60), is a drag of (100, 50).
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 110, 60, 0));
		engine.renderer.onDrawFrame(null);
	}

	private void tap() {
		engine.onCommand(WallpaperManager.COMMAND_TAP, 0, 0, 0, null, false);
	}

	@Test
	public void wallpaperDrawsChosenBackgroundAndFollowsDrags() throws Exception {
		start("2", true);
		// A level 0 that is 8 wide yields levels 8, 4, 2 and 1 wide, all with the same top-left
		// pixel.
		assertEquals(List.of("8 ff1eaa3c", "4 ff1eaa3c", "2 ff1eaa3c", "1 ff1eaa3c"), levels);
		engine.renderer.onDrawFrame(null);
		// After two frames, resolution was looked up only once, on the first frame after the
		// surface change.
		assertEquals(1, Collections.frequency(sent, "resolution"));
		assertEquals("480.0 800.0", uniforms.get("resolution"));
		assertEquals("50.0 25.0", uniforms.get("mouse"));
	}

	@Test
	public void unknownBackgroundFallsBackToTheFirstAndDragsStayWhenMovingIsOff() throws Exception {
		// "9" is not among the entry values 0 to 4. Its first level's pixel differs from
		// background "2", and with moving off the mouse uniform is never set.
		start("9", false);
		assertEquals("8 ff1e3cc8", levels.get(0));
		assertNull(uniforms.get("mouse"));
	}

	@Test
	public void doubleTapOpensThePreferencesAndSlowTapsDoNot() throws Exception {
		start("0", true);
		tap();
		// One second is past the double-tap timeout, so the second tap only restarts the pair. The
		// third tap, with no time passing, completes a double tap.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		tap();
		assertNull(shadowOf(app).getNextStartedActivity());
		tap();
		assertEquals(SHOWPREFS, shadowOf(app).getNextStartedActivity().getAction());
	}
}
