package app.util;

/**
 * Logging facade; output is disabled, so every method is a no-op.
 */
@SuppressWarnings("unused")
public abstract class Logger {

    public static void info(String tag, String message) {
    }

    public static void debug(String tag, String message){
    }

    /**
     * Throwables passed here are dropped, so catch blocks that call this leave no trace.
     */
    public static void printError(Throwable throwable) {
    }
}
