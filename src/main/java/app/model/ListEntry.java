/*
 * Its single accessor returns the entry's time as a long.
 */
package app.model;

/**
 * An item of the history timeline, ordered by its time.
 */
public interface ListEntry {
    long getTime();
}
