package app.hcn2;

import app.api.TaskParams;

public class HcnRequestParams extends TaskParams {

    /**
     * Stays 0 until CurrentStateRequest copies in the house info's last-updated time.
     */
    private long timestamp = 0;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
