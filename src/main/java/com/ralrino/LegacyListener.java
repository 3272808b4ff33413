package com.ralrino;

/**
 * Listener type the host may register with MiraFacade; the framework keeps it and calls no method on it.
 */
public interface LegacyListener {
}
