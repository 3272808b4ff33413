/*
 * Defines the Priority levels that MonitorTask compares by integer value (LOW 1, NORMAL 2, HIGHT
 * 3). It also defines a two-value Category enum with its own integer codes, API 1 and DEFAULT 2.
 * Implementers expose only getPriority.
 */
package com.ralrino;

import com.meituan.robust.ChangeQuickRedirect;

public interface Prioritized {

    public enum Category {
        API(1), DEFAULT(2);
        public static ChangeQuickRedirect changeQuickRedirect;
        final int type;

        private Category(int type) {
            this.type = type;
        }

        public int getValue() {
            return this.type;
        }
    }

    public enum Priority {
        LOW(1), NORMAL(2), HIGHT(3);
        public static ChangeQuickRedirect changeQuickRedirect;
        final int priority;

        private Priority(int priority) {
            this.priority = priority;
        }

        public int getValue() {
            return this.priority;
        }
    }

    Priority getPriority();
}
