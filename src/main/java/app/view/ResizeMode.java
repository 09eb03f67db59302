package app.view;

/**
 * Declaration order sets ordinal(), so reordering changes ordinal values.
 */
public enum ResizeMode {
    RESIZE_FIT_WIDTH,
    RESIZE_FIT_HEIGHT,
    RESIZE_NONE;

    ResizeMode() {

    }
}
