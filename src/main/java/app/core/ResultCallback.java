/*
 * Declares one callback taking a dialog id and its result code.
 */
package app.core;

/**
 * Takes the button a dialog was closed with; the activity that shows a confirm dialog implements it.
 */
public interface ResultCallback {
    void onDialogResult(int id, int result);
}
