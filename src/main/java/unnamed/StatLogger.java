package unnamed;

import android.util.Log;

public final class StatLogger {
    private String tag = "default";
    private boolean enabled = true;
    private int level = Log.VERBOSE;

    public StatLogger() {
    }

    public StatLogger(String tag) {
        this.tag = tag;
    }

    private String findCallerLocation() {
        String callerLocation = null;
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements != null) {
            for (StackTraceElement stackTraceElement : stackTraceElements) {
                if (!stackTraceElement.isNativeMethod()
                        && !stackTraceElement.getClassName().equals(Thread.class.getName())
                        && !stackTraceElement.getClassName().equals(this.getClass().getName())) {
                    callerLocation =
                            "[" + Thread.currentThread().getName() + "("
                                    + Thread.currentThread().getId() + "): " + stackTraceElement.getFileName()
                                    + ":" + stackTraceElement.getLineNumber() + "]";
                    return callerLocation;
                }
            }
        }
        return callerLocation;
    }

    public void logException(Exception e) {
        if (level <= Log.ERROR) {
            final StringBuffer sb = new StringBuffer();
            String location = findCallerLocation();
            StackTraceElement[] arrayOfStackTraceElement = e.getStackTrace();
            if (location != null) {
                sb.append(location + " - " + e + "\r\n");
            } else {
                sb.append(e + "\r\n");
            }
            if ((arrayOfStackTraceElement != null) && (arrayOfStackTraceElement.length > 0)) {
                for (StackTraceElement element : arrayOfStackTraceElement) {
                    if (element != null)
                        sb.append("[ " + element.getFileName() + ":" + element.getLineNumber() + " ]\r\n");
                }
            }
            Log.e(tag, sb.toString());
        }
    }

    public void logInfo(Object msg) {
        if (level <= Log.INFO) {
            String callerLoc = findCallerLocation();
            if (callerLoc == null) {
                callerLoc = msg.toString();
            } else {
                callerLoc = callerLoc + " - " + msg;
            }
            Log.i(tag, callerLoc);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void logExceptionIfEnabled(Exception e) {
        if (isEnabled()) {
            logException(e);
        }
    }

    public void logInfoIfEnabled(Object msg) {
        if (isEnabled()) {
            logInfo(msg);
        }
    }

    public void logWarning(Object msg) {
        if (level <= Log.WARN) {
            String callerLoc = findCallerLocation();
            if (callerLoc == null) {
                callerLoc = msg.toString();
            } else {
                callerLoc = callerLoc + " - " + msg;
            }
            Log.w(tag, callerLoc);
        }
    }

    public void logWarningIfEnabled(Object msg) {
        if (isEnabled()) {
            logWarning(msg);
        }
    }

    public void logError(Object msg) {
        if (level <= Log.ERROR) {
            String callerLoc = findCallerLocation();
            if (callerLoc == null) {
                callerLoc = msg.toString();
            } else {
                callerLoc = callerLoc + " - " + msg;
            }
            Log.e(tag, callerLoc);
        }
    }

    public void logErrorIfEnabled(Object msg) {
        if (isEnabled()) {
            logError(msg);
        }
    }

    public void logDebug(Object msg) {
        if (level <= Log.DEBUG) {
            String callerLoc = findCallerLocation();
            if (callerLoc == null) {
                callerLoc = msg.toString();
            } else {
                callerLoc = callerLoc + " - " + msg;
            }
            Log.d(tag, callerLoc);
        }
    }

    public void logDebugIfEnabled(Object msg) {
        if (isEnabled()) {
            logDebug(msg);
        }
    }
}
