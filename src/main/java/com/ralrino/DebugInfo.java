package com.ralrino;

/** A real-time debug value with its trace code. */
public class DebugInfo {
    public String value;
    public String traceCode;

    public DebugInfo(String value, String traceCode) {
        this.value = value;
        this.traceCode = traceCode;
    }
}
