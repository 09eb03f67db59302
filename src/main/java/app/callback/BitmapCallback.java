package app.callback;

/**
 * Receives each result of a background job together with a value that goes with it, such as a
 * thumbnail frame and the step in ms between frames.
 */
public interface BitmapCallback<T, V> {
    void onResult(T result, V value);
}
