/*
 * Stand-in for the GL video composer's fill modes (a renderer, not served).
 */
package com.sst.videoeditor.composer;

public enum FillMode {
    PRESERVE_ASPECT_FIT,
    PRESERVE_ASPECT_CROP
}
