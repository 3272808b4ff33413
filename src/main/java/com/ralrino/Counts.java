/*
 * Holds three mutable int counters that callers read and write directly.
 */
package com.ralrino;

public final class Counts {
    public int firstCount;
    public int secondCount;
    public int thirdCount;
}
