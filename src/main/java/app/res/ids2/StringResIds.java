/*
 * Holds two integer constants named as string resource identifiers.
 */
package app.res.ids2;

public abstract class StringResIds {
    public static final int firstResId = 2131820919;
    public static final int secondResId = 2131820921;
}
