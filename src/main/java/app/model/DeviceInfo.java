/*
 * Serializable holder for a device's name, address, count and last timestamp, read and written
 * through plain getters and setters.
 */
package app.model;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    /**
     * Strings start empty and numbers at zero, so a fresh instance returns non-null values until a
     * setter stores null.
     */
    private String name = "";

    private String address = "";

    private int count = 0;

    private long lastTimestamp = 0L;

    public String getName() {
        return name;
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public String getAddress() {
        return address;
    }

    public int getCount() {
        return count;
    }

    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
