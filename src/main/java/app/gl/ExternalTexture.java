package app.gl;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;

/**
 * Wraps a SurfaceTexture and forwards its frame notifications to a replaceable listener.
 */
public class ExternalTexture implements SurfaceTexture.OnFrameAvailableListener {
    public SurfaceTexture texture;
    public OnFrameAvailableListener listener;

    /**
     * tex is the GL texture name the SurfaceTexture streams into. It is sampled through the
     * external OES target.
     */
    public ExternalTexture(int tex) {
        texture = new SurfaceTexture(tex);
        texture.setOnFrameAvailableListener(this);
    }

    public SurfaceTexture getSurfaceTexture() {
        return texture;
    }

    public void setListener(OnFrameAvailableListener listener) {
        this.listener = listener;
    }

    public int getTextureTarget() {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    public void release() {
        texture.release();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Without a listener the notification is ignored. The listener always gets the wrapped
        // texture.
        if (listener != null) {
            listener.onFrameAvailable(texture);
        }
    }
}
