/*
 * ListEntry that reports a wrapped TimeRange's end field as its time and also exposes that range.
 */
package app.model;

public class RecordTimeProvider implements ListEntry {
    private TimeRange record;

    public RecordTimeProvider(TimeRange record) {
        this.record = record;
    }

    @Override
    public long getTime() {
        return record.end;
    }

    public TimeRange getRecord() {
        return record;
    }
}
