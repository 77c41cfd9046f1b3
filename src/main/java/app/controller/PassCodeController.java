/*
 * Declares a single callback fired after the pass code is stored.
 */
package app.controller;

/**
 * Told by PassCodeFragment once the pass code is stored.
 */
public interface PassCodeController {
    void onPassCodeRegistered();
}
