/*
 * Defines a checked exception whose only content is its message text.
 */
package app.api;

/**
 * Checked exception for a response item whose value is not one the parser accepts.
 */
public class InvalidValueException extends Exception {

    public InvalidValueException(String message) {
        super(message);
    }
}
