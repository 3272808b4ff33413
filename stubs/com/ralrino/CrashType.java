// Stand-in for the maker's crash library (npth): the kinds of crash it reports.
package com.ralrino;

public enum CrashType {
    ALL, JAVA, LAUNCH, NATIVE, ANR, CUSTOM_JAVA
}
