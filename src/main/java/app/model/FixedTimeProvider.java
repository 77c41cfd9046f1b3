/*
 * ListEntry whose time is the constant passed to its constructor.
 */
package app.model;

public class FixedTimeProvider implements ListEntry {
    private long time;

    public FixedTimeProvider(long time) {
        this.time = time;
    }

    @Override
    public long getTime() {
        return time;
    }
}
