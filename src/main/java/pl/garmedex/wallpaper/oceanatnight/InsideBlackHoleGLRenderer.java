/*
 * Draws the wallpaper through GenericGLRenderer, taking its choices from the inherited prefs. The
 * constructor fixes the viewport mode and texture filters and builds a ShaderLoader over this
 * renderer. loadShaders reads shader source from string resources, loadTextures picks a texture
 * name prefix from background_type, and update pushes shader, resolution and mouse state on each
 * call.
 */
package pl.garmedex.wallpaper.oceanatnight;

import android.content.res.Resources;
import android.util.Log;

import pl.garmedex.wallpaperlibv2.GenericGLRenderer;
import pl.garmedex.wallpaperlibv2.ShaderLoader;
import pl.garmedex.wallpaperlibv2.TextureFilter;
import pl.garmedex.wallpaperlibv2.Viewport;

public class InsideBlackHoleGLRenderer extends GenericGLRenderer {
    /**
     * Set by loadShaders and null until it has run.
     */
    Resources resources;

    ShaderLoader shaderLoader;

    public InsideBlackHoleGLRenderer() {
        super();
        getViewport().setFullscreen(false);
        this.setMinFilter(TextureFilter.LinearMipMapNearest);
        this.setMagFilter(TextureFilter.Linear);
        shaderLoader = new ShaderLoader(this);
    }

    @Override
    public void update() {
        switch (0) {
            case 0:
                shaderLoader.load(prefs, 125600);
                break;
            default:
                Log.e("InsideBlackHoleGLRenderer",
                        "could not read shader_type preference");
                break;
        }
        Viewport vp = getViewport();
        // Sent only while the flag is set, then cleared, so later updates skip it until the flag
        // is set again.
        if (this.resolutionPending) {
            setUniform(vp.getWidth(), vp.getHeight(), "resolution");
            this.resolutionPending = false;
        }

        // Twice the viewport scaling factor; a factor of 1.5 divides the wrapped mouse values by
        // 3.
        float mouseDivisor = vp.getScaling().getFactor() * 2.0f;

        // Defaults to true when absent, so the mouse uniform is sent unless canMoveIt is stored as
        // false.
        if (prefs.getBoolean("canMoveIt", true)) {
            // Java's % keeps the sign of the dividend. With mouseDivisor 2, a mouse X of 2500 gives
            // 250, and -1200 gives -100.
            setUniform(this.getMouseX() % 1000 / mouseDivisor, this.getMouseY()
                    % 1000 / mouseDivisor, "mouse");
            // Reached only when canMoveIt is true; shader types 0 and 2 leave the scale as it was.
            if (shaderType != 0 && shaderType != 2) {
                setScaleX(0.95f);
                setScaleY(0.95f);
            }
        }

    }

    @Override
    public void loadShaders(Resources r) {
        this.setVertexShader(r.getString(R.string.vertex_shader));
        this.setFragmentShader(r.getString(R.string.fragment_shader));
        resources = r;
    }

    @Override
    public void loadTextures() {
        // A null prefs falls back to type 0; a stored string that is not a whole number makes
        // Integer.parseInt throw NumberFormatException.
        int background_type = prefs != null ? Integer.parseInt(prefs
                .getString("background_type", "0")) : 0;
        releaseTextures();
        String prefix;
        switch (background_type) {
            case 0:
                prefix = "t3_mip_";
                break;
            case 1:
                prefix = "tex09_mip_";
                break;
            case 2:
                prefix = "tex07_mip_";
                break;
            case 3:
                prefix = "tex06_mip_";
                break;
            case 4:
                prefix = "tex02_mip_";
                break;
            // Any value outside 0 to 4, such as 7 or -1, gets the same prefix as type 0.
            default:
                prefix = "t3_mip_";
                break;
        }
        setTexturePrefix(prefix);
    }
}
