/*
 * A plain holder for one sample. MonitorCore builds it with forceSave false and passes it to its
 * handler thread as a message object.
 */
package com.ralrino;

/** One counter or timer sample handed to MonitorLog. */
public class MetricEvent {
    public String key;
    public String type;
    public String action;
    public float value;
    public boolean forceSave;

    public MetricEvent(String key, String type, String action, float value, boolean forceSave) {
        this.key = key;
        this.type = type;
        this.action = action;
        this.value = value;
        this.forceSave = forceSave;
    }
}
