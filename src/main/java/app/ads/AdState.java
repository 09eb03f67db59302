/*
 * Load status of a banner: not yet requested, loaded, or failed.
 */
package app.ads;

public enum AdState {
    None,
    Loaded,
    Error
}
