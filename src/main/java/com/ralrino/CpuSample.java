package com.ralrino;

/** The CPU usage samples of one report window: count, sum, min and max. */
public class CpuSample {
    public long startTime;
    public int sampleCount = 1;
    public double sum;
    public double min;
    public double max;

    public CpuSample(long startTime, double sum, double min, double max) {
        this.startTime = startTime;
        this.sum = sum;
        this.min = min;
        this.max = max;
    }
}
