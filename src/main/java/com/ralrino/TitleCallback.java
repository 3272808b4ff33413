/*
 * Receives the title that a web page asks the host to show.
 */
package com.ralrino;

public interface TitleCallback {
    void setTitle(String title);
}
