// Stand-in for the tile image view library: how a pulled-down image leaves the screen.
package com.ralrino;

public enum DismissStyle {
    None, Transition, TransitionAndScale
}
