package com.ralrino;

/**
 * Told when the gallery closes.
 */
public interface GalleryCallback {
    void onGalleryClosed();
}
