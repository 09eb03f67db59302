/*
 * Builds one EGL attribute list from the two constructor values and asks the display for a single
 * matching config. A GLSurfaceView using it gets 8-bit red, green and blue channels and, when
 * asked, a 16-bit depth buffer.
 */
package app.gl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks an RGB888 EGL config, with a 16-bit depth buffer when asked, renderable by the given
 * OpenGL ES version.
 */
public class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
    /**
     * Version 2 asks for bit 4, the EGL OpenGL ES 2 bit; any other version asks for bit 1, OpenGL
     * ES 1.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;
    public final boolean withDepthBuffer;
    public final int version;

    public ConfigChooser(boolean withDepthBuffer, int version) {
        this.withDepthBuffer = withDepthBuffer;
        this.version = version;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] attributes = {
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_DEPTH_SIZE, withDepthBuffer ? 16 : 0,
                EGL10.EGL_RENDERABLE_TYPE, version == 2 ? EGL_OPENGL_ES2_BIT : 1,
                EGL10.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Both a false return and zero matches throw, so a caller never receives an empty config
        // slot.
        if (!egl.eglChooseConfig(display, attributes, configs, 1, count) || count[0] == 0) {
            throw new IllegalArgumentException("eglChooseConfig failed");
        }
        return configs[0];
    }
}
