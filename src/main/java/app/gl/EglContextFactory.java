package app.gl;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Thin GLSurfaceView.EGLContextFactory that asks EGL for a context of the client version given in
 * the constructor.
 */
public class EglContextFactory implements GLSurfaceView.EGLContextFactory {
    public static final String TAG = "b";
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    public int version;

    public EglContextFactory(int version) {
        this.version = version;
    }

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        // Version 0 sends no attribute list at all. Any other value is passed as the requested
        // client version, and the list must end with EGL_NONE.
        int[] attrib_list = version != 0 ? new int[]{
                EGL_CONTEXT_CLIENT_VERSION, version,
                EGL10.EGL_NONE
        } : null;
        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attrib_list);
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        // A failed destroy is logged, then thrown with the EGL error code appended.
        if (!egl.eglDestroyContext(display, context)) {
            Log.e(TAG, "display:" + display + " context: " + context);
            throw new RuntimeException("eglDestroyContext" + egl.eglGetError());
        }
    }
}
