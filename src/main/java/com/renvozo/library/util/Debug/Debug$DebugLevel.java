package com.renvozo.library.util.Debug;

public enum Debug$DebugLevel implements Comparable<Debug$DebugLevel> {
    NONE, ERROR, WARNING, INFO, DEBUG, VERBOSE;

    public static Debug$DebugLevel ALL = VERBOSE;

    public boolean isSameOrLessThan(Debug$DebugLevel other) {
        return this.compareTo(other) >= 0;
    }
}
