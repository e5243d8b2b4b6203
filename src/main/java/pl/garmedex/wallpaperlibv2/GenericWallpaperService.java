/*
 * Runs the renderer as a live wallpaper. Each engine builds its own renderer of the subclass's
 * type argument, gives it the default preferences and resources, and drives it through a
 * GLSurfaceView that draws into the wallpaper's surface. Visibility pauses and resumes rendering,
 * drags accumulate into the renderer's mouse position, and a double tap opens
 * getPreferencesAction.
 */
package pl.garmedex.wallpaperlibv2;

import android.app.WallpaperManager;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewConfiguration;

import java.lang.reflect.ParameterizedType;

/** A live wallpaper drawn by a renderer of type T, the subclass's type argument. */
public abstract class GenericWallpaperService<T extends GenericGLRenderer> extends WallpaperService {

	protected abstract String getPreferencesAction();

	@Override
	public Engine onCreateEngine() {
		return new GLEngine();
	}

	@SuppressWarnings("unchecked")
	T createRenderer() {
		// Requires that the concrete service directly extends this class with a class as type
		// argument, and that this class has a no-argument constructor; reflection failures become
		// IllegalStateException.
		ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
		try {
			return ((Class<T>) type.getActualTypeArguments()[0]).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	class GLEngine extends Engine {
		final T renderer = createRenderer();
		private GLSurfaceView view;
		private float touchX;
		private float touchY;
		private long lastTap;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			renderer.init(PreferenceManager.getDefaultSharedPreferences(GenericWallpaperService.this),
					getResources());
			// Overriding getHolder makes the view render into the engine's surface.
			view = new GLSurfaceView(GenericWallpaperService.this) {
				@Override
				public SurfaceHolder getHolder() {
					return getSurfaceHolder();
				}
			};
			// The ES version must be set before setRenderer, which starts the render thread.
			view.setEGLContextClientVersion(2);
			view.setRenderer(renderer);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) {
				view.onResume();
			} else {
				view.onPause();
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				renderer.mouseX += event.getX() - touchX;
				renderer.mouseY += event.getY() - touchY;
			}
			// The baseline moves on every event, so a DOWN only sets it: DOWN at (10, 10), then
			// MOVE to (110, 60), adds (100, 50).
			touchX = event.getX();
			touchY = event.getY();
		}

		@Override
		public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
			if (WallpaperManager.COMMAND_TAP.equals(action)) {
				long now = SystemClock.uptimeMillis();
				boolean doubleTap = lastTap > 0 && now - lastTap <= ViewConfiguration.getDoubleTapTimeout();
				// Resetting to 0 after a double tap means a third quick tap starts a new pair
				// instead of firing again.
				lastTap = doubleTap ? 0 : now;
				if (doubleTap) {
					startActivity(new Intent(getPreferencesAction()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
			}
			return null;
		}
	}
}
