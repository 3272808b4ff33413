/*
 * Holds two public boolean flags, both false until set.
 */
package com.ralrino;

public class FeatureSwitch {
    public boolean enabled;
    public boolean secondaryEnabled;

}
