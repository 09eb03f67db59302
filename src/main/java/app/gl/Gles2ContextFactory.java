package app.gl;

/**
 * Requests client version 2, so contexts are created for OpenGL ES 2.0.
 */
public class Gles2ContextFactory extends EglContextFactory {
    public Gles2ContextFactory() {
        super(2);
    }
}
