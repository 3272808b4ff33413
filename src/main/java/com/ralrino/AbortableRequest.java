package com.ralrino;

import java.net.URI;

/**
 * A request that can be stopped before it finishes, identified by its URI.
 */
public interface AbortableRequest {

    /**
     * Aborts the request.
     */
    void abort();

    /**
     * Returns the request URI.
     */
    URI getURI();

}
