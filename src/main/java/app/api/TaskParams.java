package app.api;

/**
 * Base of every parameter object handed to ApiRequestDispatcher.sendRequest, which picks the
 * request class from its runtime type.
 */
public abstract class TaskParams {
}
