package pl.garmedex.wallpaperlibv2;

import android.opengl.GLES20;

/** Texture filters as their OpenGL values. */
public enum TextureFilter {
	Linear(GLES20.GL_LINEAR),
	LinearMipMapNearest(GLES20.GL_LINEAR_MIPMAP_NEAREST);

	final int value;

	TextureFilter(int value) {
		this.value = value;
	}
}
