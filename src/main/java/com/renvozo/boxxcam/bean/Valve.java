/*
 * Holds one feature switch: an open flag, a version-comparison mode in vertype and a version
 * string, all read by ValveKeeper.needCloudAlbum.
 */
package com.renvozo.boxxcam.bean;

public class Valve {
    private int open;
    private int vertype;
    private String version;

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public int getVertype() {
        return vertype;
    }

    public void setVertype(int vertype) {
        this.vertype = vertype;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // The open field is printed under the label "valve".
        return "Valve{" +
                "valve=" + open +
                ", vertype=" + vertype +
                ", version='" + version + '\'' +
                '}';
    }
}
