/*
 * Declares one callback taking an event number and its arguments.
 */
package app.core;

/**
 * Receives what HSApplication.notifyListeners sends: an event number and its data.
 */
public interface NotifyListener {
    void onNotify(int what, Object[] data);
}
