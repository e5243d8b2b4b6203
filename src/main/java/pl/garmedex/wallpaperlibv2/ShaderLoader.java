package pl.garmedex.wallpaperlibv2;

import android.content.SharedPreferences;
import android.os.SystemClock;

public class ShaderLoader {
	private final GenericGLRenderer renderer;

	public ShaderLoader(GenericGLRenderer renderer) {
		this.renderer = renderer;
	}

	/** Reads shader_type and sets the time uniform in seconds, looping every period ms. */
	public void load(SharedPreferences prefs, int period) {
		renderer.shaderType = Integer.parseInt(prefs.getString("shader_type", "0"));
		renderer.setUniform(SystemClock.uptimeMillis() % period / 1000f, "time");
	}
}
