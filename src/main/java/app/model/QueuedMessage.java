/*
 * Holds three values fixed at construction and only read back through getters; no setter exists,
 * so a queued message never changes after it is made.
 */
package app.model;

/**
 * A progress message queued in HSApplication by the task (target) that shows it.
 */
public class QueuedMessage {
    private final int what;
    private final Object target;
    private final String text;

    public QueuedMessage(int what, Object target, String text) {
        this.what = what;
        this.target = target;
        this.text = text;
    }

    public int getWhat() {
        return what;
    }

    public Object getTarget() {
        return target;
    }

    public String getText() {
        return text;
    }
}
