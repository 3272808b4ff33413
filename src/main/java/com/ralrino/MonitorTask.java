/*
 * Base for runnable monitoring jobs that each carry a priority and an id built at construction.
 * Tasks order themselves so that a sorted collection or PriorityQueue of them yields higher
 * priorities first. Subclasses supply run.
 */
package com.ralrino;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.UUID;

public abstract class MonitorTask implements com.ralrino.Prioritized, Comparable, Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private com.ralrino.Prioritized.Priority priority;
    private String taskId;

    // convert to MonitorTask and compare
    @Override
    public int compareTo(Object another) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{another}, this, changeQuickRedirect, false, 4244);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Passing anything that is not a MonitorTask throws ClassCastException here, because the
        // raw Comparable signature accepts any Object.
        return comparePriority((MonitorTask) another);
    }

    public MonitorTask(com.ralrino.Prioritized.Priority initialPriority) {
        com.ralrino.Prioritized.Priority resolvedPriority;
        this.priority = com.ralrino.Prioritized.Priority.NORMAL;
        // A null priority falls back to NORMAL, so getPriority never returns null.
        if (initialPriority == null) {
            resolvedPriority = com.ralrino.Prioritized.Priority.NORMAL;
        } else {
            resolvedPriority = initialPriority;
        }
        this.priority = resolvedPriority;
        // The id is the UUID text, a hyphen, and the nanosecond clock reading. It is set once here
        // and never changes.
        this.taskId = UUID.randomUUID().toString() + "-" + System.nanoTime();
    }

    public MonitorTask() {
        this.priority = com.ralrino.Prioritized.Priority.NORMAL;
        this.taskId = UUID.randomUUID().toString() + "-" + System.nanoTime();
    }

    public com.ralrino.Prioritized.Priority getPriority() {
        return this.priority;
    }

    // higher priority sorts first
    public int comparePriority(MonitorTask task) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 4243);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Returns 1 when this task's value is lower, so it sorts after the other task. For
        // example, HIGHT (3) against LOW (1) gives -1, putting HIGHT first. Equal values give 0,
        // which leaves tie order to the container.
        if (this.getPriority().getValue() < task.getPriority().getValue()) {
            return 1;
        } else if (this.getPriority().getValue() > task.getPriority().getValue()) {
            return -1;
        } else {
            return 0;
        }
    }

    public String getTaskId() {
        return this.taskId;
    }
}
