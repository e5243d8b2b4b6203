/*
 * Draws a full-screen shader effect with OpenGL ES 2.0 on the GL thread. init supplies preferences
 * and resources. onSurfaceCreated asks the subclass for shader sources, compiles and links them,
 * then asks it for textures. Each onDrawFrame lets the subclass set uniforms in update and then
 * draws one quad. The wallpaper engine writes mouseX and mouseY from touch drags, and
 * resolutionPending flags each size change for update.
 */
package pl.garmedex.wallpaperlibv2;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GenericGLRenderer implements GLSurfaceView.Renderer {
	/**
	 * Eight floats of 4 bytes (32 bytes) hold four (x, y) corners of clip space; drawn as a
	 * triangle strip they cover the whole surface.
	 */
	private static final FloatBuffer QUAD = ByteBuffer.allocateDirect(32)
			.order(ByteOrder.nativeOrder()).asFloatBuffer().put(new float[] { -1, -1, 1, -1, -1, 1, 1, 1 });

	protected SharedPreferences prefs;
	protected boolean resolutionPending;
	protected int shaderType;
	float mouseX;
	float mouseY;

	private final Viewport viewport = new Viewport();
	private Resources resources;
	private TextureFilter minFilter;
	private TextureFilter magFilter;
	private float scaleX = 1;
	private float scaleY = 1;
	private String vertexShader;
	private String fragmentShader;
	private int program;
	private int texture;

	public abstract void update();

	public abstract void loadShaders(Resources r);

	public abstract void loadTextures();

	/**
	 * Must run before onSurfaceCreated, since loadShaders and setTexturePrefix read resources.
	 */
	void init(SharedPreferences prefs, Resources resources) {
		this.prefs = prefs;
		this.resources = resources;
		viewport.scaling.factor = resources.getDisplayMetrics().density;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// loadShaders has to call setVertexShader and setFragmentShader before compile reads them.
		// loadTextures runs after linking, and a setTexturePrefix call inside it needs the min and
		// mag filters already set.
		loadShaders(resources);
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertexShader));
		GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
		GLES20.glLinkProgram(program);
		loadTextures();
	}

	private static int compile(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		viewport.width = width;
		viewport.height = height;
		GLES20.glViewport(0, 0, width, height);
		// Set on every size change, the first included; nothing in this class clears it.
		resolutionPending = true;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glUseProgram(program);
		// update runs after glUseProgram, so the uniforms it sets go to this program.
		update();
		setUniform(viewport.fullscreen ? 1 : scaleX, viewport.fullscreen ? 1 : scaleY, "scale");
		int position = GLES20.glGetAttribLocation(program, "position");
		GLES20.glEnableVertexAttribArray(position);
		// The put in QUAD's initializer left its position at the end, so it is rewound to 0 each
		// frame; stride 0 means tightly packed pairs.
		GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, QUAD.position(0));
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	/** Loads the mip levels prefix0.png, prefix1.png, ... down to 1x1 from the assets. */
	public void setTexturePrefix(String prefix) {
		int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		texture = ids[0];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter.value);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, magFilter.value);
		int level = 0;
		Bitmap bitmap;
		// Level n comes from prefix + n + ".png", and the loop stops after a level of area 1. For
		// example, an 8x8 prefix0.png followed by 4x4, 2x2 and 1x1 files gives four levels. A
		// missing asset throws IllegalStateException.
		do {
			try (InputStream in = resources.getAssets().open(prefix + level + ".png")) {
				bitmap = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, level++, bitmap, 0);
		} while (bitmap.getWidth() * bitmap.getHeight() > 1);
	}

	public void releaseTextures() {
		GLES20.glDeleteTextures(1, new int[] { texture }, 0);
	}

	public void setUniform(float x, float y, String name) {
		GLES20.glUniform2f(GLES20.glGetUniformLocation(program, name), x, y);
	}

	void setUniform(float value, String name) {
		GLES20.glUniform1f(GLES20.glGetUniformLocation(program, name), value);
	}

	public Viewport getViewport() {
		return viewport;
	}

	public void setMinFilter(TextureFilter filter) {
		minFilter = filter;
	}

	public void setMagFilter(TextureFilter filter) {
		magFilter = filter;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public float getMouseX() {
		return mouseX;
	}

	public float getMouseY() {
		return mouseY;
	}

	public void setVertexShader(String source) {
		vertexShader = source;
	}

	public void setFragmentShader(String source) {
		fragmentShader = source;
	}
}
