/*
 * Holds one public, mutable static setting, the HTTP authentication type, which defaults to 1.
 */
package app.config;

/**
 * HTTP authentication of the web pages: types 2 and 3 answer the server's HTTP auth request
 * (WebViewCallback); 1, the released setting, leaves it to the WebView.
 */
public final class AuthConfig {
    public static int authType = 1;

    private AuthConfig() {
    }
}
