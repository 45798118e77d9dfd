// Stand-in for an obfuscated Tencent MTA stat SDK enum (not served by any registry): the event types BoxxCam's stat events name.
package com.tencent.stat.a;

/** Kind of a stat event; a() is the type code written as "et" in the event's JSON. */
public enum f {
    PAGE_VIEW(1),
    SESSION_ENV(2),
    NETWORK_MONITOR(3);

    private final int code;

    f(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
