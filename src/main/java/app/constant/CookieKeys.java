/*
 * Lists the twelve required query keys and hands out a copy on every call.
 */
package app.constant;

/**
 * Query keys the registration page's native:// completion link must carry, each non-empty; the
 * registration stores every one of them.
 */
public final class CookieKeys {
    private static final String[] KEYS = {
            "tcode", "nickname", "phoneId", "phoneName", "phoneUuid", "gkHmac", "gpHmac", "ucode",
            "telMinovanCenter", "telMinovanOffice", "finishDateTime", "systemKbn"
    };

    public static String[] keys() {
        // Cloning keeps callers from altering the shared array.
        return KEYS.clone();
    }

    private CookieKeys() {
    }
}
