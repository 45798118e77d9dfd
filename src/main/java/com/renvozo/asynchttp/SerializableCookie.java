/*
 * Wraps an HTTP client cookie so it can go through Java serialization. The wrapped Cookie is
 * transient, so writeObject writes its fields one by one and readObject rebuilds them into a
 * BasicClientCookie. getCookie returns the rebuilt copy once it exists, else the original. Both
 * methods must keep the same field order.
 */
package com.renvozo.asynchttp;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

public class SerializableCookie implements Serializable {
    private static final long serialVersionUID = 6374381828722046732L;

    /**
     * Transient and final: after deserialization this stays null, and only clientCookie holds the
     * data.
     */
    private transient final cz.msebera.android.httpclient.cookie.Cookie cookie;
    /**
     * Set only by readObject.
     */
    private transient BasicClientCookie clientCookie;

    public SerializableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    public Cookie getCookie() {
        // For example, a freshly constructed wrapper returns the passed cookie, while one read
        // from a stream returns clientCookie.
        Cookie bestCookie = cookie;
        if (clientCookie != null) {
            bestCookie = clientCookie;
        }
        return bestCookie;
    }

    private void writeObject(ObjectOutputStream out) {
        try {
            // Order is name, value, comment, domain, expiry, path, version, secure; readObject
            // reads in exactly this order.
            out.writeObject(cookie.getName());
            out.writeObject(cookie.getValue());
            out.writeObject(cookie.getComment());
            out.writeObject(cookie.getDomain());
            out.writeObject(cookie.getExpiryDate());
            out.writeObject(cookie.getPath());
            out.writeInt(cookie.getVersion());
            out.writeBoolean(cookie.isSecure());
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private void readObject(ObjectInputStream in) {
        try {
            String name = (String) in.readObject();
            String value = (String) in.readObject();
            // Name and value are read first because the BasicClientCookie constructor takes them.
            clientCookie = new BasicClientCookie(name, value);
            clientCookie.setComment((String) in.readObject());
            clientCookie.setDomain((String) in.readObject());
            clientCookie.setExpiryDate((Date) in.readObject());
            clientCookie.setPath((String) in.readObject());
            clientCookie.setVersion(in.readInt());
            clientCookie.setSecure(in.readBoolean());
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows the given exception unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
