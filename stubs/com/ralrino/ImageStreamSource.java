// Stand-in for the tile image view library: where a large image's bytes come from.
package com.ralrino;

import java.io.InputStream;

public interface ImageStreamSource {
    InputStream getInputStream();

    void release();
}
