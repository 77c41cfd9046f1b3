/*
 * Holds two integer constants named as drawable resource identifiers.
 */
package app.res.ids2;

public abstract class DrawableResIds {
    public static final int firstResId = 2131231204;
    public static final int secondResId = 2131231205;
}
