package pl.garmedex.wallpaperlibv2;

/** The surface's size. When fullscreen the quad covers it, else the renderer's scale X/Y apply. */
public class Viewport {
	int width;
	int height;
	boolean fullscreen = true;
	final Scaling scaling = new Scaling();

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setFullscreen(boolean fullscreen) {
		this.fullscreen = fullscreen;
	}

	public Scaling getScaling() {
		return scaling;
	}

	/** The display density: 1.5 on hdpi. */
	public static class Scaling {
		float factor = 1;

		public float getFactor() {
			return factor;
		}
	}
}
