package com.ralrino;

/**
 * A listener the gallery can hold for its host.
 */
public interface GalleryCallback {
}
