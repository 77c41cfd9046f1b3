/*
 * Declares dialog outcomes: a chosen date flagged as start or end, a tapped date field, and text
 * input finished or cancelled per request code.
 */
package app.callback;

/**
 * Results of the BaseDialogFragment dialogs, taken by their activity (HSMainActivity implements
 * it).
 */
public interface EventListener {
    void onDateSelected(int year, int month, int dayOfMonth, boolean isStart);
    void onDateFieldClicked(boolean isStart);
    void onInputCompleted(String text, int requestCode);
    void onInputCancelled(int requestCode);
}
