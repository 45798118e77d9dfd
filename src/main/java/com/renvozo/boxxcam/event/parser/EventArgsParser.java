package com.renvozo.boxxcam.event.parser;

/**
 * Reads the event arguments posted through {@link com.renvozo.boxxcam.event.EventCenter}.
 */
public class EventArgsParser {

    /**
     * @return the method name, the first argument, or "" when there is none
     */
    public static String getMethodName(Object[] objects) {
        if (objects != null && objects.length > 0 && objects[0] instanceof String) {
            return (String) objects[0];
        }
        return "";
    }
}
