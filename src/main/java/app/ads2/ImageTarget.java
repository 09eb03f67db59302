/*
 * Empty marker type; ImageLoadRunnable casts its target to EditorCallback.
 */
package app.ads2;

public interface ImageTarget {
}
