package app.gl;

import android.graphics.SurfaceTexture;

/**
 * Told by ExternalTexture when a new frame is ready in its SurfaceTexture.
 */
public interface OnFrameAvailableListener {
    void onFrameAvailable(SurfaceTexture surfaceTexture);
}
